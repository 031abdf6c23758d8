/*
 * Answers quote permission, quote status and login queries. Each call looks up QlgSdkGetHqService
 * through ARouter again and then checks one or more permission code strings or forwards the call,
 * so nothing is cached between calls.
 */
package com.obnonia.hktrade.common.utils;

import android.text.TextUtils;

import com.alibaba.android.arouter.launcher.ARouter;
import com.gallenor.base.router.hqimpl.QlgSdkGetHqService;

public class HqPermUtils {

    /**
     * 港股实时权限
     */
    public static boolean isRealTimeHKPerm() {
        QlgSdkGetHqService qlgSdkGetHqService = ARouter.getInstance().navigation(QlgSdkGetHqService.class);
        // Real-time access holds if either of the two codes is granted.
        return (qlgSdkGetHqService.isHasPerm("32")
                || qlgSdkGetHqService.isHasPerm("79"));
    }

    /**
     * 港股延时权限
     */
    public static boolean isDelayTimeHKPerm() {
        return ARouter.getInstance().navigation(QlgSdkGetHqService.class).isHasPerm("31");
    }

    /**
     * 美股权限
     */
    public static boolean isHasUsPerm() {
        return ARouter.getInstance().navigation(QlgSdkGetHqService.class).isHasPerm("49");
    }

    /**
     * 沪深队列权限
     */
    public static boolean getHsQueuePermission(final int hsQueeState) {
        QlgSdkGetHqService qlgSdkGetHqService = ARouter.getInstance().navigation(QlgSdkGetHqService.class);
        // Only queue states 1 and 2 consult the service. Any other state returns false, even
        // though the service lookup above has already run.
        if (hsQueeState == 1 || hsQueeState == 2) {
            boolean hasHsPermission = qlgSdkGetHqService.isHasPerm("30");
            return hasHsPermission;
        } else {
            return false;
        }
    }

    /**
     * 获取权限字符串
     */
    public static String getPermissionStr() {
        return ARouter.getInstance().navigation(QlgSdkGetHqService.class).getPermissionStr();
    }

    /**
     * 行情状态
     */
    public static boolean getHqStatus() {
        return ARouter.getInstance().navigation(QlgSdkGetHqService.class).getHqState();
    }

    /**
     * 沪深权限
     */
    public static boolean getHsPermisssion(){
        String perStr = getPermissionStr();
       // An empty permission string means no permission. Otherwise permission holds unless some
       // comma-separated entry, once trimmed, equals "0", so "30, 0" gives false and "30,31" gives
       // true.
       boolean  hasPermisstion = !TextUtils.isEmpty(perStr);
        String perArr[] = perStr.split(",");
        for (String per : perArr){
            if (TextUtils.equals(per.trim(),"0")){
                hasPermisstion = false;
                break;
            }
        }
        return hasPermisstion;
    }

    /**
     * 用户登录
     */
    public static boolean isUserLogin() {
        return ARouter.getInstance().navigation(QlgSdkGetHqService.class).isUserLogin();
    }
}
