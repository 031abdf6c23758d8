package com.obnonia.hktrade.trade.bean;

/**
 * Fees of an order from the 0x2602 fee trial (field 577 of the matching records).
 */
public class OrderFeeBean {
    public String taxFee;
    public String tradeFee;
}
