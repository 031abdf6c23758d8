/*
 * View contract that delivers a TradeBuyInfoBean on success or a message string on error.
 */
package com.obnonia.hktrade.trade.view;

import com.obnonia.hktrade.trade.bean.TradeBuyInfoBean;

public interface ITrade2304View {

    void showTrade2304Info(TradeBuyInfoBean buyInfo);

    void showTrade2304Error(String msg);
}
