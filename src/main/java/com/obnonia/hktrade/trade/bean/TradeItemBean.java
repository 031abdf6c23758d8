package com.obnonia.hktrade.trade.bean;

/**
 * A choice row of the amount picker (全仓, 1/2仓 ...) with the amount it stands for.
 */
public class TradeItemBean {
    public String title;
    public String value;
    public boolean isSelect;
}
