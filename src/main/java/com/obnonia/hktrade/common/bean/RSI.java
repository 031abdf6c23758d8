/*
 * One RSI point: its value and whether it is drawn, which is false by default.
 */
package com.obnonia.hktrade.common.bean;

public class RSI {
    public float value;
    public boolean isShow = false;
}
