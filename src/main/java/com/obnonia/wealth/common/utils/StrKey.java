/*
 * Collects string constants in one place: mostly lowercase key names, plus a few literal display
 * values such as placeholder dashes and a namespace URI. The class has no methods or state. Every
 * member is a static final String literal, so Java copies each value into the classes that use it
 * at compile time, and changing a value means rebuilding those classes too. Values are plain text
 * matched exactly and case-sensitively, so two constants with the same text act as a single key.
 */
package com.obnonia.wealth.common.utils;

/**
 * String类型定义类
 */
public class StrKey {
    /**
     * The five switch-address keys share the switch_addr_ prefix and differ only in their suffix,
     * so each suffix must stay unique for their entries to stay apart.
     */
    public static final String SWITCH_ADDR_TRADE = "switch_addr_trade";
    public static final String SWITCH_ADDR_TRADE_QQ = "switch_addr_trade_qq";
    public static final String SWITCH_ADDR_HQ = "switch_addr_hq";
    public static final String SWITCH_ADDR_NEWS = "switch_addr_news";
    public static final String SWITCH_ADDR_CERT = "switch_addr_cert";
    /**
     * Holds a namespace URI rather than a key name; it uses the Android schema host but ends in
     * its own final segment.
     */
    public static final String GALLENOR_NAME_SPACE = "http://schemas.android.com/android/qlres";


    public static final String AGREED_AUTO_SYNC = "agreed_auto_sync";//是否同意自选更新


    /**
     * 分类取值, 首字母
     */
    public static final String Func_HEAD_LETTER = "fun_";

    /**
     * 导航条
     */
    public static final String NAVIGATIONBAR = "display_nav";
    /**
     * REPLACE, REPLACE_ZERO and, further down, OPTION_REPLACE and NO_POS hold literal text rather
     * than key names, and REPLACE_ZERO keeps three decimal places exactly as written.
     */
    public static final String REPLACE = "--";
    public static final String REPLACE_ZERO = "0.000";
    public static final String MARKET = "market";
    public static final String TRADE_TYPE = "trade_type";
    public static final String STOCK_TYPE = "stock_type";
    /**
     * 协议模式
     */
    public static final String QUERY_TYPE = "query_type";
    /**
     * The value reads valid_flag, so any code that matches the raw text must use that spelling
     * rather than the constant's name.
     */
    public static final String VAILD_FLAG = "valid_flag";
    /**
     * 新闻/公告内容
     */
    public static final String TITLE = "title";
    public static final String URL = "url";
    public static final String SELFCODE = "selfcode";
    public static final String STOCKCFGINFO = "stockcfginfo";
    public static final String CLXG_TYPE = "clxg_type";
    public static final String STOCK_LIST = "stock_list";
    public static final String STOCK_INFO = "stock_info";
    public static final String STOCK_INDEX = "stock_index";
    public static final String SUB_INDEX = "sub_index";
    public static final String USERLIST = "userlist";
    /**
     * Same text as USERNAME further down, so both constants reach one and the same entry wherever
     * keys are compared.
     */
    public static final String HQ_USENAME = "username";
    public static final String HQ_PASSWORD = "password";
    public static final String HQ_CHILD = "hq_child";    //行情主站, 子站IP
    public static final String DOWNLOAD_APK_URL = "download_apk_url";
    public static final String HOLD_STOCK_AGREE = "hold_stock_agree";    //持股协议
    public static final String HOLD_STOCK_TIMESTAMP = "hold_stock_timestamp";    //持股协议
    public static final String PHONE = "phone";
    public static final String SQL_VERSION = "sql_version";
    public static final String HQ_06_CRC32 = "hq_06_crc32";
    /**
     * Four dashes against the two in REPLACE; the two placeholders are different strings and never
     * compare equal.
     */
    public static final String OPTION_REPLACE = "----";
    public static final String FROM_WHICH_PAGE = "from_which_page";
    /**
     * RMB 账户信息
     */
    public static final String RMB_ACCOUNT = "rmb_account";
    /**
     * The account type codes here and for US and HK below are short digit strings, not ints, so
     * they must be compared with equals rather than parsed or compared by reference.
     */
    public static final String RMB_BZ_TYPE = "1";
    /**
     * 美金账户信息
     */
    public static final String US_ACCOUNT = "us_account";
    public static final String US_BZ_TYPE = "2";
    /**
     * 港币账户信息
     */
    public static final String HK_ACCOUNT = "hk_account";
    public static final String HK_MAMAGE_NAME = "hk_mamage_name";
    public static final String HK_BZ_TYPE = "4";
    /**
     * 存放组合信息对象
     */
    public static final String SELF_GROUPS = "self_groups";
    /**
     * 存放分组内的组合代码
     */
    public static final String SELF_LIST = "self_list";
    /**
     * 组合代码选中
     */
    public static final String SELF_SELECTED = "self_selected";
    public static final String ORDER_NAME = "order_name";
    public static final String ORDER_CONTENT = "order_content";
    public static final String ORDER_COLOR = "order_color";
    public static final String SCREEN_NEW_INDEX = "screen_new_index";
    public static final String NEWS_INFO = "news_info";
    public static final String SKIN_STYLE = "skin_style";

