/*
 * Holds the enrustNo and entrustMsg strings of an order; both start null.
 */
package com.obnonia.hktrade.trade.bean;

public class OrderResultBean {
    public String enrustNo;
    public String entrustMsg;
}
