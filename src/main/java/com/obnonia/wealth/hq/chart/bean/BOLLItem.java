package com.obnonia.wealth.hq.chart.bean;

/**
 * One bar of the Bollinger bands: middle band (boll), upper band (uBoll) and lower band (dBoll).
 * Bars the model has not reached yet keep 0.
 */
public class BOLLItem {
    public float boll;
    public float uBoll;
    public float dBoll;
}
