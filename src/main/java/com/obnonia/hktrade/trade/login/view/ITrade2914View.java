/*
 * Declares the two callbacks a view receives when the 2914 step succeeds or fails.
 */
package com.obnonia.hktrade.trade.login.view;

public interface ITrade2914View {
    void show2914Success();

    void error(String msg);
}
