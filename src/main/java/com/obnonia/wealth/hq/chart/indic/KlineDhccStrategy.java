/*
 * Draws DHCC position data through CommonDrawUtils.DrawPositionScene2 with five LINE_INFO entries.
 * Nothing is drawn when item is null or the DHCC info has no results. The first three entries get
 * a skin color and INDEX_LINE_WIDTH; the last two get only a color.
 */
package com.obnonia.wealth.hq.chart.indic;

import android.graphics.Canvas;

import cn.feng.skin.manager.loader.SkinManager;

import com.obnonia.wealth.R;
import com.obnonia.wealth.hq.chart.KLineDrawInfo;
import com.obnonia.wealth.hq.widget.TrendGridChart;

public class KlineDhccStrategy implements IBaseIndicStrategy<KLineDrawInfo> {
    @Override
    public void drawIndic(Canvas canvas, CanvasParams params, KLineDrawInfo item) {
        if (item == null) {
            return;
        }

        // The length check keeps an empty result set from reaching the shared drawing code.
        if (item.mDHCCInfo != null  && item.mDHCCInfo.mResultList != null && item.mDHCCInfo.mResultLength > 0) {
            // Every entry is created before any field is set. DrawPositionScene2 is told there are
            // 5 entries, so the array size and that count must stay equal.
            LINE_INFO[] lineinfos = new LINE_INFO[5];
            for (int i = 0; i < 5; i++) {
                lineinfos[i] = new LINE_INFO();
            }
            lineinfos[0].dwColor = SkinManager.getInstance().getColor(R.color.qlColorTrendPriceUp);
            lineinfos[0].fWidth = TrendGridChart.INDEX_LINE_WIDTH;
            lineinfos[1].dwColor = SkinManager.getInstance().getColor(R.color.qlColorTrendPriceDown);
            lineinfos[1].fWidth = TrendGridChart.INDEX_LINE_WIDTH;
            lineinfos[2].dwColor = SkinManager.getInstance().getColor(R.color.qlColorTextmain);
            lineinfos[2].fWidth = TrendGridChart.INDEX_LINE_WIDTH;
            lineinfos[3].dwColor = SkinManager.getInstance().getColor(R.color.qlColorTrendPriceUp);
            lineinfos[4].dwColor = SkinManager.getInstance().getColor(R.color.qlColorTrendPriceDown);
            CommonDrawUtils.DrawPositionScene2(canvas, params, item, item.mDHCCInfo, lineinfos, 5);
        }
    }
}
