/*
 * Draws a volume-style subchart from the results in mPVInfo in three passes. Series 0 is drawn as
 * bars in a single colour, series 1 and 2 are overlaid as red and green bars, and series 3 is
 * drawn on top as a curve. Each later pass paints over the earlier ones, so the order of the calls
 * sets what stays visible.
 */
package com.obnonia.wealth.hq.chart.indic;

import android.graphics.Canvas;

import cn.feng.skin.manager.loader.SkinManager;

import com.talvovan.obnonia.qlindex.qlHJJTInfo;
import com.obnonia.wealth.R;
import com.obnonia.wealth.hq.chart.KLineDrawInfo;
import com.obnonia.wealth.hq.widget.TrendGridChart;

public class KlineZlvolStrategy implements IBaseIndicStrategy<KLineDrawInfo> {

    public KlineZlvolStrategy() {

    }

    @Override
    public void drawIndic(Canvas canvas, CanvasParams canvasParams, KLineDrawInfo drawInfo) {
        if (drawInfo == null || canvasParams == null) {
            return;
        }
        qlHJJTInfo zlvol = drawInfo.mPVInfo;

        if (zlvol == null || zlvol.mResultList == null || zlvol.mResultLength <= 0) {
            return;
        }
        // Both slots hold series 0 and share one fill colour. However DrawUpDownBar assigns a bar
        // to a slot, it looks the same.
        double[][] data = new double[2][];

        data[0] = drawInfo.mPVInfo.mResultList[0];
        data[1] = drawInfo.mPVInfo.mResultList[0];

        LINE_INFO[] vol_bar_info = new LINE_INFO[2];
        vol_bar_info[0] = new LINE_INFO();
        vol_bar_info[1] = new LINE_INFO();
        vol_bar_info[0].dwFillColor = SkinManager.getInstance().getColor(R.color.qlColorZcjl);
        vol_bar_info[1].dwFillColor = SkinManager.getInstance().getColor(R.color.qlColorZcjl);
        CommonDrawUtils.DrawUpDownBar(canvas, canvasParams, drawInfo, drawInfo.mPVInfo, data, vol_bar_info, 0, true);

        // The same arrays are reused after the first call has returned. This pass puts series 1 in
        // the red slot and series 2 in the green slot.
        data[0] = drawInfo.mPVInfo.mResultList[1];
        data[1] = drawInfo.mPVInfo.mResultList[2];

        vol_bar_info[0].dwFillColor = SkinManager.getInstance().getColor(R.color.qlColorColumnRed);
        vol_bar_info[1].dwFillColor = SkinManager.getInstance().getColor(R.color.qlColorColumnGreen);
        CommonDrawUtils.DrawUpDownBar(canvas, canvasParams, drawInfo, drawInfo.mPVInfo, data, vol_bar_info, 0, true);

        LINE_INFO lineInfo = new LINE_INFO();
        lineInfo.dwFillColor = SkinManager.getInstance().getColor(R.color.qlColorTextmain);
        lineInfo.fWidth = TrendGridChart.NORML_LINE_WIDTH;
        // The curve is drawn last so it stays above the bars. It needs mResultList to have at
        // least four rows.
        CommonDrawUtils.DrawCurve(canvas, canvasParams, drawInfo, drawInfo.mPVInfo, drawInfo.mPVInfo.mResultList[3], lineInfo, 0);
    }
}
