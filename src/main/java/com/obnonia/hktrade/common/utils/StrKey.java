/*
 * Holds the string constants shared across the app, as a single class with no methods. Most values
 * are key names, each written out in lowercase text. A few are literal values instead: display
 * placeholders, a namespace URI, numeric codes kept as strings, and a name prefix. All are static
 * final fields set from literals, so Java treats them as compile-time constants and copies their
 * text into every class that uses them. After changing a value, every class that reads the
 * constant must be recompiled. Any data already stored under the old text is no longer found under
 * the new one.
 */
package com.obnonia.hktrade.common.utils;

public class StrKey {
    /**
     * 交易服务器列表***/
    public static final String TRADEFILE = "tradefile";
    /**曾经登录成功的交易号列表***/
    public static final String QSHAVELOGINED = "qshavelogined";
    /**是否需要发送短信***/
    public static final String NEEDSEND = "needsend";

    public static final String MAINS_STATION_SWITCH = "mains_station_switch";

    public static final String PLATE_LIST = "plate_list";

    public static final String IS_PLATE = "isplate";

    public static final String IS_UPSORT = "isupsort";

    public static final String IS_TREND_ENTRY = "is_trend_entry";

    public static final String PLATE_INDEX = "plate_index";

    public static final String LABEL = "label";

    public static final String VALUE = "value";

    public static final String TRADE_QURTY_TYPE = "trade_query_type";

    public static final String TRADE_QURTY_STOCK = "trade_query_stock";

    public static final String TRADE_QURTY_RZRQ = "trade_query_rzrq";

    public static final String INDIC_TYPE = "indic_type";

    public static final String INDIC_LABLE = "indic_lable";
    /**分笔类型***/
    public static final String TITLE_TYPE = "title_type";
    /**
     * TITLE and TITLE_TYPE hold different strings, "title" and "title_type", so they never name
     * the same entry.
     */
    public static final String TITLE = "title";
    /**开始历史时间***/
    public static final String START_DATE = "startdate";
    /**结束历史时间***/
    public static final String END_DATE = "enddate";
    /**该币列表显示列宽***/
    public static final String NUMCOLUMNS = "numcolumns";
    /**该币列表字段信息***/
    public static final String STOCKCFGINFO = "stockcfginfo";
    /**A股界面是否显示导航***/
    public static final String NAVIGATIONBAR = "display_nav";
    /**用户名***/
    public static final String USERNAME = "username";
    /**客户号***/
    public static final String USER_ACCOUNT = "user_account";
    /**手机号***/
    public static final String PHONE = "phone";
    /**用户密码***/
    public static final String USERPWD = "userpwd";
    /**行情子分类***/
    public static final String HQ_CHILD = "hq_child";
    /**
     * HQ_USENAME holds the same text as USERNAME, "username". Any map, bundle or store keyed by
     * either constant reads and writes one shared entry.
     */
    public static final String HQ_USENAME = "username";
    /**
     * HQ_PASSWORD is "password", while USERPWD is "userpwd". Unlike the user-name pair, these two
     * never collide.
     */
    public static final String HQ_PASSWORD = "password";

    public static final String ACCOUNT_GP = "account_gp";

    public static final String ACCOUNT_QQ = "account_qq";

    public static final String ACCOUNT_RZRQ = "account_rzrq";


    /**
     * The three LOGIN_TIME_ keys differ only in their suffix: stock, rzrq and option.
     */
    public static final String LOGIN_TIME_STOCK = "login_time_stock";

    public static final String LOGIN_TIME_RZRQ = "login_time_rzrq";

    /**
     * Unlike its neighbours, this value is camel case, "loginingTime". Key lookups compare strings
     * exactly, case included, so the text must match character for character.
     */
    public static final String LOGINING_TIME = "loginingTime";

    public static final String LOGIN_TIME_OPTION = "login_time_option";

    public static final String ACCOUNT_GP_MARKET = "account_gp_market";

    public static final String ACCOUNT_GP_ZJZH = "account_gp_zjzh";

    public static final String ACCOUNT_RZRQ_MARKET = "account_rzrq_market";

    public static final String QUICK_ORDER_STOCK_CODE = "quick_order_stock_code";

    public static final String QUICK_ORDER_STOCK_NAME = "quick_order_stock_name";

    /**
     * The stored text ends in "market", so code that reads the key as a literal must use
     * "quick_order_stock_market".
     */
    public static final String QUICK_ORDER_STOCK_MARKER = "quick_order_stock_market";

    /**
     * The value is "quick_order_type", without the "bs" that appears in the constant name.
     */
    public static final String QUICK_ORDER_BS_TYPE = "quick_order_type";

    /**交易查询类型***/
    public static final String QUERY_TYPE = "query_type";

    public static final String US_ACCOUNT = "us_account";

    public static final String HK_ACCOUNT = "hk_account";

    public static final String HK_MAMAGE_NAME = "hk_mamage_name";
    /**收藏状态***/
    public static final String VAILD_FLAG = "valid_flag";

    public static final String SELFCODE = "selfcode";

    public static final String SKIN_STYLE = "skin_style";

    /**
     * ZQDM, ZQLB and ZQMC hold the same lowercase text as the StockInfo fields zqdm, zqlb and zqmc
     * read in TradeHqMarketUtil.
     */
    public static final String ZQDM = "zqdm";
    public static final String ZQLB = "zqlb";
    public static final String ZQMC = "zqmc";

    public static final String CONTRACT_INFO = "contract_info";

    public static final String NEWS_INFO = "news_info";

