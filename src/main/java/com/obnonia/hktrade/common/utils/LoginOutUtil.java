/*
 * Clears the trade-login state held on the app singleton. loginout does a full logout: it resets
 * the login flags and LoginIndex, closes the trade connection if one exists, empties loginedInfos,
 * clears the relogin manager's success flag and posts a LoginEvent(4). closeTradeNet does only the
 * flag, LoginIndex and connection steps.
 */
package com.obnonia.hktrade.common.utils;

import com.obnonia.hktrade.app.QLHKMobileApp;
import com.obnonia.hktrade.trade.login.manager.TradeReLoginManager;
import com.gallenor.base.resp.LoginEvent;

import org.greenrobot.eventbus.EventBus;

/**
 * desc:  退出登录工具类 ,鉴于对于登录数据清除的统一逻辑处理
 * <p>
 * *公共方法调用 ：退出登录，交易网络断开 ，
 */

public class LoginOutUtil {

    public static void loginout() {
        QLHKMobileApp application = QLHKMobileApp.getInstance();
        application.isHKTradeLogin = false;//登录成功的标志设置为false
        application.logout = true;
        application.newsAccountInfo.mBasicInfo.LoginIndex ="";
        if (application.mTradeHkNet != null) {
            application.mTradeHkNet.closeConnect();
        }
        application.loginedInfos.clear();
        TradeReLoginManager.getInstance().setTradeLoginSuccess(false);
        // Posted sticky, so subscribers that register after logout still receive the event.
        EventBus.getDefault().postSticky(new LoginEvent(4));
    }

    /**
     * 交易网关连接关闭
     */
    public static void closeTradeNet() {
        QLHKMobileApp application = QLHKMobileApp.getInstance();
        application.logout = true;
        application.isHKTradeLogin = false;//登录成功的标志设置为false
        application.newsAccountInfo.mBasicInfo.LoginIndex = "";
        if (application.mTradeHkNet != null) {
            application.mTradeHkNet.closeConnect();
        }
    }
}
