/*
 * Draws JGCC position data through CommonDrawUtils.DrawPositionScene2, set up like the DHCC
 * strategy except that the first two entries use the JgccUp and JgccDown colors. Nothing is drawn
 * when item or params is null or the JGCC info holds no results.
 */
package com.obnonia.wealth.hq.chart.indic;

import android.graphics.Canvas;

import cn.feng.skin.manager.loader.SkinManager;

import com.obnonia.wealth.R;
import com.obnonia.wealth.hq.chart.KLineDrawInfo;
import com.obnonia.wealth.hq.widget.TrendGridChart;

public class KlineJgccStrategy implements IBaseIndicStrategy<KLineDrawInfo> {
    @Override
    public void drawIndic(Canvas canvas, CanvasParams params, KLineDrawInfo item) {
        if (item == null || params == null) {
            return;
        }

        if (item.mJGCCInfo != null && item.mJGCCInfo.mResultList != null && item.mJGCCInfo.mResultLength > 0) {
            // Five entries are allocated and filled before the call; the first three get a color
            // and INDEX_LINE_WIDTH, the last two only a color. The count passed on must match the
            // array size.
            LINE_INFO[] lineinfos = new LINE_INFO[5];
            for (int i = 0; i < 5; i++) {
                lineinfos[i] = new LINE_INFO();
            }
            lineinfos[0].dwColor = SkinManager.getInstance().getColor(R.color.JgccUp);
            lineinfos[0].fWidth = TrendGridChart.INDEX_LINE_WIDTH;
            lineinfos[1].dwColor = SkinManager.getInstance().getColor(R.color.JgccDown);
            lineinfos[1].fWidth = TrendGridChart.INDEX_LINE_WIDTH;
            lineinfos[2].dwColor = SkinManager.getInstance().getColor(R.color.qlColorTextmain);
            lineinfos[2].fWidth = TrendGridChart.INDEX_LINE_WIDTH;
            lineinfos[3].dwColor = SkinManager.getInstance().getColor(R.color.qlColorTrendPriceUp);
            lineinfos[4].dwColor = SkinManager.getInstance().getColor(R.color.qlColorTrendPriceDown);
            CommonDrawUtils.DrawPositionScene2(canvas, params, item, item.mJGCCInfo, lineinfos, 5);
        }
    }
}
