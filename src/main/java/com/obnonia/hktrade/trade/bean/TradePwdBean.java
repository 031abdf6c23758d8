package com.obnonia.hktrade.trade.bean;

/**
 * A password change ([146,30] or 0x2110).
 */
public class TradePwdBean {
    /** "0" trade password, "1" login password */
    public String pwdType;
    public String oldPwd;
    public String newPwd;
}
