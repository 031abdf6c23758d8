package com.obnonia.hktrade.trade.bean;

/**
 * The order being entered, as the 0x2304 maximum-quantity request sends it.
 */
public class TradeStockInfo {
    /** 买卖方向 (219) */
    public String bsType;
    /** 证券代码 (183) */
    public String stockCode;
    /** 委托方式 (574) */
    public String orderType;
    /** 委托价格 (185) */
    public String entrustPrice;
    /** 币种 (200) */
    public String moneyType;
    /** 每手股数 (350) */
    public String unit;
    /** 交易市场 (22) */
    public int exchangeNum;
}
