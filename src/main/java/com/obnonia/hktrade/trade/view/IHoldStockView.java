/*
 * Single callback that delivers a list of HoldStockInfo entries for the view to show.
 */
package com.obnonia.hktrade.trade.view;

import com.obnonia.hktrade.trade.bean.HoldStockInfo;

import java.util.List;

/**
 * 持仓净值接口
 */
public interface IHoldStockView {

    void showHoldStockList(List<HoldStockInfo> holdStockInfos);
}
