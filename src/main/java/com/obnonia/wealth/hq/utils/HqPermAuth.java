/*
 * Decides whether the current user may use quote features by looking up numeric codes in the
 * comma-separated permission string from UserManager. The entry checks may open a product page or
 * the login page before returning their result. The handle_ methods read login state from the
 * stored username in SecurePrefManager, and the intercept methods read it from LoginManager. An
 * ini flag equal to 1 under hqussetting or hqhksetting turns interception off. The file also holds
 * plain predicates over market and zqlb codes.
 */
package com.obnonia.wealth.hq.utils;

import android.content.Context;
import android.text.TextUtils;

import com.obnonia.wealth.app.QlgHqApp;
import com.obnonia.wealth.common.utils.PageUtils;
import com.obnonia.wealth.hq.login.LoginManager;
import com.obnonia.wealth.hq.newlogin.UserManager;
import com.obnonia.wealth.manager.SecurePrefManager;
import com.gallenor.base.bean.StockInfo;

public class HqPermAuth {

    /**
     * Result codes of the handle_ methods; only NO_PERMISSION is returned after a page has been
     * opened.
     */
    public static final int TOURISTS = 0;//游客登陆
    public static final int NO_PERMISSION = 1;//无权限
    public static final int HAS_PERMISSION = 2; //有权限

    private static final String PERM_SPLIT = ",";


    /**
     * An empty stored username yields TOURISTS with no navigation. A logged-in user lacking code
     * 49 is sent to the US product URL page and gets NO_PERMISSION.
     */
    public static int handle_ushq_permission(Context context){
        if (TextUtils.isEmpty(SecurePrefManager.getInstance().getString("username"))){
            return TOURISTS;// 游客登陆
        }
        if (!HqPermAuth.isHasUsPerm()){
            PageUtils.openUrlPage(context, null, "#/product/us", true);
            return NO_PERMISSION;
        }
        return HAS_PERMISSION;
    }

    /**
     * Same flow for Hong Kong, but only the real-time codes 32 or 79 count. Delayed access (31)
     * alone still opens the HK product page and yields NO_PERMISSION.
     */
    public static int handle_hkhq_permission(Context context){
        if (TextUtils.isEmpty(SecurePrefManager.getInstance().getString("username",""))){
            return TOURISTS;//游客登陆
        }
        if (!HqPermAuth.isRealTimeHKPerm()) {
            PageUtils.openHkProductPage(context);
            return NO_PERMISSION;
        }
        return HAS_PERMISSION;
    }

    /**
     * 是否含有美股权限
     */
    public static boolean isHasUsPerm(){
        return HqPermAuth.isHasPerm("49");
    }

    /**
     * 判断权限
     */
    public static boolean isInterceptEnterUS(Context context) {
        // The flag defaults to 0 when the key is absent, so interception is on unless the ini sets
        // it to 1. A true result means a page has already been opened.
        int isEnterUSPage = QlgHqApp.getInstance().getMIniFile().ReadInt("hqussetting", "isEnterUSPage", 0);
        if (isEnterUSPage != 1 && !HqPermAuth.isHasUsPerm()) {
            if (LoginManager.getInstance().isUserLogin()) {//用户已经登录
                PageUtils.openUsProductPage(context);
            } else {
                //进入登录页面
                PageUtils.enterHqLoginPage(context);
            }
            return true;
        }
        return false;
    }

    /**
     * 判断是否含有港股实时权限
     */
    public static boolean isRealTimeHKPerm() {
        return isHasPerm("32") || isHasPerm("79");
    }

    /**
     * 判断是否含有港股延时权限
     */
    public static boolean isDelayTimeHKPerm() {
        return HqPermAuth.isHasPerm("31");
    }

    /**
     * 判断权限
     */
    public static boolean isInterceptEnterHK(Context context) {
        int isEnterHKPage = QlgHqApp.getInstance().getMIniFile().ReadInt("hqhksetting", "isEnterHKPage", 0);
        // All four conditions must hold. A logged-in user with neither real-time nor delayed HK
        // access is therefore not intercepted and gets false; only guests without any HK code are
        // sent to login.
        if (isEnterHKPage != 1&& !isRealTimeHKPerm() && !isDelayTimeHKPerm() && !LoginManager.getInstance().isUserLogin()) {
            //进入登录页面
            PageUtils.enterHqLoginPage(context);
            return true;
        }
        return false;
    }

