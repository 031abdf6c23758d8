/*
 * Callbacks IPOTradePresenter uses to show a decoded order result, or the error text from a 102
 * reply.
 */
package com.obnonia.hktrade.trade.ipo.view;

import com.obnonia.hktrade.trade.bean.OrderResultBean;

public interface IPOTradeView {
    void showIPOEntrustInfo(OrderResultBean orderResultBean);
    void showEntrustError(String msg);
}
