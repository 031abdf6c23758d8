/*
 * ARouter path strings for provider services, looked up by path so that modules can call each
 * other's services. A value here must match the path on the implementing class's route annotation
 * exactly, or the lookup finds nothing.
 */
package com.gallenor.base.router;

/**
 * 常量service
 */
public class ConstantService {

    /**
     * ARouter groups routes by their first segment, so /servicehq holds this login route along
     * with SERVICE_PUSH and SERVICE_GET_HQDATA.
     */
    public static final String SERVICE_HQ_LOGIN = "/servicehq/login";

    /**
     * Shares the /servicetrade group with SERVICE_HK_QUCIK_TRADE.
     */
    public static final String SERVICE_QUCIK_TRADE = "/servicetrade/quicktrade";

    public static final String SERVICE_GP_TRADE = "/servicegptrade/gptrade";

    public static final String SERVICE_PUSH = "/servicehq/push";

    public static final String SERVICE_SOCIAL_SHOT = "/servicesocial/shot";

    public static final String SERVICE_WEB = "/serviceweb/open";

    public static final String SERVICE_CORDOVA = "/service/cordova";

    public static final String SERVICE_OPT_TRADE_IMPL = "/serviceopttradeimpl/impl";

    /**
     * /serviceopttradeimpl, /serviceopttradenetty and /serviceopttrade are three separate groups
     * despite their shared stem.
     */
    public static final String SERVICE_OPT_TRADE_NETTY_IMPL = "/serviceopttradenetty/impl";

    public static final String SERVICE_OPT_TRADE_IMPORTANT_NOTICES = "/serviceopttrade/importantnotices";

    public static final String SERVICE_OPT_TRADE_TMENU_MANAGER = "/serviceopttrade/tmenumanager ";

    /**
     * 推送初始化
     */
    public static final String SERVICE_PUSHINIT="/servicepush/init";

    /**
     * 三方推送初始化
     */
    public static final String SERVICE_PUSHTHIRDINIT="/servicepushthird/init";

    /**
     * 直接查询功能ele
     */
    public static final String SERVICE_GET_OPTIONDATA="/serviceopt/getoptiondata";

    /**
     * 直接查询功能hq
     */
    public static final String SERVICE_GET_HQDATA="/servicehq/gethqdata";

    /**
     * 直接做交易，香港交易
     */
    public static final String SERVICE_HK_QUCIK_TRADE = "/servicetrade/hkquicktrade";

    /**
     * 优化包初始化
     **/
    public static final String SERVICE_OPTIMIZE_INIT="/serviceoptimize/init";
    /**
     * 直接做交易,三方券商
     */
    public static final String THIRDSECURITY_TRADE = "/thirdsecurity/quicktrade";

    /**
     * 期权交易的初始化
     */
    public static final String SERVICE_OPT_TRADE_APP_INIT = "/serviceopttradeapp/init";

    /**
     * 操盘侠启动网合联接通道
     */
    public static final String SERVICE_HS_TRADE_NETTY = "/service_hs/trade_netty";
}
