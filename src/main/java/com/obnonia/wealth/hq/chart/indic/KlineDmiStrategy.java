/*
 * Draws the four DMI series (DI1, DI2, ADX, ADXR) as smoothed lines, all scaled to the max and min
 * stored in mDMInfo so they share one axis. drawIndic calls drawDMILineByList once for each list
 * with that list's color. Each call builds its own path and strokes it with a new Paint.
 */
package com.obnonia.wealth.hq.chart.indic;

import android.graphics.Canvas;
import android.graphics.CornerPathEffect;
import android.graphics.Paint;
import android.graphics.Path;

import cn.feng.skin.manager.loader.SkinManager;

import com.obnonia.wealth.R;
import com.obnonia.wealth.hq.chart.KLineDrawInfo;
import com.obnonia.wealth.hq.widget.TrendGridChart;

import java.util.List;

public class KlineDmiStrategy implements IBaseIndicStrategy<KLineDrawInfo> {
    @Override
    public void drawIndic(Canvas canvas, CanvasParams params, KLineDrawInfo item) {
        if (item == null || item.mDMInfo == null) {
            return;
        }

        drawDMILineByList(canvas, params, item.mDMInfo.mDI1List, R.color.qlColorIndexGray, item);
        drawDMILineByList(canvas, params, item.mDMInfo.mDI2List, R.color.qlColorIndexYellow, item);
        drawDMILineByList(canvas, params, item.mDMInfo.mADXList, R.color.qlColorIndexPink, item);
        drawDMILineByList(canvas, params, item.mDMInfo.mADXRList, R.color.qlColorIndexGreen, item);
    }

    private void drawDMILineByList(Canvas canvas, CanvasParams params, List<Float> dmiList, int colorId, KLineDrawInfo item) {
        float vmax = item.mDMInfo.max;
        float vmin = item.mDMInfo.min;

        Path path = new Path();
        float belowLength = vmax - vmin;
        // Pixels per unit: with max 60, min 0 and viewH 120, a value of 15 maps to y 90.
        float yScace = params.viewH / belowLength;

        int i = 0;
        boolean sponit = true;
        // x is computed and i advanced for every entry, missing ones included, so each value keeps
        // its column; with rectW 20, entry 3 is centred at 60 + 40 + 10 = 110.
        for (Float value : dmiList) {
            float x = i * item.rectW + (i + 1) * 10 + item.rectW / 2.0f;
            i++;

            // -1 marks a missing value
            if (value != -1) {
                float y = (vmax - value) * yScace;
                if (sponit) {
                    path.moveTo(x, y);
                    sponit = false;
                } else {
                    path.lineTo(x, y);
                }
            }
        }

        Paint alphaPaint = new Paint();
        alphaPaint.setAntiAlias(true);

        CornerPathEffect effect = new CornerPathEffect(3);
        alphaPaint.setPathEffect(effect);

        alphaPaint.setStrokeWidth(TrendGridChart.NORML_LINE_WIDTH);
        alphaPaint.setStyle(Paint.Style.STROKE);
        alphaPaint.setColor(SkinManager.getInstance().getColor(colorId));
        canvas.drawPath(path, alphaPaint);
    }
}
