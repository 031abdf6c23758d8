package com.obnonia.wealth.hq.bean;

/**
 * [150,3] 个股预警设置 (first record of the reply).
 */
public class WarningStockItem {
    public int priceUp;
    public int priceDown;
    public int priceZf;
    public int priceDf;
    public int flag;
    public int warnFlag;
    public int vaildFlag;
}
