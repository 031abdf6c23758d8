/*
 * Draws four BIAS series from a KLineDrawInfo as lines on one shared vertical scale, so their
 * heights can be compared on the same axis. drawIndic scans all four lists for a common max and
 * min. It then hands each list, with its own color, to CommonDrawUtils.drawLineByList.
 */
package com.obnonia.wealth.hq.chart.indic;

import android.graphics.Canvas;

import com.obnonia.wealth.R;
import com.obnonia.wealth.hq.chart.KLineDrawInfo;

/**
 * 乖离率 BIAS
 */
public class KlineBiasStrategy  implements IBaseIndicStrategy<KLineDrawInfo>{
    @Override
    public void drawIndic(Canvas canvas, CanvasParams params, KLineDrawInfo item) {
        // Only bias1List is checked for emptiness because its first element seeds the minimum; any
        // of the other three lists may be empty, and its loop then simply does nothing.
        if (item == null || item.bias1List.size() == 0 || params == null) {
            return;
        }

        // The maximum starts at 0 rather than at a list value, so the top of the scale is never
        // below zero; with all values negative, e.g. -3 to -1, max stays 0 and min becomes -3.
        float indexmax = 0.0f;
        float indexmin = item.bias1List.get(0);
        for (Float value : item.bias1List) {
            indexmax = Math.max(indexmax, value);
            indexmin = Math.min(indexmin, value);
        }
        for (Float value : item.bias2List) {
            indexmax = Math.max(indexmax, value);
            indexmin = Math.min(indexmin, value);
        }
        for (Float value : item.bias3List) {
            indexmax = Math.max(indexmax, value);
            indexmin = Math.min(indexmin, value);
        }
        for (Float value : item.bias6maList) {
            indexmax = Math.max(indexmax, value);
            indexmin = Math.min(indexmin, value);
        }

        CommonDrawUtils.drawLineByList(canvas, params, item, item.bias1List, R.color.qlColorIndexGray, indexmax, indexmin);
        CommonDrawUtils.drawLineByList(canvas, params, item, item.bias2List, R.color.qlColorIndexYellow, indexmax, indexmin);
        CommonDrawUtils.drawLineByList(canvas, params, item, item.bias3List, R.color.qlColorIndexPink, indexmax, indexmin);
        CommonDrawUtils.drawLineByList(canvas, params, item, item.bias6maList, R.color.qlColorIndexGreen, indexmax, indexmin);
    }
}
