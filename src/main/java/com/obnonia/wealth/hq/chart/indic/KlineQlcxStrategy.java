/*
 * Draws two layers from mQlcx2Info over the visible window. The first is an orange polyline of
 * series 0. The second is a vertical stick per bar for series 1, colored by the skin color id held
 * in series 2, with a bitmap marker chosen by the flag in series 3. Both passes use the same
 * window and x layout, so each stick lines up with its point on the line. The shared linePaint is
 * left with a corner effect, stroke style and line width.
 */
package com.obnonia.wealth.hq.chart.indic;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.CornerPathEffect;
import android.graphics.Paint;
import android.graphics.Path;

import cn.feng.skin.manager.loader.SkinManager;

import com.talvovan.obnonia.qlindex.qlHJJTInfo;
import com.obnonia.wealth.hq.chart.KLineDrawInfo;
import com.obnonia.wealth.hq.widget.TrendGridChart;

public class KlineQlcxStrategy implements IBaseIndicStrategy<KLineDrawInfo> {
    @Override
    public void drawIndic(Canvas canvas, CanvasParams canvasParams, KLineDrawInfo lineInfo) {
        if (lineInfo == null || lineInfo.mQlcx2Info == null || canvasParams == null) {
            return;
        }
        qlHJJTInfo info = lineInfo.mQlcx2Info;

        if (info == null || info.mResultList == null) {
            return;
        }
        // The y scale maps mMax to 0 and mMin to viewH; for example, mMax 10, mMin -10 and viewH
        // 200 give 10 pixels per unit.
        double max_y_range = info.mMax - info.mMin;
        double spaceY = canvasParams.viewH / max_y_range;


        Path path = new Path();

        int count = 0;
        boolean isFirst = true;
        // The first visible point opens the path and each later one extends it.
        for (int i = info.mStartPos; i < info.mStartPos + info.mShowNum && i < info.mResultLength; i++) {
            float x = count * lineInfo.rectW + 10 * (count + 1) + lineInfo.rectW / 2;
            float y = (float) (spaceY * (info.mMax - info.mResultList[0][i]));
            if (isFirst) {
                path.moveTo(x, y);
                isFirst = false;
            } else {
                path.lineTo(x, y);
            }
            count += 1;
        }
        CornerPathEffect effects = new CornerPathEffect(3);
        canvasParams.linePaint.setPathEffect(effects);
        canvasParams.linePaint.setStrokeWidth(TrendGridChart.NORML_LINE_WIDTH);
        canvasParams.linePaint.setStyle(Paint.Style.STROKE);
        canvasParams.linePaint.setColor(Color.parseColor("#FF9933"));
        canvas.drawPath(path, canvasParams.linePaint);
        // The second pass restarts the slot counter so sticks line up with the polyline.
        count = 0;
        Paint p = new Paint();
        for (int i = info.mStartPos;
             i < (info.mStartPos + info.mShowNum) && i < info.mResultLength;
             i++) {
            float x = count * lineInfo.rectW + 10 * (count + 1) + lineInfo.rectW / 2;
            float y = (float) (spaceY * (info.mMax - info.mResultList[1][i]));
            float start, end;
            //单独处理最大与最小
            if (info.mMax < 0) {
                start = 0;
                end = y;
            } else if (info.mMin > 0) {
                start = y;
                end = canvasParams.viewH;
            } else {
                if (info.mResultList[1][i] > 0) {
                    start = y;
                    end = (float) (spaceY * (info.mMax - 0));
                } else {
                    start = (float) (spaceY * (info.mMax - 0));
                    end = y;
                }
            }
            // Series 2 stores a color resource id as a double, which is cast back to an int for
            // the skin lookup.
            canvasParams.linePaint.setColor(SkinManager.getInstance().getColor((int) info.mResultList[2][i]));
            canvas.drawLine(x, start, x, end, canvasParams.linePaint);
            // Flag 1 centers qlcx2Bp2 just above the stick's top end; flag 2 centers qlcx2Bp1 just
            // below its lower end.
            if (info.mResultList[3][i] == 1) {
                canvas.drawBitmap(canvasParams.qlcx2Bp2, x - canvasParams.qlcx2Bp2.getWidth() / 2, start - canvasParams.qlcx2Bp2.getHeight(), p);
            } else if (info.mResultList[3][i] == 2) {
                canvas.drawBitmap(canvasParams.qlcx2Bp1, x - canvasParams.qlcx2Bp1.getWidth() / 2, end, p);
            }
            count += 1;
        }
    }
}
