/*
 * Callback that receives a 0x2530 result as a list of FinancRateBean.
 */
package com.obnonia.hktrade.trade.ipo.view;

import com.obnonia.hktrade.trade.ipo.bean.FinancRateBean;

import java.util.List;

public interface IPO2530View {
    void show2530Data(List<FinancRateBean> financRateBeanList);
}
