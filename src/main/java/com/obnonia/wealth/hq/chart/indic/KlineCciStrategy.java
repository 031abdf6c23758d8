/*
 * Draws the CCI series of a KLineDrawInfo as one gray line via CommonDrawUtils.drawLineByList,
 * scaled between the list's own maximum and minimum.
 */
package com.obnonia.wealth.hq.chart.indic;

import android.graphics.Canvas;

import com.obnonia.wealth.R;
import com.obnonia.wealth.hq.chart.KLineDrawInfo;

import java.util.List;

/**
 * CCI 顺势指标
 */
public class KlineCciStrategy implements IBaseIndicStrategy<KLineDrawInfo> {
    @Override
    public void drawIndic(Canvas canvas, CanvasParams params, KLineDrawInfo item) {
        if (item == null || params == null) {
            return;
        }
        drawIndicCCILine(canvas, params, item, item.cciList, R.color.qlColorIndexGray);
    }

    private void drawIndicCCILine(Canvas canvas, CanvasParams params, KLineDrawInfo item, List<Float> cciList, int colorId) {
        // A null or empty list draws nothing; the first element is read just below, so this check
        // must come first.
        if (cciList == null || cciList.size() == 0) {
            return;
        }

        float vmin = cciList.get(0);
        // vmax starts at 0, so the top of the scale is at least zero: values from -50 to -10 give
        // vmax 0 and vmin -50.
        float vmax = 0.0f;
        for (Float value : cciList) {
            vmax = Math.max(vmax, value);
            vmin = Math.min(vmin, value);
        }
        CommonDrawUtils.drawLineByList(canvas, params, item, cciList, colorId, vmax, vmin);
    }
}
