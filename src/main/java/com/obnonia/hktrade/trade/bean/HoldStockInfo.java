package com.obnonia.hktrade.trade.bean;

/**
 * One holding from the 0x2501 reply as the order ticket uses it.
 */
public class HoldStockInfo {
    /** 证券代码 (183) */
    public String stockCode;
    /** 证券余额 (212) */
    public String holdCount;
    /** 币种 (200) */
    public String moneyType;
}
