package com.obnonia.wealth.manager;

/**
 * 类描述：是否买入卖出
 */
public class BuySellPointConstant {

    //无买卖点
    public static final int NONE = 0;
    //买入点
    public static final int BUY = 1;
    //卖出点
    public static final int SELL = 2;
}
