/*
 * Draws the K, D and J values of a KDJ list as three smoothed lines on one vertical scale taken
 * from indicDraw.maxValue and minValue. One pass over indicList adds a point to each of the three
 * paths. Each path is then stroked in its own skin color with one shared Paint.
 */
package com.obnonia.wealth.hq.chart.indic;

import android.graphics.Canvas;
import android.graphics.CornerPathEffect;
import android.graphics.Paint;
import android.graphics.Path;

import cn.feng.skin.manager.loader.SkinManager;

import com.obnonia.wealth.R;
import com.obnonia.wealth.hq.chart.KLineDrawInfo;
import com.obnonia.hktrade.common.bean.KDJ;
import com.obnonia.wealth.hq.widget.TrendGridChart;

/**
 * KDJ 指标
 */
public class KlineKdjStrategy implements IBaseIndicStrategy<KLineDrawInfo> {

    @Override
    public void drawIndic(Canvas canvas, CanvasParams params, KLineDrawInfo item) {
        // Returns without drawing when there is no KDJ list or the list is empty.
        if (item.indicDraw == null || item.indicDraw.indicList.size() == 0 || params == null) {
            return;
        }

        Path path_m = new Path();
        Path path_n = new Path();
        Path path_p = new Path();

        int index = 0;
        float belowLength = item.indicDraw.maxValue - item.indicDraw.minValue;
        // Pixels per unit; with max 100, min 0 and viewH 200, a value of 80 lands at y 40.
        float yScace = params.viewH / belowLength;

        float x;
        float y;
        for (KDJ kdj : item.indicDraw.indicList) {
            // index*rectW reads the old index before ++index runs, so this is the column centre
            // i*rectW + (i+1)*10 + rectW/2; for i 0 and rectW 20, x is 20, and index is 1
            // afterwards.
            x = index * item.rectW + (++index) * 10 + item.rectW / 2.0f;

            y = (item.indicDraw.maxValue - kdj.k) * yScace;  // Y = (最大值- 指标值)*（ViewH / (最大值- 最小值)）
            // index - 1 is the position just placed, so only the first KDJ starts each path with
            // moveTo.
            if (index - 1 == 0) {
                path_m.moveTo(x, y);
            } else {
                path_m.lineTo(x, y);
            }

            y = (item.indicDraw.maxValue - kdj.d) * yScace;
            if (index - 1 == 0) {
                path_n.moveTo(x, y);
            } else {
                path_n.lineTo(x, y);
            }

            y = (item.indicDraw.maxValue - kdj.j) * yScace;
            if (index - 1 == 0) {
                path_p.moveTo(x, y);
            } else {
                path_p.lineTo(x, y);
            }
        }

        Paint alphaPaint = new Paint();
        alphaPaint.setAntiAlias(true);

        // CornerPathEffect(3) rounds the joints between segments.
        CornerPathEffect effect = new CornerPathEffect(3);
        alphaPaint.setPathEffect(effect);

        alphaPaint.setStrokeWidth(TrendGridChart.NORML_LINE_WIDTH);
        alphaPaint.setStyle(Paint.Style.STROKE);
        alphaPaint.setColor(SkinManager.getInstance().getColor(R.color.qlColorIndexGray));
        canvas.drawPath(path_m, alphaPaint);
        alphaPaint.setColor(SkinManager.getInstance().getColor(R.color.qlColorIndexOrange));
        canvas.drawPath(path_n, alphaPaint);
        alphaPaint.setColor(SkinManager.getInstance().getColor(R.color.qlColorIndexPurple));
        canvas.drawPath(path_p, alphaPaint);
    }
}
