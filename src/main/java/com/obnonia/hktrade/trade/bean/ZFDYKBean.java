package com.obnonia.hktrade.trade.bean;

/**
 * Totals of one holding for the trade home's asset and profit figures.
 */
public class ZFDYKBean {
    /** 浮动盈亏 */
    public double zfdyk;
    /** 持仓成本 */
    public double zcb;
    /** 市值 */
    public double zsz;
    /** 昨收市值 */
    public double qsssz;
    /** 币种 */
    public String bz;
}
