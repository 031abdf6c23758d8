/*
 * Integer IDs for top-level pages and tabs. FragmentUtils switches on these values, both to build
 * a page and to pick an ini menu section. Not every number from 0 up is used, and HK_TRADE jumps
 * to 20.
 */
package com.obnonia.wealth.common.utils;

public class PageID {
    /**
     * 首页
     */
    public static final int SY = 0;
    /**
     * 自选
     */
    public static final int SELF = 1;

    /**
     * 行情
     */
    public static final int HQ = 2;

    /**
     * 资讯
     */
    public static final int NEWS = 3;
    /**
     * 我的
     */
    public static final int MINE = 4;
    /**
     * 交易
     */
    public static final int TRADE = 5;

    /**
     * 排行
     */
    public static final int RANK = 6;

    /**
     * 指数
     */
    public static final int INDEX = 7;
    /**
     * 扩展指数
     */
    public static final int OTHER = 8;
    /**
     * 沪深
     */
    public static final int HUSHEN = 9;

    /**
     * 港股
     */
    public static final int HK = 10;

    /**
     * 美股
     */
    public static final int US = 11;

    /**
     * 指数2  股转指数
     */
    public static final int INDEX2 = 12;
    /**
     * 期权交易
     */
    public static final int ZHANGDL_trade = 13;
    /**
     * SETTING and TXBJ_HQ share the value 14, so any switch treats them as one page, and a switch
     * cannot list both as separate cases.
     */
    public static final int SETTING = 14;
    public static final int TXBJ_HQ = 14;
    /**
     * 我的交易tab
     */
    public static final int TRADE_MINE = 15;

    /**
     * 港股交易
     * */
    public static final int HK_TRADE = 20;

}
