/*
 * Holds nine String values for buying, such as money, avaiable and the limits noted per field; all
 * start null and no arithmetic happens here.
 */
package com.obnonia.hktrade.trade.bean;

public class TradeBuyInfoBean {
    public String money;
    public String avaiable;
    public String moneyType;
    public String StockAmount;
    public String ComMarginableValue; // 可买市值（融资）
    public String ComCashAvailable; // 现金可买市值
    public String buyablemoney; // 买可用
    public String AccountType; // 账户种类
    public String ipoAviable; // 申购可用
}
