/*
 * Reports a trade relogin to its view, as a success carrying a flag or as an error.
 */
package com.obnonia.hktrade.trade.login.view;

public interface TradeReloginView {
    void reloginSuccess(boolean loginSuc);

    void reloginError();
}
