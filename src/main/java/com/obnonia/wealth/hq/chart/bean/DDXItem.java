package com.obnonia.wealth.hq.chart.bean;

/**
 * One bar of the DDX indicator: the bar value (x), its three smoothed lines rounded for display
 * (x1, x2, x3) and the same lines unrounded (ema1Y, ema2Y, ema3Y).
 */
public class DDXItem {
    public float x;
    public float x1;
    public float x2;
    public float x3;
    public float ema1Y;
    public float ema2Y;
    public float ema3Y;
}
