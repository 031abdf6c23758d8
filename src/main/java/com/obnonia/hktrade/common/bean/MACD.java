/*
 * Five float values for one bar of a MACD series, all 0 until assigned.
 */
package com.obnonia.hktrade.common.bean;

public class MACD {
    public float DIF;
    public float DEA;
    public float BAR;
    public float EMA1;
    public float EMA2;
}