    /**
     * 是否需要替换皮肤
     */
    public static final String isSkin = "isskin";
    /**
     * 取header标签显示否
     */
    public static final String isHideTitle = "isHideTitle";


    public static final String FUNC_ID = "fun_id";
    public static final String FUNC_ID_NAME = "fun_id_name";

    public static final String BACK_EXITAPP = "back_exitapp";
    public static final String CLICK_INDEX = "click_index";
    public static final String CLICK_ZF = "click_zf";
    public static final String LAND_CLICK_INDEX = "land_click_index";
    public static final String LAND_SCREEN_CLICK_INDEX = "land_screen_click_index";
    public static final String FROM_WHICH_PAGE_Account = "from_which_page_account";
    public static final String VISIBLE_INDEX = "visible_index";
    public static final String SELF_CODE_GROUP_ITEM = "self_code_group_item";
    /**
     * Unlike most values here this one is camel-case, and because keys are matched
     * case-sensitively it must be reproduced exactly.
     */
    public static final String KLINE_PERIOD = "kLinePeriod";
    public static final String ACCOUNT_QQ = "account_qq";
    public static final String ACCOUNT_RZRQ = "account_rzrq";
    public static final String ACCOUNT_RZRQ_MARKET = "account_rzrq_market";
    /**
     * The value begins with qs_self_code rather than following the account_ pattern of its
     * neighbours, so the constant's name gives no hint of the stored text.
     */
    public static final String ACCOUNT_GP = "qs_self_code_account";
    public static final String FAIL_LOCAL_SELF = "fail_local_self";
    public static final String ACCOUNT_GP_ZJZH = "account_gp_zjzh";
    public static final String ACCOUNT_GP_MARKET = "account_gp_market";
    public static final String NO_POS = "无仓位";
    public static final String CONTRACT_INFO = "contract_info";
    public static final String IS_SHOW_PANHOU_FENSHI = "is_show_panhou_fenshi";
    /**
     * 设备id
     */
    public static final String DEVICEID = "deviceid";
    public static final String LABEL = "label";
    public static final String QUICK_ORDER_STOCK_CODE = "quick_order_stock_code";
    /**
     * The constant name ends in MARKER while the value ends in market, in line with the
     * neighbouring quick_order_stock_ keys.
     */
    public static final String QUICK_ORDER_STOCK_MARKER = "quick_order_stock_market";
    public static final String QUICK_ORDER_STOCK_NAME = "quick_order_stock_name";
    public static final String QUICK_ORDER_STOCK_FULLSCREEN = "quick_order_stock_fullscreen";
    /**
     * The value leaves out the bs part of the name and reads quick_order_type.
     */
    public static final String QUICK_ORDER_BS_TYPE = "quick_order_type";
    /**
     * 是否展示风险提示
     */
    public static final String IS_RISK_TIP = "is_risk_tip";
    /**
     * 是否展示忽略确认
     */
    public static final String IS_CONFIRM_TIP = "is_confirm_tip";


    /**
     * 自选股类型
     */
    public static final String IS_HUSHEN_STOCKPOOL = "is_hushen_stockpool";

    /**
     * 转强预警分类alert_type
     */
    public static final String INDIC_TYPE = "indic_type";

    /**
     * 转强预警分类名称(显示在标题)
     */
    public static final String INDIC_LABLE = "indic_lable";

    public static final String TXBJ_MENU = "txbj_menu";

    /**
     * 机构预测过滤项
     */
    public static final String HYBJ_FILTER_MENU = "hybj_filter_menu";
    //机构预测选中项
    public static final String HYBJ_CHOSE = "hybj_chose";
    //会议过滤条件标题
    public static final String HYBJ_TITLE = "hybj_title";
    //选择时间保存值
    public static final String HYBJ_DATE = "hybj_date";
    //选择时间保存位置
    public static final String HYBJ_DATE_POS = "hybj_date_pos";

    //选择行业保存值
    public static final String HYBJ_HYD = "hybj_hyd";
    //选择行业保存位置
    public static final String HYBJ_HYD_POS = "hybj_hyd_pos";

