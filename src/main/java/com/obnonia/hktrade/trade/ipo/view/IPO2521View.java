/*
 * Callback that receives a 0x2521 result as a list of IPOTradeBean.
 */
package com.obnonia.hktrade.trade.ipo.view;

import com.obnonia.hktrade.trade.ipo.bean.IPOTradeBean;

import java.util.List;

public interface IPO2521View {
    void show2521Datas(List<IPOTradeBean> ipoTradeBeanList);
}
