package com.obnonia.hktrade.trade.bean;

/**
 * Account kind and market of a trade login, copied into the [146,1] request.
 */
public class LoginAccountBean {
    /** 1 fund account, 2 sub-account query ([146,170]) */
    public int accountType;
    /** 9 HK */
    public int accountMarket;
}
