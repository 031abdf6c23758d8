/*
 * Maps codes to image resource names: a currency code string, a numeric market id looked up in a
 * list of MarketTagBean entries, or a market tag name. Every lookup returns an empty string when
 * nothing matches, so callers test for "" rather than null. Resolving a name to an image is left
 * to the caller.
 */
package com.obnonia.hktrade.common.utils;

import com.obnonia.hktrade.trade.bean.MarketTagBean;

import java.util.List;

public class ImageConfigUtils {


    /**
     * 根据币种类型获取小图标名称
     */
    public static String getImageNameByMoneyType(String moneyType) {
        // Codes outside "0" to "13" fall through the switch and keep this empty default.
        String url = "";
        switch (moneyType) {
            case "0":
                url = "ql_trade_moneytype_unknow";
                break;
            case "1":
                url = "ql_trade_moneytype_cny";
                break;
            case "2":
                url = "ql_trade_moneytype_usd";
                break;
            case "3":
                url = "ql_trade_moneytype_eur";
                break;
            case "4":
                url = "ql_trade_moneytype_hkd";
                break;
            case "5":
                url = "ql_trade_moneytype_aud";
                break;
            case "6":
                url = "ql_trade_moneytype_gbp";
                break;
            case "7":
                url = "ql_trade_moneytype_jpy";
                break;
            case "8":
                url = "ql_trade_moneytype_cad";
                break;
            case "9":
                url = "ql_trade_moneytype_chf";
                break;
            case "10":
                url = "ql_trade_moneytype_nzd";
                break;
            case "11":
                url = "ql_trade_moneytype_myr";
                break;
            case "12":
                url = "ql_trade_moneytype_sgd";
                break;
            case "13":
                url = "ql_trade_moneytype_twd";
                break;
        }
        return url;
    }


    public static String getImageNameByMarketId(int market, List<MarketTagBean> marketTagBeans) {

        // A null list yields "" rather than an exception, and an empty list gives the same result
        // through the loop.
        if (null == marketTagBeans) {
            return "";
        }

        String icon = "";
        // The loop does not stop at the first hit, so when several beans share a tradeMarketId the
        // icon of the last one wins.
        for (MarketTagBean bean : marketTagBeans) {
            if (bean.tradeMarketId == market) {
                icon = bean.icon;
            }
        }

        return icon;
    }


    public static String getImageNameByJsonName(String jsonMarkekTagName) {
        String iconName = "";
        // Matching is exact and case-sensitive, so "hk" or any unlisted tag reaches the default
        // and returns "".
        switch (jsonMarkekTagName) {
            case "HK":
                iconName = "hk_market_icon";
                break;
            case "SH":
                iconName = "h_market_icon";
                break;
            case "SZ":
                iconName = "s_market_icon";
                break;
            case "B":
                iconName = "bstock_market_icon";
                break;

            case "USA":
                iconName = "us_market_icon";
                break;

            case "SINGAPORE":
                iconName = "singapore_market_icon";
                break;

            default:
                break;
        }
        return iconName;
    }
}
