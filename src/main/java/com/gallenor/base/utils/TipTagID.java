/*
 * Holds the string ids that tag the app's tips and maps each id to its display label.
 */
package com.gallenor.base.utils;

import android.text.TextUtils;

public class TipTagID {
    public static final String TIP_HQ_LIST = "tip_hq_list";
    public static final String TIP_TREND_KLINE = "tip_trend_kline";
    public static final String TIP_TREND_INDEX = "tip_trend_index";
    public static final String TIP_KLINE_INDEX = "tip_kline_index";
    public static final String TIP_KLINE_INDIC = "tip_kline_indic";
    public static final String TIP_MAIN_OPEN = "tip_main_trade";
    public static final String TIP_TRADE = "tip_trade";

    /**
     * A null or empty id, and any id that matches no case, returns "".
     */
    public static String getTipName(String tid) {
        if (TextUtils.isEmpty(tid))
            return "";
        // A String switch compares with equals, so an id matches only by exact, case-sensitive
        // text.
        switch (tid) {
            case TIP_HQ_LIST:
                return "列表提示";
            case TIP_TREND_KLINE:
                return "个股详情提示1";
            case TIP_TREND_INDEX:
                return "个股详情提示2";
            case TIP_KLINE_INDEX:
                return "个股详情提示3";
            case TIP_KLINE_INDIC:
                return "个股详情提示4";
            case TIP_MAIN_OPEN:
                return "首页交易提示";
            case TIP_TRADE:
                return "股票交易提示";
        }
        return "";
    }
}
