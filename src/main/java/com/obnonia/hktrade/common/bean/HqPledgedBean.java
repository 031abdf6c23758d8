/*
 * Plain holder of a market number and stock code, four text dates and a day count; nothing here
 * parses or checks them.
 */
package com.obnonia.hktrade.common.bean;

public class HqPledgedBean {

    public int market;
    public String stockCode;
    public String get2dayafter;
    public String fristTradeDate;
    public String endTradeDate;
    public String fristFinishDate;
    public String endFinishDate;
    public int dayPeriod;
}
