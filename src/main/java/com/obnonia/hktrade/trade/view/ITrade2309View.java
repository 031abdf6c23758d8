/*
 * View contract with a no-argument success callback and a callback that carries an error message.
 */
package com.obnonia.hktrade.trade.view;

public interface ITrade2309View {

    void showTrade2309Sucess();

    void showTrade2309Error(String errorMsg);
}
