/*
 * Thin helpers for the quote login and trade visibility: one opens the login page through
 * PageUtils, and two report fixed or app-level flags.
 */
package com.obnonia.wealth.common.utils;

import android.content.Context;

import com.obnonia.wealth.app.QlgHqApp;

public class HqLoginUtils {
    /**
     * 登入行情页面
     * @param context
     */
    public static void startHqLogin(Context context){
        PageUtils.enterHqLoginPage(context);
    }

    /**
     * The trade entry is hidden exactly when the application's hasTradeZZSZ flag is false.
     */
    public static boolean isHiddenTrade() {
        return !QlgHqApp.getInstance().hasTradeZZSZ;
    }

    /**
     * This always returns false, whatever the state of the app.
     */
    public static boolean isAddDefalutSelf() {
        return false;
    }

}
