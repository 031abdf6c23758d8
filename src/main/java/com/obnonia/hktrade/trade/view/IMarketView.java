/*
 * Single callback that delivers a finished list of MarketTagBean entries to the view.
 */
package com.obnonia.hktrade.trade.view;

import com.obnonia.hktrade.trade.bean.MarketTagBean;

import java.util.List;

/**
 * 初始化市场接口
 */
public interface IMarketView {

    void finishDeconfigMarketTag(List<MarketTagBean> marketBean);
}
