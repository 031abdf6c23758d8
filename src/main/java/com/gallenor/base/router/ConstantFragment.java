/*
 * Central list of ARouter path strings for fragments and activities, shared across modules so one
 * module can open another's screen by path. Each value must match, character for character, the
 * path on the target class's route annotation, because ARouter matches paths exactly. ARouter also
 * takes the first path segment as the group, so every constant that begins with /hq falls into one
 * group.
 */
package com.gallenor.base.router;

/**
 * 常量Fragment
 */
public class ConstantFragment {
    /* hq module*/
    /**
     * 自选股
     */
    public static final String HQ_SELFCODE = "/hq/selfcode";
    /**
     * 行情首页
     */
    public static final String HQ_MAIN = "/hq/main";
    /**
     * 我的
     */
    public static final String HQ_MINE = "/hq/mine";


    /* cordova module*/
    public static final String CORDOVA_NEWS = "/cordova/news";

    /**
     * These values are passed to ARouter.getInstance().build(path), for example through
     * ARouterFragmentUtils.getFragmentByRouter(CORDOVA_HOME), which casts whatever is registered
     * under the path to Fragment.
     */
    public static final String CORDOVA_HOME = "/cordova/home";


    /* trade module*/
    public static final String TRADE_MAIN = "/trade/main";

    /**
     * Shares the trade group with TRADE_MAIN, TRADE_LOGIN and TRADE_AI_TOKEN_ACTIVITY because all
     * of them begin with /trade/; /tradestock and /traderzrq are separate groups, so the prefixes
     * are not interchangeable.
     */
    public static final String TRADE_TEST_MAIN = "/trade/testmain";
    /**
     * 证券登录
     */
    public static final String TRADE_LOGIN = "/trade/login";

    /*=============================委托试炼=============================*/
    /**
     * 委托试炼
     */
    public static final String TRADE_STOCK_MAIN = "/tradestock/main";

    /**
     * 证券模拟登录
     */
    public static final String TRADE_STOCK_MONI_LOGIN = "/tradestock/login";

    /**
     * 委托短信验证activity
     */
    public static final String TRADE_SMS_VERIFY_ACTIVITY = "/tradestock/smsVerifyActivity";

    /*=============================券商三方=============================*/
    /**
     * 券商三方主页
     */
    public static final String TRADE_LOGIN_ACTIVITY = "/tradestock_Activity/main";

    /**
     * 券商三方登录
     */
    public static final String  TRADE_Login_Activity_POP = "/tradestock_Activity/main_pop";

    /**
     * 券商三方交易
     */
    public static final String TRADE_MAIN_TRADE = "/tradestock_MAIN_trade/main";

    /**
     *券商三方系统设置
     */
    public static final String TRADE_SYSTEM_SETTING = "/tradestock_syetemSetting/main";

    /**
      * ai token 界面
      */
    public static final String TRADE_AI_TOKEN_ACTIVITY = "/trade/ai_token_activity";


    /* social module*/
    public static final String SOCIAL_LOGIN = "/social/login";

    /* hkTrade module*/
    public static final String HK_TRADE_FRAGMENT = "/hktrade/tradeoutFragment";

    /* 行情module*/
    /**
     * 股票代码界面
     */
    public static final String QL_STOCK_LIST_ACTIVITY = "/hq/activity/qlstocklistactivity";

    /**
     * 股票详情界面
     */
    public static final String QL_STOCK_DETAIL_ACTIVITY = "/hq/activity/qlstockdetailactivity";

    /**
     * 板块详情界面
     */
    public static final String QL_PLATE_DETAIL_ACTIVITY = "/hq/activity/qlplatedetailactivity";


    /**
     * Like the other /hq/activity entries, this path belongs to the hq group, and its value must
     * match the target's annotation exactly, including the lower case.
     */
    public static final String QL_HQ_LOGIN_ACTIVITY = "/hq/activity/qlhploginactivity";


    /**
     * 我的界面
     */
    public static final String QL_MINE_ACTIVITY = "/hq/activity/qlmineactivity";

    /**
     * 所有代码列表界面
     */
    public static final String QL_HK_STOCK_LIST_ACTIVITY ="/hq/activity/qlhkstocklistactivity";


    /**
     * 操盘侠分享对话框界面
     */
    public static final String SHARE_DIALOG_ACTIVITY = "/hq/activity/sharedialogactivity";

    /**
     * 股票搜索界面
     */
    public static final String QL_SEARCH_CODE_ACTIVITY = "/hq/activity/qlsearchcodeactivity";

    /**
     * 期权模块
     */

    /**
     * 期权主页
     */
    public static final String OPT_TRADE_MAIN = "/opttrade/main";

    /**
     * 期权模拟登录页面
     */
    public static final String OPT_TRADE_MONI_LOGIN="/opttrade/login";

    /**
     * 期权委托单路线页面
     */
    public static final String OPT_TRADE_ORDER_Route_Fragent = "/opttrade/OradeRouteFragent";


    /**
     * QQ交易模块
     */

    /**
     * QQ交易主页
     */
    public static final String THIRD_TRADE_HOME = "/thirdtrade/main";

    /**
     * 融资融券模块
     */

    /**
     * 融资融券主页
     */
    public static final String TRADE_RZRQ_MAIN = "/traderzrq/main";


}
