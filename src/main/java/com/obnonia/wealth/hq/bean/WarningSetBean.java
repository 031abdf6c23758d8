package com.obnonia.wealth.hq.bean;

/**
 * [150,1] 预警设置参数. Prices are in the quote's integer unit; flag/warnFlag/vaildFlag are the
 * on/off bits the server keeps as sent.
 */
public class WarningSetBean extends WarningBaseBean {
    public int hjjtFlag;
    public int hjjtPara;
    public int priceUp;     //涨到多少提示
    public int priceDown;   //跌到多少提示
    public int priceZf;     //涨幅提示
    public int priceDf;     //跌幅提示
    public int flag;        //设置标志
    public int warnFlag;
    public int vaildFlag;
    public int stockType;
}
