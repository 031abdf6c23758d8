/*
 * Routes push messages from JPush and from the custom channel either to an in-app dialog or to a
 * screen. While the app is in the foreground, arrivals open DialogActivity or MsgDialogActivity
 * through openMsgDialogInForeground. Notification taps go through turnToActivity. When the app
 * object is missing or the hq connection is not connected, it starts the splash screen with the
 * target packed as extras; otherwise it opens the stock detail or message dialog directly.
 * getLongContent picks the target: 0 or -1 for a stock, 1 for a message.
 */
package com.obnonia.wealth.sdk;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.Gson;
import com.obnonia.wealth.app.QlgHqApp;
import com.obnonia.wealth.base.DialogActivity;
import com.obnonia.wealth.base.MsgDialogActivity;
import com.obnonia.wealth.hq.bean.PushMsgInfo;
import com.obnonia.wealth.hq.utils.PageSwitchUtils;
import com.obnonia.wealth.main.QlgSplashActivity;
import com.obnonia.wealth.manager.SecurePrefManager;
import com.obnonia.wealth.net.NettyManager;
import com.gallenor.base.bean.StockInfo;
import com.gallenor.base.logger.QlgLog;
import com.gallenor.base.push.QlgPushResp;
import com.gallenor.base.router.QlgPushService;
import com.gallenor.base.utils.ActivityUtils;
import com.gallenor.base.utils.Foreground;
import com.gallenor.base.utils.QLSpUtils;

@Route(path = "/servicehq/push")
public class QlgPushOpenHqServiceImpl implements QlgPushService {

    /**
     * The tag is the interface's simple name, not this class's.
     */
    private final static String TAG = QlgPushService.class.getSimpleName();

    @Override
    public void jpushReg(String regId) {
        QLSpUtils.getInstance().putString("jpush_regid", regId);
    }

    @Override
    public void recvJPushMessage(Context mContext, String message, String messageID, String messageTitle) {
        // Any exception, including a parse failure, drops the message silently.
        try {
            QlgPushResp.Alert event = new Gson().fromJson(message, QlgPushResp.Alert.class);
            // Without islongexcontent, the message goes on only when a username is stored.
            if (TextUtils.isEmpty(event.islongexcontent)) {
                String userName = SecurePrefManager.getInstance().getString("username");
                if (TextUtils.isEmpty(userName)) {
                    return;
                }
            }
            if (!Foreground.defaultInstance().isBackground()) {
                openMsgDialogInForeground(mContext, event, messageID, messageTitle);
            }
        } catch (Exception e) {
            return;
        }
    }

    @Override
    public void openJPushNotification(Context context, String message, String msgTitle, String msgContent) {

        // Unlike recvJPushMessage, this path lets parse errors propagate to the caller.
        QlgPushResp.Alert event = new Gson().fromJson(message, QlgPushResp.Alert.class);
        event.msgTitle = msgTitle;
        event.msgContent = msgContent;
        // message is set to the content as well, so the alert handed on carries the body text
        // under both names.
        event.message = msgContent;
        turnToActivity(context, event);
    }

    @Override
    public void handleCustomPush(QlgPushResp message) {
        if (!Foreground.defaultInstance().isBackground()) {
            // No message ID is available on this path, so an empty string is passed as message.
            openMsgDialogInForeground(ActivityUtils.getTopActivity(), message.payloadResp.aps.alert, "", message.payloadResp.aps.title);
        }
    }

    @Override
    public void openCustomPushNotification(Context context, QlgPushResp message) {
        turnToActivity(context, message.payloadResp.aps.alert);
    }

    @Override
    public void init(Context context) {
        ARouter.getInstance().inject(this);
    }

    private void openMsgDialogInForeground(Context context, QlgPushResp.Alert event, String message, String messageTitle) {
        if (event == null)
            return;

        QlgLog.i(TAG, "[MyReceiver] 接收到推送下来的自定义消息: " + messageTitle);
        // For 0 or -1, the title becomes message and DialogActivity opens. For 1, the third
        // argument (the messageID from recvJPushMessage) becomes message, and MsgDialogActivity
        // opens only when messageid is positive. Any other value shows nothing.
        int longExContent = event.getLongContent();

        if (0 == longExContent || -1 == longExContent) {
            event.message = messageTitle;
            QlgLog.i(TAG, "event:" + event.toString());
            Intent dialogIntent = new Intent(context, DialogActivity.class);
            // NEW_TASK is needed because context may not be an Activity when the push arrives.
            dialogIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            dialogIntent.putExtra("push_msg", event);
            context.startActivity(dialogIntent);

        } else if (1 == longExContent) {
            if (event.messageid > 0) {
                event.message = message;
                openMsgDialog(context, event);
            }
        }
    }

    private void turnToActivity(Context context, QlgPushResp.Alert message) {
        QlgLog.i(TAG, "turnToActivity");
        //判断app进程是否存活
        if (null == QlgHqApp.getInstance() || !NettyManager.getInstance().createHqNet().isConnect()) {
            Intent splash = new Intent(context, QlgSplashActivity.class);
            Bundle bundleActivity = new Bundle();

            // Example: value 0 packs a StockInfo under "stock_info" and value 1 a PushMsgInfo
            // under "pushmsg_info"; any other value starts the splash with no extras.
            int value = message.getLongContent();
            if (0 == value || -1 == value) {
                StockInfo info = new StockInfo();
                // The casts keep only the low byte of markettype and market.
                info.zqlb = (byte) message.markettype;
                info.market = (byte) message.market;
                info.zqdm = message.code;
                bundleActivity.putSerializable("stock_info", info);
                splash.putExtras(bundleActivity);

            } else if (1 == value) {
                PushMsgInfo msgInfo = new PushMsgInfo();
                msgInfo.messageID = message.messageid;
                msgInfo.messageType = message.msgtypeid;
                msgInfo.message = message.msgContent;
                msgInfo.submsgtypeid = message.submsgtypeid;
                bundleActivity.putSerializable("pushmsg_info", msgInfo);
                splash.putExtras(bundleActivity);
            }
            context.startActivity(splash);
        } else {
            // Same value test, but here the stock opens directly and a value of 1 opens the
            // message dialog; other values do nothing.
            int value = message.getLongContent();
            if (0 == value || -1 == value) {
                StockInfo info = new StockInfo();
                info.zqlb = (byte) message.markettype;
                info.market = (byte) message.market;
                info.zqdm = message.code;
                PageSwitchUtils.jumpToStockDetail(context, info);

            } else if (1 == value) {
                QlgLog.i(TAG, "开始进入系统公告详情页");
                openMsgDialog(context, message);
            }

        }
    }

    private void openMsgDialog2(Context context, QlgPushResp.Alert message) {

        Intent messageIntent = new Intent(context, MsgDialogActivity.class);
        messageIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        messageIntent.putExtra("push_gg_msg", message);
        context.startActivity(messageIntent);
    }

    /**
     * A null context or alert is ignored; otherwise the alert is marked with islongexcontent "1"
     * before MsgDialogActivity receives it under "push_gg_msg".
     */
    private void openMsgDialog(Context context, QlgPushResp.Alert message) {
        if (context == null || message == null)
            return;

        message.islongexcontent = "1";
        openMsgDialog2(context, message);
    }
}
