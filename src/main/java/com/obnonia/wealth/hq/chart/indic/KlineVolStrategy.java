/*
 * Draws a volume column for each shown K-line. Each column rises from the panel bottom to its
 * volume, on a scale where maxVolX reaches y 0 and minVolX sits at viewH. A rising candle gives a
 * hollow up-colored column and a falling candle a filled down-colored one. A flat candle is
 * classed against the previous bar's close. The shared linePaint is left with the last column's
 * style and color.
 */
package com.obnonia.wealth.hq.chart.indic;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.obnonia.wealth.hq.bean.KLineInfo;
import com.obnonia.wealth.hq.chart.KLineDrawInfo;

public class KlineVolStrategy implements IBaseIndicStrategy<KLineDrawInfo> {
    @Override
    public void drawIndic(Canvas canvas, CanvasParams canvasParams, KLineDrawInfo lineInfo) {
        if (lineInfo == null || lineInfo.mShowKLines.size() == 0 || canvasParams == null) {
            return;
        }
        // For example, maxVolX 1000, minVolX 0 and viewH 100 give 0.1 pixels per unit, so a volume
        // of 400 tops out at y 60.
        float volY = lineInfo.maxVolX - lineInfo.minVolX;
        float spaceY = canvasParams.viewH / volY;
        int i = 0;
        // color of the last rising or falling bar, used for flat bars
        int buyTemp = canvasParams.upColumnColorId;


        for (KLineInfo kLineInfo : lineInfo.mShowKLines) {
            float close = kLineInfo.close;
            float open = kLineInfo.open;
            if (open < close) {
                //阳线（空心）
                canvasParams.linePaint.setStyle(Paint.Style.STROKE);
                canvasParams.linePaint.setColor(canvasParams.upColumnColorId);
                buyTemp = canvasParams.upColumnColorId;
            } else if (open == close) {
                //平线
                boolean preCloseComp;
                // A flat candle rises if its close is above the previous close and falls if below.
                // With an equal close it keeps the direction of the last rising or falling candle,
                // and the first bar counts as rising. Flat candles do not update buyTemp.
                if (i > 0) {
                    KLineInfo prevKLine = lineInfo.mShowKLines.get(i - 1);
                    float lastClose = prevKLine.close;
                    if (close == lastClose) {
                        preCloseComp = buyTemp == canvasParams.upColumnColorId;
                    } else {
                        preCloseComp = close > lastClose;
                    }
                } else {
                    preCloseComp = true;
                }

                canvasParams.linePaint.setColor(preCloseComp ? canvasParams.upColumnColorId :
                        canvasParams.downColumnColorId);
                canvasParams.linePaint.setStyle(preCloseComp ? Paint.Style.STROKE :
                        Paint.Style.FILL);
            } else {
                //阴线（实心）
                canvasParams.linePaint.setStyle(Paint.Style.FILL);
                canvasParams.linePaint.setColor(canvasParams.downColumnColorId);
                buyTemp = canvasParams.downColumnColorId;
            }

            float x_top = (lineInfo.maxVolX - kLineInfo.volume) * spaceY;
            // Every column is anchored at the panel bottom whatever minVolX is.
            float y_bottom = canvasParams.viewH;

            // Slot edges; with rectW 8 and i 1, the column spans 28 to 36.
            float left = i * lineInfo.rectW + 10 * (i + 1);
            float right = lineInfo.rectW * (i + 1) + 10 * (i + 1);
            canvas.drawRect(left, x_top, right, y_bottom, canvasParams.linePaint);
            i++;
        }
    }
}
