/*
 * View contract that receives an OrderResultBean on success, or an error message string otherwise.
 */
package com.obnonia.hktrade.trade.view;

import com.obnonia.hktrade.trade.bean.OrderResultBean;

/**
 * 买入委托界面接口
 */
public interface ITradeEntrustView {

    void showTradeEntrustInfo(OrderResultBean resultBean);

    void showEntrustError(String errorMsg);
}
