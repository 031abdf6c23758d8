package com.obnonia.wealth.hq.chart.indic;

/**
 * Desc 存放所有指标的颜色等信息
 */
public class LINE_INFO {
    public long    dwColor; // 颜色
    public int     dwFillColor; // 填充颜色
    public int     dwColorUp; // 上涨颜色
    public int     dwColorAlow;
    public long    dwStyle; // 样式
    public float   fWidth; // 宽度
}
