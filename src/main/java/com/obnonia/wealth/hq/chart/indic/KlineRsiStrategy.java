/*
 * Draws two RSI lines from rsiDraw, RSI6 in gray and RSI12 in orange, scaled so maxValue sits at y
 * 0 and minValue at viewH. Each list is walked with its own slot counter, so entry i lands in slot
 * i. Points with isShow false add nothing to the path but still use up a slot. A private Paint
 * does the stroking, so the shared linePaint is not changed.
 */
package com.obnonia.wealth.hq.chart.indic;

import android.graphics.Canvas;
import android.graphics.CornerPathEffect;
import android.graphics.Paint;
import android.graphics.Path;

import cn.feng.skin.manager.loader.SkinManager;

import com.obnonia.wealth.R;
import com.obnonia.wealth.hq.chart.KLineDrawInfo;
import com.obnonia.hktrade.common.bean.RSI;
import com.obnonia.wealth.hq.widget.TrendGridChart;

/**
 * the class is for kline RSI
 *
 */
public class KlineRsiStrategy implements IBaseIndicStrategy<KLineDrawInfo> {
    @Override
    public void drawIndic(Canvas canvas, CanvasParams canvasParams, KLineDrawInfo lineInfo) {
        // A maxValue of 0 is treated as no data, as is an empty RSI6 list.
        if (lineInfo.rsiDraw == null || lineInfo.rsiDraw.RSI6List.size() == 0 || lineInfo.rsiDraw.maxValue == 0 || canvasParams == null) {
            return;
        }

        Path RSI6Path = new Path();
        Path RSI12Path = new Path();

        float yRange = lineInfo.rsiDraw.maxValue - lineInfo.rsiDraw.minValue;
        // For example, max 100, min 0 and viewH 200 give 2 pixels per unit, so an RSI of 70 lands
        // at y 60.
        float spaceY = canvasParams.viewH / yRange;

        int i = 0;
        boolean first = true;
        for (RSI rsi : lineInfo.rsiDraw.RSI6List) {
            float x = i * lineInfo.rectW + 10 * (i + 1) + lineInfo.rectW / 2;
            float y = (lineInfo.rsiDraw.maxValue - rsi.value) * spaceY;
            // The first shown point opens the path; later shown points extend it, joining across
            // hidden entries with a straight segment.
            if (rsi.isShow) {
                if (first) {
                    RSI6Path.moveTo(x, y);
                    first = false;
                } else {
                    RSI6Path.lineTo(x, y);
                }
            }
            i++;
        }

        // Resets slot and start state so RSI12 aligns with RSI6.
        i = 0;
        first = true;
        for (RSI rsi : lineInfo.rsiDraw.RSI12List) {
            float x = i * lineInfo.rectW + 10 * (i + 1) + lineInfo.rectW / 2;
            float y = (lineInfo.rsiDraw.maxValue - rsi.value) * spaceY;
            if (rsi.isShow) {
                if (first) {
                    RSI12Path.moveTo(x, y);
                    first = false;
                } else {
                    RSI12Path.lineTo(x, y);
                }
            }
            i++;
        }
        Paint rsiPaint = new Paint();
        rsiPaint.setAntiAlias(true);
        rsiPaint.setPathEffect(new CornerPathEffect(3));
        rsiPaint.setStrokeWidth(TrendGridChart.NORML_LINE_WIDTH);
        rsiPaint.setStyle(Paint.Style.STROKE);

        // Colors come from the skin so they follow the active theme; the RSI12 line is drawn last
        // and lies on top.
        rsiPaint.setColor(SkinManager.getInstance().getColor(R.color.qlColorIndexGray));
        canvas.drawPath(RSI6Path, rsiPaint);
        rsiPaint.setColor(SkinManager.getInstance().getColor(R.color.qlColorIndexOrange));
        canvas.drawPath(RSI12Path, rsiPaint);
    }

}
