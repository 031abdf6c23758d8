/*
 * Static helpers that build Intents and start activities: web pages, login, search, stock lists,
 * stock pools and intro pages. URL openers route to either a Cordova activity or a plain WebView
 * activity. Most helpers return silently on a null context or an empty URL. Login and permission
 * state from LoginManager and HqPermAuth decide where the stock pool entry leads.
 */
package com.obnonia.wealth.common.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.obnonia.wealth.base.CordovaWebViewActivity;
import com.obnonia.wealth.base.WebViewActivity;
import com.obnonia.wealth.hq.activity.QLHKStockListActivity;
import com.obnonia.wealth.hq.activity.QLHqLoginActivity;
import com.obnonia.wealth.hq.activity.QLJSBridgeWebViewActivity;
import com.obnonia.wealth.hq.activity.QLSearchCodeActivity;
import com.obnonia.wealth.hq.activity.GalleNorListActivity;
import com.obnonia.wealth.hq.activity.QlgFtActivity;
import com.obnonia.wealth.hq.bean.StockCfgInfo;
import com.obnonia.wealth.hq.login.LoginManager;
import com.obnonia.wealth.hq.stockpool.QlgStockPoolActivity;
import com.obnonia.wealth.hq.utils.HqPermAuth;
import com.obnonia.wealth.manager.HQmenuAuthManager;
import com.gallenor.base.bean.StockInfo;
import com.gallenor.base.logger.QlgLog;

/**
 * 转场工具类
 */
public class PageUtils {
    private static final String TAG = "PageUtils";

    /**
     * 打开网页
     *
     * @param context
     * @param title
     * @param url
     * @param isHideTitle (true显示 false隐藏)
     */
    public static void openUrlPage(Context context, String title, String url, boolean isHideTitle) {
        if (context == null || TextUtils.isEmpty(url)) {
            return;
        }
        Intent intent;
        // Only the substrings "http:" and "https:" are checked. Hash routes such as "#/product/hk" and any other
        // URL open in the Cordova activity.
        if (url.indexOf("http:") == -1 && url.indexOf("https:") == -1) { //加载js的html
            intent = new Intent(context, CordovaWebViewActivity.class);
        } else {
            intent = new Intent(context, WebViewActivity.class);
        }
        intent.putExtra("title", title);
        intent.putExtra("url", url);
        // The extra is stored inverted as a string: passing true writes "0" and passing false
        // writes "1".
        intent.putExtra("isHideTitle", isHideTitle ? "0" : "1");
        QlgLog.i(TAG, "url-->" + url);
        context.startActivity(intent);
    }

    /**
     * 打开JsBridge网页
     *
     * @param context
     * @param url
     * @param title
     * @param isSkinStr 是否换肤
     */
    public static void openUrlJsBridgeWebView(Context context, String url, String title, String isSkinStr) {
        if (context == null || TextUtils.isEmpty(url)) {
            return;
        }
        Intent intent = new Intent(context, QLJSBridgeWebViewActivity.class);
        intent.putExtra("url", url);
        // Null title and skin arguments are replaced with "", so the JsBridge activity always
        // finds a String extra under both keys.
        if (null != title) {
            intent.putExtra("title", title);
        } else {
            intent.putExtra("title", "");
        }
        if (null != isSkinStr) {
            intent.putExtra("isskin", isSkinStr);
        } else {
            intent.putExtra("isskin", "");
        }

        QlgLog.i(TAG, "url-->" + url);
        context.startActivity(intent);
    }

    /**
     * 打开港股产品页面
     *
     * @param context
     */
    public static void openHkProductPage(Context context) {
        // This hash route has no http or https scheme, so openUrlPage sends it to the Cordova
        // activity.
        String url = "#/product/hk";
        openUrlPage(context, "港股", url, true);
    }


    /**
     * 打开美股产品页面
     *
     * @param context
     */
    public static void openUsProductPage(Context context) {

        openUrlPage(context, "", "#/product/us", true);

    }

