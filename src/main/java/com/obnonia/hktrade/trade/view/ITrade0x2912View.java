/*
 * Success callback carries an int phone value, two flags and a result code; the error callback
 * carries text.
 */
package com.obnonia.hktrade.trade.view;

public interface ITrade0x2912View {

    void show2912SucessMsg(int phoneNum, boolean isbind, int result, boolean isCheckBond);

    void show2912ErrorMsg(String error);
}
