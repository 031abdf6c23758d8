package com.gallenor.base.router;

import android.content.Context;

import com.alibaba.android.arouter.facade.template.IProvider;
import com.gallenor.base.push.QlgPushResp;

public interface QlgPushService extends IProvider {

    /**
     * 处理极光注册
     */
    void jpushReg(String registrationIds);

    /**
     * 处理推送
     * @param context
     * @param title
     * @param message
     * @param extrasMap
     */
    void recvJPushMessage(Context context, String title, String message, String extrasMap);

    /**
     * 通知栏打开
     *
     * @param context
     * @param title
     * @param message
     * @param extrasMap
     */
    void openJPushNotification(Context context, String title, String message, String extrasMap);


    /**
     * Takes an already parsed QlgPushResp. QlgPushResp.toJson can return null, so callers need to
     * check its result before passing it here.
     */
    void openCustomPushNotification(Context context, QlgPushResp resp);

    void handleCustomPush(QlgPushResp resp);

}
