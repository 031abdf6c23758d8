/*
 * Receives the computed chart drawing data, or a text tip to show.
 */
package com.obnonia.wealth.hq.view;

import com.obnonia.wealth.hq.chart.KLineDrawInfo;

/**
 * K线绘制结果 from KLinePresenter
 */
public interface IKLineView {
    void showkLineDrawInfo(KLineDrawInfo drawInfo);

    void showTip(String tip);
}
