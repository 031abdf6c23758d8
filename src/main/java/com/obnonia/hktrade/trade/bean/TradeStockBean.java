/*
 * Quote snapshot for a stock, with prices held as strings and codes such as market, moneytype and
 * stocktype as numbers. Each instance allocates four ten-slot depth arrays: the two price arrays
 * start with null entries, and the two long volume arrays of the same length start at zero.
 */
package com.obnonia.hktrade.trade.bean;

public class TradeStockBean {
    public byte market;
    public String stockcode;
    public String stockname;
    public int moneytype;
    public String now;
    public String stepprice;
    public String open;
    public String average;
    public int stocktype;
    public int unit;
    public String high;
    public String low;
    public String close;
    public String amount;
    public String volume;
    public String stocktypename;
    public String moneyname;
    public String hqdate;
    public String[] tenBuyprice = new String[10];
    public long[] tenBuyvolume = new long[10];
    public String[] tenSellprice = new String[10];
    public long[] tenSellvolume = new long[10];
    public int timeLiness;     // 时效
    public int exchangeNum; // 交易所编码
}
