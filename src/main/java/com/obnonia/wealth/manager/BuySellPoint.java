/*
 * Holder for one buy or sell marker on a K-line bar: its kind, bar, date, prices and signal price.
 */
package com.obnonia.wealth.manager;

/**
 * 类描述：买卖点实体类
 */
public class BuySellPoint {
    //买入点/卖出点
    public int state;
    //对应K线的索引
    public int index;
    //日期
    public int time;
    //四大价格
    public float open;
    public float high;
    public float low;
    public float close;
    //买入点/卖出点的价格
    public float price;
}