    //自选
    public static final String SELF_LIST = "self_list";
    public static final String STOCK_INDEX = "stock_index";
    public static final String STOCK_TYPE = "stock_type";
    public static final String SELF_CODE_GROUP_ITEM = "self_code_group_item";
    public static final String SELF_GROUPS = "self_groups";
    public static final String STOCK_LIST = "stock_list";
    public static final String STOCK_INFO = "stock_info";
    public static final String ORDER_NAME = "order_name";
    public static final String ORDER_CONTENT = "order_content";
    public static final String ORDER_COLOR = "order_color";

    /**
     * REPLACE, OPTION_REPLACE, REPLACE_ZERO and NO_POS are literal values, not keys. REPLACE is
     * two dashes and OPTION_REPLACE is four.
     */
    public static final String REPLACE = "--";
    public static final String OPTION_REPLACE = "----";
    public static final String REPLACE_ZERO = "0.000";
    /**
     * Holds Chinese text, so it is the one constant here whose value is not ASCII.
     */
    public static final String NO_POS = "无仓位";

    /**
     * This is a namespace URI, not a key. Changing it affects every place that matches on the
     * exact URI text.
     */
    public static final String GALLENOR_NAME_SPACE =  "http://schemas.android.com/android/qlres";
    //quotation
    public static final String KLINE_PERIOD = "kLinePeriod";
    public static final String HYBJ_FILTER_MENU = "hybj_filter_menu";
    public static final String HYBJ_IS_SAVE = "hybj_is_save";
    public static final String TXBJ_MENU = "txbj_menu";
    public static final String HYBJ_CHOSE = "hybj_chose";

//    quotesearch
    public static final String URL = "url";
    /**
     * The value "fun_id" begins with Func_HEAD_LETTER ("fun_"), so a prefix test on that letter
     * string also matches this key's text.
     */
    public static final String FUNC_ID = "fun_id";
    public static final String FUNC_ID_NAME = "fun_id_name";
    public static final String SEARCH_HISTORY = "search_history";

    public static final String PUSHMSG_INFO = "pushmsg_info";

    //Login
    public static final String LOGINED_ACCOUNT_INFO = "logined_account_info";
    public static final String INTRO_VERSION= "intro_version";

    //Trade
    public static final String DEFAULT_JGLB = "default_jglb";
    public static final String DEFAULT_CDJGSJ = "default_cdjgsj";
    public static final String DEFAULT_CDMDSL = "default_cdmdsl";
    public static final String DEFAULT_KCSL = "default_kcsl";
    public static final String DEFAULT_WTFG = "default_wtfg";

    public static final String CFGFILE = "cfgfile";
    public static final String HQ_06_CRC32 = "hq_06_crc32";
    public static final String TRADE_QUERY_OPTION = "trade_query_option";
    public static final String RMB_ACCOUNT = "rmb_account";
    /**
     * RMB_BZ_TYPE, US_BZ_TYPE and HK_BZ_TYPE are the codes "1", "2" and "4", held as strings.
     * Compare them with equals rather than ==, because strings built at run time are not the same
     * objects as these literals.
     */
    public static final String RMB_BZ_TYPE = "1";
    public static final String US_BZ_TYPE = "2";
    public static final String HK_BZ_TYPE = "4";
    public static final String MARKET = "market";

    public static final String RE_LOGIN = "re_login";
    public static final String SETTING_CLEAR = "setting_clear";
    public static final String TRADE_TYPE = "trade_type";
    public static final String FAIL_LOCAL_SELF = "fail_local_self";
    public static final String SITE_PICK = "site_pick";
    /**
     * The value "trade_server" differs from TRADEFILE's "tradefile", so the two never share an
     * entry.
     */
    public static final String LOCAL_QSLIST_FILENAME = "trade_server";
    public static final String FROM_WHICH_PAGE = "from_which_page";
    public static final String FROM_WHICH_PAGE_Account = "from_which_page_account";


    /**
     * isSkin's value is lowercase "isskin", while isHideTitle's value keeps its camel case exactly
     * as "isHideTitle".
     */
    public static final String isSkin = "isskin";
    public static final String isHideTitle = "isHideTitle";
    public static final String SELECT_TYPE = "select_type";

    public static final String USERLIST = "userlist";

    /**
     * The value is "qschoose_first_show", not the word "click" used in the constant name.
     */
    public static final String QSCHOOSE_CLICK = "qschoose_first_show";
    public static final String IS_SYNC_OLD_SEIF_FILE = "is_sync_old_seif_file";

    public static final String FRAGMENT_CAN_BACK = "fragment_can_back";
    public static final String IS_WTCD = "is_wtcd";
    public static final String IS_RISK_TIP = "is_risk_tip";
    public static final String IS_CONFIRM_TIP = "is_confirm_tip";

    public static final String DOWNLOAD_APK_URL = "download_apk_url";

    public static final String JPUSH_REGID = "jpush_regid";

    //第三方token
    public static final String OPENID_WX = "openid_wx";
    /**
     * The four SWITCH_ADDR_ keys share one prefix and differ only in their last word: hq, trade,
     * cert or news.
     */
    public static final String SWITCH_ADDR_HQ = "switch_addr_hq";
    public static final String SWITCH_ADDR_TRADE = "switch_addr_trade";
    public static final String SWITCH_ADDR_CERT = "switch_addr_cert";
    public static final String SWITCH_ADDR_NEWS = "switch_addr_news";
    public static final String OPENID_WB = "openid_wb";
    public static final String OPENID_QQ = "openid_qq";
    /**自定义函数标志头***/
    public static final String Func_HEAD_LETTER = "fun_";
}
