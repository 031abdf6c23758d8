/*
 * Implements the indicator strategy for KLineDrawInfo with an empty drawIndic, so choosing this
 * indicator draws nothing on the canvas.
 */
package com.obnonia.wealth.hq.chart.indic;

import android.graphics.Canvas;

import com.obnonia.wealth.hq.chart.KLineDrawInfo;

public class KlineAmtStrategy implements IBaseIndicStrategy<KLineDrawInfo> {
    @Override
    public void drawIndic(Canvas canvas, CanvasParams params, KLineDrawInfo item) {

    }
}
