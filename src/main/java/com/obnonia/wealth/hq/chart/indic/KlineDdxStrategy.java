/*
 * Draws DDX data as up or down columns around zero, with three lines on top. drawDDXRect paints
 * one rectangle per mShowXList value. mShowX1List, mShowX2List and mShowX3List are then drawn with
 * CommonDrawUtils.drawLineByList. Columns and lines all use the max and min held in DDXInfo, so
 * they share one scale, and drawing the columns first keeps the lines visible over them.
 */
package com.obnonia.wealth.hq.chart.indic;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.obnonia.wealth.R;
import com.obnonia.wealth.hq.chart.KLineDrawInfo;
import com.obnonia.hktrade.common.bean.DDXInfo;

public class KlineDdxStrategy implements IBaseIndicStrategy<KLineDrawInfo> {
    @Override
    public void drawIndic(Canvas canvas, CanvasParams params, KLineDrawInfo item) {
        if (item == null || item.mDDXInfo == null || params == null) {
            return;
        }
        drawDDXRect(canvas, params, item.mDDXInfo, item.rectW);

        CommonDrawUtils.drawLineByList(canvas, params, item, item.mDDXInfo.mShowX1List, R.color.qlColorIndexYellow, item.mDDXInfo.max, item.mDDXInfo.min);
        CommonDrawUtils.drawLineByList(canvas, params, item, item.mDDXInfo.mShowX2List, R.color.qlColorIndexPink, item.mDDXInfo.max, item.mDDXInfo.min);

        CommonDrawUtils.drawLineByList(canvas, params, item, item.mDDXInfo.mShowX3List, R.color.qlColorIndexGreen, item.mDDXInfo.max, item.mDDXInfo.min);
    }

    private void drawDDXRect(Canvas canvas, CanvasParams params, DDXInfo item, float rectW) {
        // Pixels per unit of value across the full height of the view.
        float belowLength = item.max - item.min;
        float yScace = params.viewH / belowLength;

        int i = 0;
        for (Float value : item.mShowXList) {
            float topHeight = 0.0f;
            float bottomHeight = 0.0f;

            // Non-negative values run from their own y down to the zero line in the up color;
            // negative ones run from the zero line down to their y in the down color. With max 10,
            // min -10 and viewH 200 (scale 10), value 4 spans y 60 to 100 and value -4 spans y 100
            // to 140.
            if (value >= 0) {
                params.linePaint.setColor(params.upColumnColorId);
                params.linePaint.setStyle(Paint.Style.FILL);
                topHeight = (item.max - value) * yScace;
                bottomHeight = (item.max - 0) * yScace;
            } else {
                params.linePaint.setColor(params.downColumnColorId);
                params.linePaint.setStyle(Paint.Style.FILL);
                topHeight = (item.max - 0) * yScace;
                bottomHeight = (item.max - value) * yScace;
            }

            // Columns begin 10 pixels in and are rectW plus 10 apart, so each rectangle spans the
            // column whose centre the line strategies in this package use as x.
            float left = i * rectW + (i + 1) * 10;
            float right = (i + 1) * rectW + (i + 1) * 10;
            canvas.drawRect(left, topHeight, right, bottomHeight, params.linePaint);

            i++;
        }
    }
}