    /**
     * Unlike openUrlPage, this always uses WebViewActivity whatever the URL scheme, and it passes
     * the navigation bar style instead of a title.
     */
    public static void openUrlPageForNavigationBarStyle(Context context, String navigationBarStyle, String url) {
        if (context == null || TextUtils.isEmpty(url)) {
            return;
        }
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra("display_nav", navigationBarStyle);
        intent.putExtra("url", url);
        QlgLog.i(TAG, "url-->" + url);
        context.startActivity(intent);
    }

    public static void openUrlPage(Context context, String url) {
        openUrlPage(context, "", url, true);
    }

    public static void enterListPage(Context context, StockCfgInfo cfgInfo) {
        if (context == null) {
            return;
        }
        Intent intent = new Intent();
        intent.setClass(context, GalleNorListActivity.class);
        intent.putExtra("stockcfginfo", cfgInfo);
        context.startActivity(intent);
    }

    //调登录页
    public static void enterHqLoginPage(Context context) {
        // With no child given, "hq_child" is set to -1.
        enterHqLoginPage(context, "hq_child", -1);
    }

    public static void enterHqLoginPage(Context context, int child) {
        enterHqLoginPage(context, "hq_child", child);
    }

    public static void enterHqLoginPage(Context context, String key, int val) {
        if (context == null) {
            return;
        }
        Intent intent = new Intent();
        intent.setClass(context, QLHqLoginActivity.class);
        intent.putExtra(key, val);
        context.startActivity(intent);
    }

    /**
     * phone must be non-null, because its length is read directly. An empty phone sends only
     * "hq_child" = -1, the same as the one-argument overload.
     */
    public static void enterHqLoginPage(Context context, String phone, String pswd) {
        if (context == null) {
            return;
        }
        Intent intent = new Intent();
        intent.setClass(context, QLHqLoginActivity.class);
        if (phone.length() > 0) {
            intent.putExtra("username", phone);
            intent.putExtra("password", pswd);
        } else {
            intent.putExtra("hq_child", -1);
        }
        context.startActivity(intent);
    }

    /**
     * There is no null check on context here, unlike most helpers in this class.
     */
    public static void enterSearchCodePage(Context context) {
        Intent intent = new Intent(context, QLSearchCodeActivity.class);
        context.startActivity(intent);
    }

    // 进入行情子列表页面
    public static void enterHqListPage(Context context, StockCfgInfo cfgInfo) {
        // Only a null cfgInfo is guarded here, not a null context. A stockType of -24 opens the HK
        // list activity, and every other type opens the general list.
        if (cfgInfo == null) {
            return;
        }
        Intent intent = new Intent();
        intent.setClass(context, cfgInfo.stockType == -24 ? QLHKStockListActivity.class : GalleNorListActivity.class);
        intent.putExtra("stockcfginfo", cfgInfo);
        context.startActivity(intent);
    }

    public static void enterPage(Context context, Class cls) {
        if (context == null) {
            return;
        }
        Intent intent = new Intent();
        intent.setClass(context, cls);
        context.startActivity(intent);
    }

    /**
     * 打开全景页面
     *
     * @param context
     * @param marketType
     */
    public static void openQJProductPage(Context context, int marketType) {
        // If either rights check matches the market, the topWin intro page opens; otherwise the
        // perfectTrading intro opens. Both are http URLs, so they open in WebViewActivity.
        if (HQmenuAuthManager.isNeedTopwinRights(marketType) || HQmenuAuthManager.isNeedHJJTRights(marketType)) {
            String url = "http://www.stockapp.example/wap/pages/introduce/topWin.html?showHead=0";
            PageUtils.openUrlPage(context, url);
        } else {
            openUrlPage(context, "http://www.stockapp.example/wap/pages/introduce/perfectTrading.html?showHead=0");
        }
    }

