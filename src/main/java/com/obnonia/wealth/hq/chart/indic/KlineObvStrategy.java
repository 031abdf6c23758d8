/*
 * Draws one column per visible index from the first two result series of mNLCInfo, with the column
 * spanning the two values. The window runs from mStartPos for mShowNum entries and stops at
 * mResultLength. The y scale maps mMax to 0 and mMin to viewH. A running color carries rise or
 * fall from one bar to the next, so a bar whose two values are equal can still be classed when its
 * level has not changed. The shared linePaint is left in fill style with the last bar's color.
 */
package com.obnonia.wealth.hq.chart.indic;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.talvovan.obnonia.qlindex.qlHJJTInfo;
import com.obnonia.wealth.hq.chart.KLineDrawInfo;

/**
 * the class is for Kline OBV
 *
 */
public class KlineObvStrategy implements IBaseIndicStrategy<KLineDrawInfo> {
    @Override
    public void drawIndic(Canvas canvas, CanvasParams canvasParams, KLineDrawInfo lineInfo) {
        // Returns early when any input or the result data is missing or empty.
        if (lineInfo == null || canvasParams == null || lineInfo.mNLCInfo == null || lineInfo.mNLCInfo.mResultList == null || lineInfo.mNLCInfo.mResultLength <= 0) {
            return;
        }

        qlHJJTInfo info = lineInfo.mNLCInfo;
        double max_y_range = info.mMax - info.mMin;

        // A zero range would make the scale infinite.
        if (max_y_range == 0) return;

        // For example, mMax 50, mMin 0 and viewH 100 give 2 pixels per unit.
        double spaceY = canvasParams.viewH / max_y_range;
        // color of the previous bar, used when the current bar is flat
        int color = canvasParams.upColumnColorId;
        // mResultList must hold at least four arrays, or these reads throw.
        double[] bar1Data = info.mResultList[0];
        double[] bar2Data = info.mResultList[1];
        double[] bar3Data = info.mResultList[2];
        double[] bar4Data = info.mResultList[3];
        canvasParams.linePaint.setStyle(Paint.Style.FILL);
        int count = 0;
        for (int i = info.mStartPos; i < info.mStartPos + info.mShowNum && i < info.mResultLength; i++) {

            // Invalid points draw nothing, but count still advances below, so later bars keep
            // their slots.
            if (IndicCalcUtils.IsValid(bar1Data[i]) && IndicCalcUtils.IsValid(bar2Data[i])) {
                boolean isRise = false;
                float top = 0, bottom = 0;

                // When bar2 is higher, the bar counts as rising; top is the pixel of the larger
                // value.
                if (bar1Data[i] < bar2Data[i]) {
                    top = (float) (spaceY * (info.mMax - bar2Data[i]));
                    bottom = (float) (spaceY * (info.mMax - bar1Data[i]));
                    isRise = true;
                    color = canvasParams.upColumnColorId;
                } else if (bar1Data[i] == bar2Data[i]) {
                    // A flat bar compares its level with the previous index, which may lie before
                    // the window. An unchanged level keeps the previous bar's direction, and index
                    // 0 counts as rising.
                    if (i > 0) {
                        if (bar2Data[i] == bar2Data[i - 1]) {
                            isRise = color == canvasParams.upColumnColorId;
                        } else {
                            isRise = bar2Data[i] > bar2Data[i - 1];
                        }
                    } else {
                        isRise = true;
                    }
                    top = (float) (spaceY * (info.mMax - bar2Data[i]));
                    bottom = (float) (spaceY * (info.mMax - bar1Data[i]));
                    color = isRise ? canvasParams.upColumnColorId : canvasParams.downColumnColorId;
                } else {
                    top = (float) (spaceY * (info.mMax - bar1Data[i]));
                    bottom = (float) (spaceY * (info.mMax - bar2Data[i]));
                    color = canvasParams.downColumnColorId;
                    isRise = false;
                }

                // A rising bar is painted with downColumnColorId and a falling bar with
                // upColumnColorId.
                if (isRise) {
                    canvasParams.linePaint.setColor(canvasParams.downColumnColorId);
                } else {
                    canvasParams.linePaint.setColor(canvasParams.upColumnColorId);
                }

                // right equals left + rectW; with rectW 8 and count 1, the bar spans 28 to 36.
                float left = (count) * lineInfo.rectW + 10 * (count + 1);
                float right = (lineInfo.rectW + 10) * (count + 1);

                // Flat bars, or bars 2 pixels tall or less, become a horizontal line at top so
                // they stay visible.
                if (bar1Data[i] == bar2Data[i] || Math.abs(bottom - top) <= 2) {
                    canvas.drawLine(left, top, right, top, canvasParams.linePaint);
                } else {
                    canvas.drawRect(left, top, right, bottom, canvasParams.linePaint);
                }
            }
            count += 1;
        }
    }

}
