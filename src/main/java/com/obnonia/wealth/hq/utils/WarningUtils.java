/*
 * Gates entry to the price-alert web page behind a series of checks, and sends the user to
 * whichever prerequisite is missing. enterWarningPage runs the checks in a fixed order. First, a
 * market 3 stock without real-time HK permission gets a blocking dialog. Then, depending on the
 * app-wide isSupportSecuritiesWarning flag, either a stored trading account or a quote login is
 * required. Finally, notifications must be enabled. When they are off, alertOpenNotification asks
 * the user, and either opens the system notification settings or continues to the same web page.
 * Each failed check ends the call after starting its own screen or dialog.
 */
package com.obnonia.wealth.hq.utils;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.NotificationManagerCompat;
import android.text.TextUtils;
import android.view.View;

import com.alibaba.android.arouter.launcher.ARouter;
import com.obnonia.wealth.R;
import com.obnonia.wealth.app.QlgHqApp;
import com.obnonia.wealth.common.utils.PageUtils;
import com.obnonia.wealth.common.widget.CommonDialog;
import com.obnonia.wealth.hq.login.LoginManager;
import com.obnonia.wealth.hq.widget.PermissionDialog;
import com.gallenor.base.bean.StockInfo;
import com.gallenor.base.thirdtools.QlStatService;
import com.gallenor.base.utils.ActivityUtils;
import com.gallenor.base.utils.QLSpUtils;
import com.fendarel.RouterForJiaYin;

/**
 * 预警工具类
 */
public class WarningUtils {

    /**
     * 进入到预警页面
     * 支持证券预警：不用登陆行情；如果没有设置交易账号，直接跳转到交易登陆页面。
     * 其他：没有登陆行情的话需要去登陆，登陆后进入前端页面设置。
     */
    public static void enterWarningPage(Context context, StockInfo mStockInfo) {
        // The statistics event is recorded before the null check, so it fires even when mStockInfo
        // is null and nothing else happens.
        QlStatService.onEvent(context, "yujin", "yujin");
        if (mStockInfo == null) { return; }
        // This check comes before both login branches, so it wins over every other prerequisite:
        // such a stock never reaches the account, login or notification checks.
        if (mStockInfo.market == 3 && !HqPermAuth.isRealTimeHKPerm()) {//延时港股行情
            showWarningDialog(context, "您当前是延时港股行情，无法设置预警");
            return;
        }
        if (QlgHqApp.getInstance().isSupportSecuritiesWarning) {//支持a股预警
            // A null or empty value stored under qs_self_code_account counts as no trading
            // account. This branch never looks at the quote login state.
            if (TextUtils.isEmpty(QLSpUtils.getInstance().getString("qs_self_code_account"))) {//没有交易账号
                //需要进入交易账户登陆页面进行登陆设置
                ARouter.getInstance().build("/tradestock_Activity/main").navigation();
                return;
            }
            if (!isOpenNotification(context)) {//通知是否打开
                alertOpenNotification(context, mStockInfo);
                return;
            }

            // This branch builds its URL with hs_getWarnWebUrl, while the login branch below uses
            // getWarnWebUrl. The decline button in alertOpenNotification chooses between the two
            // by the same flag, so the two places must stay in step.
            PageUtils.openUrlPage(context, "", WarnDataManager.getInstance().hs_getWarnWebUrl(mStockInfo), true);
            return;
        }

        // Reached only when securities warning is not supported; here the quote login takes the
        // place of the trading-account check.
        if (!LoginManager.getInstance().isUserLogin()) {//没登陆行情账户
            PageUtils.enterHqLoginPage(context);
            return;
        }

        if (!isOpenNotification(context)) {//通知是否打开
            alertOpenNotification(context, mStockInfo);
            return;
        }

        // Only this branch records this extra event. The securities branch and the decline path of
        // the notification dialog open the page without it.
        RouterForJiaYin.getInstance().recordEventToNwd("event_entryWarning");
        PageUtils.openUrlPage(context, "", WarnDataManager.getInstance().getWarnWebUrl(mStockInfo), true);
    }

    /**
     * 判断手机通知是否打开
     */
    private static boolean isOpenNotification(Context context) {
        // Uses the app-wide notification switch as reported by NotificationManagerCompat.
        return NotificationManagerCompat.from(context).areNotificationsEnabled();
    }

    /**
     * 进入手机设置的通知权限页面（手机通知没打开）
     */
    private static void alertOpenNotification(Context mContext, StockInfo mStockInfo) {
        // Either button moves on. Confirm opens notification settings; decline still opens the
        // warning page for the current mode, so declining does not block the user.
        new CommonDialog(mContext, "提示", mContext.getString(R.string.txt_notification),
                "前往开启", "暂不开启")
                .setOnDiaLogListener(new CommonDialog.OnDialogListener() {
                    @Override
                    public void dialogPositiveListener(View contentView, DialogInterface dialogInterface, int which) {
                        // Confirm does not open the warning page; the user has to enter again
                        // after changing the setting.
                        enterSettingNotificationPage(mContext);
                    }

                    @Override
                    public void dialogNegativeListener(View contentView, DialogInterface dialog, int which) {
                        PageUtils.openUrlPage(mContext, "", QlgHqApp.getInstance().isSupportSecuritiesWarning
                                ? WarnDataManager.getInstance().hs_getWarnWebUrl(mStockInfo)
                                : WarnDataManager.getInstance().getWarnWebUrl(mStockInfo), true);
                    }
                }).showDialog();
    }

    /**
     * Tries the app notification settings screen first, filling the platform extras plus the
     * app_package and app_uid extras. If starting it throws, it falls back to the app details
     * screen for this package.
     */
    private static void enterSettingNotificationPage(Context context) {
        try {
            Intent intent = new Intent();
            intent.setAction("android.settings.APP_NOTIFICATION_SETTINGS");
            intent.putExtra("android.provider.extra.APP_PACKAGE", context.getPackageName());
            intent.putExtra("android.provider.extra.CHANNEL_ID", context.getApplicationInfo().uid);
            intent.putExtra("app_package", context.getPackageName());
            intent.putExtra("app_uid", context.getApplicationInfo().uid);
            ActivityUtils.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
            //异常情况下进入App设置界面
            Intent intent = new Intent();
            // The fallback start is not inside a try, so an exception thrown here reaches the
            // caller.
            intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
            intent.setData(Uri.fromParts("package", context.getPackageName(), null));
            ActivityUtils.startActivity(intent);
        }
    }

    /**
     * Shows the message in a PermissionDialog whose confirm action opens the HK product page,
     * while cancel does nothing.
     */
    private static void showWarningDialog(final Context mContext, String msg) {
        final PermissionDialog mPermissionDialog = new PermissionDialog(mContext);
        mPermissionDialog.builder().setContentText(msg);

        //配置是否隐藏港股广告跳转文字
        if (QlgHqApp.getInstance().getMIniFile().ReadInt("hqhksetting", "hideSubMainHKAdText", 0) == 1) {
            // An empty click text hides the link when the ini value
            // hqhksetting/hideSubMainHKAdText reads as 1. Any other value shows the
            // ql_hk_get_current text.
            mPermissionDialog.setClickText("");
        } else {
            mPermissionDialog.setClickText(mContext.getString(R.string.ql_hk_get_current));
        }
        mPermissionDialog.setOnClickListerner(new PermissionDialog.IOnClickListerner() {
            @Override
            public void OnClickConfirm() {
                PageUtils.openHkProductPage(mContext);
            }

            @Override
            public void OnClickCancel() {

            }
        });
        mPermissionDialog.show();
    }
}
