package com.obnonia.wealth.hq.view;

import com.obnonia.wealth.hq.bean.KLineBean;
import com.obnonia.wealth.hq.bean.KLineData;

/**
 * [145,15]/[145,32] K线数据; getKLineBean gives the request the view wants.
 */
public interface IHq32View {
    KLineBean getKLineBean();

    void showHq32Info(boolean isPush, KLineData kLineData);
}
