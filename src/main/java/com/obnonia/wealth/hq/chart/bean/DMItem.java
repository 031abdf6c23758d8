package com.obnonia.wealth.hq.chart.bean;

/**
 * One bar of the DMI indicator: +DI (DI1), -DI (DI2), ADX and ADXR.
 */
public class DMItem {
    public float DI1;
    public float DI2;
    public float ADX;
    public float ADXR;
}
