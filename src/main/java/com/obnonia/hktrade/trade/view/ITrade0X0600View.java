/*
 * View contract with one success callback carrying a TradeStockBean and one error-text callback.
 */
package com.obnonia.hktrade.trade.view;

import com.obnonia.hktrade.trade.bean.TradeStockBean;

public interface ITrade0X0600View {

    void show0X0600Data(TradeStockBean bean);

    void show0X0600Error(String error);
}
