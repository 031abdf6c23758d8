/*
 * Holds login-way codes; TradeLoginFragment compares LOGIN_HK_TRADE with LoginEvent.getLoginWay().
 */
package com.obnonia.hktrade.trade.login.bean;

public class LoginConstant {

    /**
     * 港股登录
     */
    public static final int LOGIN_HK_TRADE = 4;
}