    //选择项目保存值
    public static final String HYBJ_XSD = "hybj_xsd";
    //选择项目保存位置
    public static final String HYBJ_XSD_POS = "hybj_xsd_pos";

    public static final String HYBJ_TYPE = "hybj_type";
    public static final String HYBJ_TYPE_POS = "hybj_type_pos";
    //是否保存选择项
    public static final String HYBJ_IS_SAVE = "hybj_is_save";

    public static final String HYINFO = "hyinfo";
    public static final String START_DATE = "startdate";
    public static final String END_DATE = "enddate";


    public static final String OPENID_QQ = "openid_qq";
    public static final String OPENID_WX = "openid_wx";
    public static final String OPENID_WB = "openid_wb";

    //leftControlBase 判断跳转板块列表页
    public static final String IS_PLATE = "isplate";
    public static final String IS_UPSORT = "isupsort";
    /**
     * Resolves to the same text as HQ_USENAME above, so either constant addresses the same entry.
     */
    public static final String USERNAME = "username";
    public static final String USERPWD = "userpwd";

    /**
     * 是否有过引导页标志
     */
    public static final String INTRO_VERSION = "intro_version";

    //是否是新安装的APP
    public static final String INTRO_NEW = "intro_new";
    //启动界面更新
    public static final String INTRO_IMG = "intro_img";

    /**
     * 快捷菜单定义
     */
    public static final String SY_GOU_GU = "sy_gou_gu";
    public static final String SY_ZHULIHEYUE = "sy_zhuliheyue";
    public static final String SY_ZHULI_RENGGOU = "sy_zhuli_renggou";
    public static final String SY_ZHULI_RENGGU = "sy_zhuli_renggu";

    //Trade 登录
    public static final String LOGIN_TIME_OPTION = "login_time_option";
    public static final String LOGIN_TIME_RZRQ = "login_time_rzrq";
    public static final String LOGIN_TIME_STOCK = "login_time_stock";
    public static final String TRADE_QUERY_OPTION = "trade_query_option";
    /**
     * The names spell QURTY, but each value spells query, so these three values follow the same
     * pattern as TRADE_QUERY_OPTION.
     */
    public static final String TRADE_QURTY_TYPE = "trade_query_type";
    public static final String TRADE_QURTY_STOCK = "trade_query_stock";
    public static final String TRADE_QURTY_RZRQ = "trade_query_rzrq";
    public static final String MAINS_ZXGYJ_SWITCH = "mains_zxgyj_switch";
    public static final String MAINS_STATION_SWITCH = "mains_station_switch";


    //ZQDM
    public static final String ZQMC = "zqmc";
    public static final String ZQLB = "zqlb";

    public static final String ZQDM = "zqdm";

    public static final String IS_SYNC_OLD_SEIF_FILE = "is_sync_old_seif_file";//是否从旧文件同步自选股数据
    public static final String IS_SAVE_HYSX = "is_save_hysx";
    public static final String NUMCOLUMNS = "numcolumns";//分析主页表头

    public static final String OPT_PRACTICE = "opt_practice";

    public static final String IS_TREND_ENTRY = "is_trend_entry";

    /**
     * Both checksum-named constants hold only key names ending in _sha1, never digests.
     */
    public static final String HLT_SHA1 = "hlt_sha1";
    public static final String KCB_SHA1 = "kcb_sha1";

    //断网重连
    public static final String RE_LOGIN = "re_login";

    public static final String JPUSH_REGID = "jpush_regid";
    public static final String PUSH_MSG = "push_msg";
    public static final String PUSHMSG_INFO = "pushmsg_info";

    public static final String IS_WTCD = "is_wtcd";

    /**
     * 搜索会话历史记录
     */
    public static final String SEARCH_HISTORY = "search_history";
    public static final String PLATE_LIST = "plate_list";
    /**
     * 首页模块
     */
    public static final String PLATE_INDEX = "plate_index";

    public static final String PUSH_GG_MSG = "push_gg_msg";

    /**
     * 快速委托缺省项访问key
     */
    public static final String DEFAULT_WTFG = "default_wtfg";

    /**
     * These keys, together with DEFAULT_WTFG, share the default_ prefix and are kept apart only by
     * their suffixes.
     */
    public static final String DEFAULT_CDJGSJ = "default_cdjgsj";
    public static final String DEFAULT_JGLB = "default_jglb";
    public static final String DEFAULT_KCSL = "default_kcsl";
    public static final String DEFAULT_CDMDSL = "default_cdmdsl";

}
