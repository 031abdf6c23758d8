/*
 * View contract with a no-argument success callback and a callback that carries an error message.
 */
package com.obnonia.hktrade.trade.view;

/**
 * 解绑交易密码接口
 */
public interface ITrade14630View {

    void showError(String msg);

    void sucess();
}
