/*
 * Serializable carrier of one order's details: buy/sell type, price and amount as strings, stock
 * identity, account, currency and timing fields. The numeric-looking values are kept as text, and
 * strategyType is needed when strategyGTDTime is used.
 */
package com.obnonia.hktrade.trade.bean;

import java.io.Serializable;

public class TradeOrderBean implements Serializable {
    public int bsType; // 买卖类别
    public String entrustPrice; // 委托价格
    public String entrustAmount; // 委托数量
    public String stockCode;
    public String stockName;
    public String orderType;
    public String newPrice;
    public String entrustNo;
    public String orderTillDate;
    public String sPOrderFlag;
    public String powerFlag;
    public String bargAmount;
    public String unit;
    public String zjzh;//资金账户
    public String moneyType;//货币种类
    public String available; // 可用资金
    public String strategyGTDTime;//定时有效
    public String sessionType;//交易时段
    public int stockType;//证券类别
    public int exchangeNum;//交易所编码
    public int strategyType;//策略类别  定时有效需要此字段
}