    /**
     * A logged-out user is sent to login first. A user with neither pool permission gets the
     * Shanghai/Shenzhen intro page. If both permissions are held, the Shanghai/Shenzhen pool wins,
     * and is_hushen_stockpool tells the activity which pool to show.
     */
    public static void enterStockPool(Context context) {
        if (!LoginManager.getInstance().isUserLogin()) {//未登录 去登录
            PageUtils.enterHqLoginPage(context);
            return;
        }

        if (!HqPermAuth.isHasHushenStockPoolPerm() && !HqPermAuth.isHasHkStockPoolPerm()) {//没权限-介绍页
            PageUtils.enterHushenStockPoolIntro(context);
        } else {//有权限 进入对应股票池
            if (HqPermAuth.isHasHushenStockPoolPerm()) {
                Intent intent = new Intent(context, QlgStockPoolActivity.class);
                intent.putExtra("is_hushen_stockpool", true);
                context.startActivity(intent);
            } else {
                Intent intent = new Intent(context, QlgStockPoolActivity.class);
                intent.putExtra("is_hushen_stockpool", false);
                context.startActivity(intent);
            }
        }
    }

    /**
     * 沪深股票池
     *
     * @param context
     */
    public static void enterHushenStockPoolIntro(Context context) {
        String url = "http://www.stockapp.example/wap/pages/introduce/stockPool.html?showHead=0";
        openUrlPage(context, url);
    }

    public static void enterHkStockPoolIntro(Context context) {
        String url = "http://www.stockapp.example/wap/pages/introduce/hkStockPool.html?showHead=0";
        openUrlPage(context, url);
    }

    /**
     * The configuration passed to the activity is built here with fixed label, market and
     * stockType values, not taken from the caller.
     */
    public static void enterFztFdt(Context context) {
        if (context == null) {
            return;
        }
        Intent intent = new Intent(context, QlgFtActivity.class);
        StockCfgInfo stockCfgInfo = new StockCfgInfo();
        stockCfgInfo.label = "封停";
        stockCfgInfo.market = 103;
        stockCfgInfo.stockType = 100;
        intent.putExtra("stockcfginfo", stockCfgInfo);
        context.startActivity(intent);
    }

    /**
     * For example, market 1, code 600000 and indexNum 2 give
     * "#/jcxf/index?market=1&code=600000&indexType=2". The code goes in unencoded, and the null
     * title passes straight through to the "title" extra.
     */
    public static void enterJcxfIntro(Context context, StockInfo info, int indexNum) {
        String url = "#/jcxf/index?market=" + info.market
                + "&code=" + info.zqdm
                + "&indexType=" + indexNum;
        openUrlPage(context, null, url, true);
    }

    public static void enterJcxfOrder(Context context) {
        String url = "#/mall/order?pid=130";
        openUrlPage(context, null, url, true);
    }

    /**
     * This uses makeWebUrl with node "similarity", so the page opens as a hash route in the
     * Cordova activity.
     */
    public static void enterXsKline(Context context, StockInfo info) {
        String url = makeWebUrl("similarity", info);
        openUrlPage(context, null, url, true);
    }

    public static void enterXtxg(Context context, StockInfo info) {
        String url = makeWebUrl("xtxg", info);
        openUrlPage(context, null, url, true);
    }

    /**
     * A market 1 stock with code 600000 and name X on node "xtxg" gives "#/xtxg?c=600000&m=0&n=X".
     * Code is inserted unencoded; the name is URI-encoded.
     */
    private static String makeWebUrl(String node, StockInfo info) {
        return "#/" + node + "?c=" + info.zqdm + "&m=" + getWebMarket(info) + "&n=" + Uri.encode(info.zqmc);
    }

    /**
     * Only market 1 maps to web market 0, and every other market maps to 1. For example, market 2
     * gives m=1.
     */
    private static int getWebMarket(StockInfo info) {
        int mkt = 1;
        switch (info.market) {
            case 1:
                mkt = 0;
                break;
        }
        return mkt;
    }


}
