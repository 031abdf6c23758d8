/*
 * Draws the MACD panel for the visible K-line bars: a DIF line, a DEA line and a histogram of BAR
 * columns measured from the zero level. Values map linearly so that macdInfo.maxValue lands at y 0
 * and minValue at viewH. Bar i sits in a slot of width rectW with a 10-pixel gap before each slot.
 * Absolute position startPos + i decides when each series starts: DIF from 25, DEA and the
 * histogram from 33. The shared canvasParams.linePaint keeps the color and fill style set here.
 */
package com.obnonia.wealth.hq.chart.indic;

import android.graphics.Canvas;
import android.graphics.CornerPathEffect;
import android.graphics.Paint;
import android.graphics.Path;

import cn.feng.skin.manager.loader.SkinManager;

import com.obnonia.wealth.R;
import com.obnonia.wealth.hq.chart.KLineDrawInfo;
import com.obnonia.hktrade.common.bean.MACD;
import com.obnonia.wealth.hq.widget.TrendGridChart;

/**
 * the class is for KLine Macd
 *
 */
public class KlineMacdStrategy implements IBaseIndicStrategy<KLineDrawInfo> {
    @Override
    public void drawIndic(Canvas canvas, CanvasParams canvasParams, KLineDrawInfo lineInfo) {
        // Nothing is drawn without MACD values or canvas parameters.
        if (lineInfo.macdInfo == null || lineInfo.macdInfo.MACDList.size() == 0 || canvasParams == null) {
            return;
        }
        float yRange = lineInfo.macdInfo.maxValue - lineInfo.macdInfo.minValue;
        // Pixels per value unit; for example, max 2, min -2 and viewH 200 give 50, so value 0 maps
        // to y 100.
        float spaceY = canvasParams.viewH / yRange;
        Path macdPath = new Path();
        Path sigPath = new Path();
        Paint macdPaint = new Paint();
        macdPaint.setAntiAlias(true);
        macdPaint.setPathEffect(new CornerPathEffect(3));
        macdPaint.setStrokeWidth(TrendGridChart.NORML_LINE_WIDTH);
        macdPaint.setStyle(Paint.Style.STROKE);

        int i = 0;
        int startPos = lineInfo.macdInfo.startPos;
        for (MACD macd : lineInfo.macdInfo.MACDList) {
            // Center of slot i; with rectW 8 and i 2 this is 16 + 30 + 4 = 50.
            float x = i * lineInfo.rectW + 10 * (i + 1) + lineInfo.rectW / 2;

            float macdY = (lineInfo.macdInfo.maxValue - macd.DIF) * spaceY;
            float sigY = (lineInfo.macdInfo.maxValue - macd.DEA) * spaceY;

            // The y of value 0 is the base every histogram column grows from, up for positive BAR
            // and down for negative.
            float startY = (lineInfo.macdInfo.maxValue - 0) * spaceY;
            float endY = (lineInfo.macdInfo.maxValue - macd.BAR) * spaceY;

            // Index into the full series, so the 25 and 33 thresholds hold however far the window
            // is scrolled.
            int pos = i + startPos;

            // The DIF path opens exactly at position 25; earlier points are not drawn.
            if (25 == pos) {
                macdPath.moveTo(x, macdY);
            } else if (pos > 25) {
                // When the window begins past 25, the first visible point opens the path and each
                // later point extends it.
                if (i == 0) {
                    if (25 != pos) {
                        macdPath.moveTo(x, macdY);
                    } else {
                        macdPath.lineTo(x, macdY);
                    }
                } else {
                    macdPath.lineTo(x, macdY);
                }
            }

            // The DEA path follows the same scheme as DIF, starting at position 33.
            if (33 == pos) {
                sigPath.moveTo(x, sigY);
            } else if (pos > 33) {
                if (i == 0) {
                    if (33 != pos) {
                        sigPath.moveTo(x, sigY);
                    } else {
                        sigPath.lineTo(x, sigY);
                    }
                } else {
                    sigPath.lineTo(x, sigY);
                }
            }

            // A BAR of exactly 0 takes the down color.
            if (macd.BAR > 0) {
                macdPaint.setColor(canvasParams.upColorId);
                canvasParams.linePaint.setColor(canvasParams.upColorId);
                canvasParams.linePaint.setStyle(Paint.Style.FILL);
            } else {
                macdPaint.setColor(canvasParams.downColorId);
                canvasParams.linePaint.setColor(canvasParams.downColorId);
                canvasParams.linePaint.setStyle(Paint.Style.FILL);
            }

            // Slot edges; with rectW 8, slot 0 spans 10 to 18.
            float left = i * lineInfo.rectW + 10 * (i + 1);
            float right = lineInfo.rectW * (i + 1) + 10 * (i + 1);

            // Histogram columns start at the same position as the DEA line.
            if (pos >= 33) {
                canvas.drawRect(left, startY, right, endY, canvasParams.linePaint);
            }
            i++;
        }

        // The lines are drawn after the loop so they lie over the columns; macdPaint's per-bar
        // color is replaced here.
        macdPaint.setColor(SkinManager.getInstance().getColor(R.color.qlColorIndexGray));
        canvas.drawPath(macdPath, macdPaint);
        macdPaint.setColor(SkinManager.getInstance().getColor(R.color.qlColorIndexOrange));
        canvas.drawPath(sigPath, macdPaint);
    }
}
