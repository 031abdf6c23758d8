/*
 * View contract whose success callback carries an int phone value and whose error callback carries
 * a message.
 */
package com.obnonia.hktrade.trade.view;

public interface ITrade0x2913View {

    void show2913Msg(int phone);

    void show2913Error(String msg);
}
