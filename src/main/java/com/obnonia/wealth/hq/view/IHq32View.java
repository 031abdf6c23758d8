package com.obnonia.wealth.hq.view;

import com.obnonia.wealth.hq.bean.KLineData;

/**
 * [145,15]/[145,32] K线数据
 */
public interface IHq32View {
    void showHq32Info(boolean isPush, KLineData kLineData);
}
