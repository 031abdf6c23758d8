/*
 * Callback that receives a list of IPOBuyPlanData to display.
 */
package com.obnonia.hktrade.trade.ipo.view;

import com.obnonia.hktrade.trade.ipo.bean.IPOBuyPlanData;

import java.util.List;

public interface IPO2528View {
    void showBuyPlanDatas(List<IPOBuyPlanData> ipoBuyPlanDataList);
}
