/*
 * Draws row 0 of a qlHJJTInfo result table as a filled area with an outline on top. It maps each
 * visible position to a point and closes the path down to a base line, then fills the path and
 * strokes the same path. The visible window runs from mStartPos for mShowNum positions, cut off at
 * mResultLength. The call writes to the shared info (mMax) and to params.linePaint, whose path
 * effect, width, style and color stay set afterwards.
 */
package com.obnonia.wealth.hq.chart.indic;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.CornerPathEffect;
import android.graphics.Paint;
import android.graphics.Path;

import com.talvovan.obnonia.qlindex.qlHJJTInfo;
import com.obnonia.wealth.hq.chart.KLineDrawInfo;
import com.obnonia.wealth.hq.widget.TrendGridChart;

public class KlineDbjjStrategy implements IBaseIndicStrategy<KLineDrawInfo> {
    @Override
    public void drawIndic(Canvas canvas, CanvasParams params, KLineDrawInfo item) {
        if (item == null || item.mDbjjInfo == null || params == null) {
            return;
        }

        qlHJJTInfo info = item.mDbjjInfo;
        if (info == null || info.mResultList == null) {
            return;
        }

        float baseY;
        // When max and min are both zero, the max is set to 9.99 in the info object itself, so
        // later reads of mMax see that value; the fill base then sits at the bottom of the view
        // instead of its middle.
        if (info.mMax == 0 && info.mMin == 0) {
            info.mMax = 9.99;
            baseY = params.viewH - 2;
        } else {
            baseY = params.viewH / 2 - 2;
        }

        double range = info.mMax - info.mMin;
        // Pixels per unit of value; a zero range gives a scale of 0, which puts every point at y
        // 0.
        double yManSize = range == 0 ? 0 : (params.viewH) / range;
        Path line_path = new Path();
        boolean firstPoint = true;
        float lastbarx = 0.0f;
        float firstbarx = 0.0f;
        for (int pos = info.mStartPos, i = 0; pos < info.mStartPos + info.mShowNum && pos < info.mResultLength; pos++, i++) {
            // The first seven positions are skipped, but i still advances, so later points keep
            // their column slot.
            if (pos < 7) {
                continue;
            }
            // Column centre: with rectW 20 and i 2, x = 40 + 30 + 10 = 80.
            lastbarx = i * item.rectW + (i + 1) * 10 + item.rectW / 2.0f;
            float y = (float) ((info.mMax - info.mResultList[0][pos]) * yManSize);
            if (firstPoint) {
                // 画点
                line_path.moveTo(lastbarx, y);
                firstbarx = lastbarx;
                firstPoint = false;
            } else {
                // 连线
                line_path.lineTo(lastbarx, y);
            }
        }

        // Closing drops from the last point to baseY, runs back to the first column and rises
        // again, which gives the shape to fill; if no point was added the path stays empty.
        if (!firstPoint) {
            line_path.lineTo(lastbarx, baseY);
            line_path.lineTo(firstbarx, baseY);
            line_path.close();
        }

        Paint alphaPaint = new Paint();
        alphaPaint.setAntiAlias(true);
        alphaPaint.setStyle(Paint.Style.FILL);

        alphaPaint.setStrokeWidth(TrendGridChart.NORML_LINE_WIDTH);
        alphaPaint.setColor(Color.parseColor("#FF9900"));
        canvas.drawPath(line_path, alphaPaint);

        CornerPathEffect effect = new CornerPathEffect(3);
        params.linePaint.setPathEffect(effect);
        params.linePaint.setStrokeWidth(TrendGridChart.TREND_LINE_WIDTH);
        params.linePaint.setStyle(Paint.Style.STROKE);
        params.linePaint.setColor(Color.parseColor("#FFFF66"));
        canvas.drawPath(line_path, params.linePaint);
    }
}
