/*
 * HTTP endpoint strings for user, activity, push, market and login services. The production and
 * test user lookups share a path and differ only in base address.
 */
package com.obnonia.wealth.common.constant;

public class WebDefine{
    private static final String BASE_URL = "http://www.stockhost.example/SecurityInterface/";
    private static final String BASE_URL_TEST = "http://test.stockhost.example/SecurityInterface/";
    /**
     * Ends in a question mark, so callers append query parameters directly; the api-style URLs
     * below already start their own query string.
     */
    public static final String URL_GETQL18USER = BASE_URL+"StockCorrelateQl18.ashx?";
    public static final String URL_GETQL18USER_TEST = BASE_URL_TEST+"StockCorrelateQl18.ashx?";
    public static final String URL_JOINACT = BASE_URL+"JoinAct.ashx";
    public static final String URL_UPDATEPROFILE = BASE_URL+"UpdateUserProfile.ashx";
    public static final String URL_UPDATENICK = BASE_URL+"UpdateUserNickName.ashx";
    public static final String URL_PUSHMSG = "http://push.stockhost.example/SecurityInterface/AuroraMessagePush.ashx";
    public static final String URL_IPOINFO = "http://act.stockhost.example/ipo/s_api.ashx?api=getipoinfo&mode=2&dataType=json";
    public static final String URL_HSGT_DATA = "http://act.stockhost.example/chinaConnect/s_api.ashx?api=getturnovernew";
    public static final String URL_LOADADS = "http://act.stockhost.example/app/s_api.ashx?api=getLaunchAds&contextType=JSON";
    /**
     * Written out in full rather than built on BASE_URL, so changing BASE_URL does not move it.
     */
    public static final String URL_LOGIN = "http://www.stockhost.example/SecurityInterface/LoginParterner.ashx";

    public static final String URL_SHCDRINFO = "http://203.0.113.159:22002/cdr.ashx";

    public static final String URL_IPCHECK = "http://203.0.113.8:88/SecurityInterface/IpCheck.ashx";
}
