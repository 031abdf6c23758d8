/*
 * Builds web page URLs for a stock's detail views from a view type, a stock code and a market
 * query type. getUrlWithViewType picks one of three builders by queryType. Shanghai/Shenzhen and
 * HK pages sit under kBaseUrl with the HS_suffix or HK_suffix path, and US pages use the Cordova
 * launch URL with a hash route. Each builder maps viewType to a page name and appends the code as
 * _c and a market value as _m. The caller then optionally adds the dark style parameter.
 */
package com.obnonia.wealth.hq.utils;

import android.text.TextUtils;

import com.obnonia.wealth.app.QlgHqApp;

import org.apache.cordova.Config;

/**
 * WebView跳转地址
 */
public class WebviewUrlUtils {

    /**
     * These are public mutable statics, so reassigning them changes every URL built afterwards.
     */
    public static String HS_suffix = "aStocks/";
    public static String HK_suffix = "hkStocks/";

    /**
     * Same as the five-argument overload with dark mode off.
     */
    public static String getUrlWithViewType(int viewType, String stockcode, int marketType, int stockActualType) {
        return getUrlWithViewType(viewType, stockcode, marketType, stockActualType, false);
    }

    public static String getUrlWithViewType(int viewType, String stockcode, int queryType, int stockActualType,
                                            boolean isDarkMode) {
        // A viewType of 0 or an empty code returns an empty string instead of a URL.
        if (viewType == 0 || TextUtils.isEmpty(stockcode)) { return ""; }
        String urlWithViewType;
        // The _m value sent is not always the queryType passed in. 1 becomes 0, 2 becomes 1, 3 and
        // 17 become 5 or 2 depending on stockActualType, and 16 and every other value pass through
        // unchanged.
        if (queryType == 1) {
            urlWithViewType = appendStockSuffix(viewType, stockcode, 0);
        } else if (queryType == 2) {
            urlWithViewType = appendStockSuffix(viewType, stockcode, 1);
        } else if (queryType == 3 || queryType == 17) {//港股
            urlWithViewType = appendHKSuffix(viewType, stockcode, stockActualType == 11 ? 5 : 2);
        } else if (queryType == 16) {//美股
            urlWithViewType = appendUSSuffix(viewType, stockcode, queryType);
        } else {
            urlWithViewType = appendStockSuffix(viewType, stockcode, queryType);
        }
        if (isDarkMode) {
            // Joined with & because every builder already ends in a query string carrying _c and
            // _m.
            urlWithViewType += "&_s=black";
        }
        return urlWithViewType;
    }

    /**
     * 沪深股票
     */
    private static String appendStockSuffix(int viewType, String stockcode, int queryType) {
        StringBuilder builder = new StringBuilder();
        builder.append(QlgHqApp.getInstance().kBaseUrl).append(HS_suffix);
        // For example, viewType 4, code 600000 and queryType 1 give kBaseUrl +
        // "aStocks/index.html?_c=600000&_m=0". A viewType outside 1, 3, 4 and 5 adds no page name,
        // leaving "aStocks/.html".
        switch (viewType) {
            case 1:
                builder.append("news");
                break;
            case 5:
                builder.append("page6");
                break;
            case 4:
                builder.append("index");
                break;
            case 3:
                builder.append("remind");
                break;
            default:
                break;
        }
        return builder.append(".html?_c=").append(stockcode).append("&_m=").append(queryType).toString();
    }

    /**
     * 美股
     */
    private static String appendUSSuffix(int viewType, String stockcode, int queryType) {
        StringBuilder builder = new StringBuilder();
        // Unlike the other builders, this one uses a hash route with no .html and has no case for
        // viewType 3, so that view type yields "#/?_c=...". Its only caller passes 16 as
        // queryType.
        builder.append(Config.parser.getLaunchUrl()).append("#/");
        switch (viewType) {
            case 1:
                builder.append("usNewsList");
                break;
            case 5:
                builder.append("finance");
                break;
            case 4:
                builder.append("dsc");
                break;
            default:
                break;
        }
        return builder.append("?_c=").append(stockcode).append("&_m=").append(queryType).toString();
    }

    /**
     * 港股
     */
    private static String appendHKSuffix(int viewType, String stockcode, int queryType) {
        StringBuilder builder = new StringBuilder();
        // Same page-name mapping as appendStockSuffix, but under HK_suffix.
        builder.append(QlgHqApp.getInstance().kBaseUrl).append(HK_suffix);
        switch (viewType) {
            case 1:
                builder.append("news");
                break;
            case 5:
                builder.append("page6");
                break;
            case 4:
                builder.append("index");
                break;
            case 3:
                builder.append("remind");
                break;
            default:
                break;
        }
        return builder.append(".html?_c=").append(stockcode).append("&_m=").append(queryType).toString();
    }
}