    /**
     * 判断权限
     */
    public static boolean isInterceptEnterRealTimeHK(Context context){
        int isEnterHKPage = QlgHqApp.getInstance().getMIniFile().ReadInt("hqhksetting", "isEnterHKPage", 0);
        // Stricter than isInterceptEnterHK: delayed access alone does not pass. Logged-in users go
        // to the HK product page instead of the login page.
        if (isEnterHKPage != 1 && !isRealTimeHKPerm() ) {
            if (LoginManager.getInstance().isUserLogin()){//用户已经登录
                PageUtils.openHkProductPage(context);
            }else {
                //进入登录页面
                PageUtils.enterHqLoginPage(context);
            }
            return true;
        }
        return false;
    }

    /**
     * HS专属队列权限
     */
    public static boolean getHsQueuePermission(int type) {
        // Types 1 and 2 both map to code 30; any other type gives false without reading the
        // permission list.
        switch (type) {
            case 1:
            case 2:
                return isHasPerm("30");
            default:
                return false;
        }
    }

    /**
     * 是否有沪深股票池权限
     */
    public static boolean isHasHushenStockPoolPerm(){
        return HqPermAuth.isHasPerm("131");
    }

    /**
     * 是否含有港股通票池权限
     */
    public static boolean isHasHkStockPoolPerm() {
        return HqPermAuth.isHasPerm("134");
    }

    /**
     * 是否有该权限
     * @param permValue 权限值
     * @return 权限列表中是否包含该值
     */
    public static boolean isHasPerm(String permValue){
        // Splits on commas, trims each token and compares whole tokens. So "30, 49,131" grants
        // "49" but not "13" or "3". A null or empty permission string grants nothing.
        boolean boolhas=false;
        String permString = UserManager.getInstance().getPermissionsListStr();
        if (TextUtils.isEmpty(permString)) {
            return boolhas;
        }
        String[] strs = permString.split(PERM_SPLIT);
        for (String s : strs) {
            if (TextUtils.equals(s.trim(), permValue)) {
                boolhas=true;
                break;
            }
        }
        return boolhas;
    }

    public static boolean isShowBuySellPoint(StockInfo stockInfo) {
        // False for index securities (zqlb 1) and for markets 18, 19, 4, 9 and 10. A null
        // stockInfo throws NullPointerException.
        return stockInfo.zqlb != 1 // 指数
                && stockInfo.market != 18 // 上海期权
                && stockInfo.market != 19 // 深圳期权
                && stockInfo.market != 4 // 股指期货
                && stockInfo.market != 9 // 板块指数
                && stockInfo.market != 10;
    }

    public static boolean isSupportQx(int market, int zqlb) {
        return (market == 1 && (zqlb == 2 || zqlb == 3)) ||
                (market == 2 && (zqlb == 2 || zqlb == 3 || zqlb == 4 || zqlb == 8 || zqlb == 9|| zqlb == 19)) ||
                (market == 3 && (zqlb == 10 || zqlb == 11)) ||
                (market == 16 && (zqlb == 103 || zqlb == 104 || zqlb == 105));
    }

    /**
     * Uses the same market and zqlb pairs as isSupportQx, plus any security with zqlb 1 in any
     * market. So market 9 with zqlb 1 is true here but false in isSupportQx.
     */
    public static boolean useToKlineDataForDay(int market, int zqlb) {
        return (market == 1 && (zqlb == 2 || zqlb == 3)) ||
                (market == 2 && (zqlb == 2 || zqlb == 3 || zqlb == 4 || zqlb == 8 || zqlb == 9|| zqlb == 19)) ||
                (market == 3 && (zqlb == 10 || zqlb == 11)) ||
                (market == 16 && (zqlb == 103 || zqlb == 104 || zqlb == 105)) ||
                ( 1 == zqlb);
    }
}
