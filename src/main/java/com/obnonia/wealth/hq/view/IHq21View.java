/*
 * View callback that receives a list of StockInfo items to display.
 */
package com.obnonia.wealth.hq.view;

import com.gallenor.base.bean.StockInfo;

import java.util.List;

public interface IHq21View {

    void showHq21Info(List<StockInfo> stockList);
}
