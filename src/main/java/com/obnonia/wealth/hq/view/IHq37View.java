/*
 * View callback that receives a list of StockInfo items to show.
 */
package com.obnonia.wealth.hq.view;

import com.gallenor.base.bean.StockInfo;

import java.util.List;

public interface IHq37View {

    void showHq37Info(List<StockInfo> stockInfoList);
}
