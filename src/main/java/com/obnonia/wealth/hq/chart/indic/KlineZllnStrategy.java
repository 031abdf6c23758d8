/*
 * Paints full-height bands over the lower 60% of the K-line view, one per visible bar, from two
 * result series of the indicator in mZllnInfo. A bar gets a red band when series 0 equals 100, or
 * a green band when only series 1 does.
 */
package com.obnonia.wealth.hq.chart.indic;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import com.talvovan.obnonia.qlindex.qlHJJTInfo;
import com.obnonia.wealth.hq.chart.KLineDrawInfo;

public class KlineZllnStrategy implements IBaseIndicStrategy<KLineDrawInfo> {
    @Override
    public void drawIndic(Canvas canvas, CanvasParams canvasParams, KLineDrawInfo drawInfo) {
        if (drawInfo == null || drawInfo.mZllnInfo == null || canvasParams == null) {
            return;
        }

        qlHJJTInfo hzllnInfo = drawInfo.mZllnInfo;

        if (hzllnInfo == null || hzllnInfo.mResultList == null) {
            return;
        }

        canvasParams.linePaint.setStyle(Paint.Style.FILL);

        int nColor = Color.parseColor("#FF0000");
        int nColorDown = Color.parseColor("#00FF00");

        float drawRectStart = 0;
        float drawRectEnd = 0;

        float fTop = canvasParams.viewH * 0.4f;
        float fBottom = canvasParams.viewH;

        // Here i is the screen slot and j is the data index. The loop stops at the end of the
        // visible window or at mResultLength, whichever comes first.
        for (int i = 0, j = hzllnInfo.mStartPos;
             j < hzllnInfo.mStartPos + hzllnInfo.mShowNum
                     && j < hzllnInfo.mResultLength; j++, i++) {
            if (i == 0) {
                drawRectStart = 0;
            } else {
                // With rectW 10: slot 0 spans 0 to 25, slot 1 spans 25 to 45 and slot 2 spans 45
                // to 65. Adjacent bands meet without gaps.
                drawRectStart = drawInfo.rectW * i + (i + 1) * 10.0f - 5.0f;
            }
            drawRectEnd = drawInfo.rectW * (i + 1) + (i + 1) * 10.0f + 5.0f;


            // Series 0 is tested first, so a bar where both series equal 100 is drawn red.
            if (hzllnInfo.mResultList[0][j] == 100.0) {
                canvasParams.linePaint.setColor(nColor);
                canvas.drawRect(drawRectStart, fTop, drawRectEnd, fBottom, canvasParams.linePaint);
            } else if (hzllnInfo.mResultList[1][j] == 100.0) {
                canvasParams.linePaint.setColor(nColorDown);
                canvas.drawRect(drawRectStart, fTop, drawRectEnd, fBottom, canvasParams.linePaint);
            }
        }
    }
}
