/*
 * Sets isClearTradePwd to false, then posts one event chosen by the previous login type: 1 posts
 * SwitchAccountEvent, 2 posts DialogLoginSucessEvent and 0 posts a sticky LoginEvent(4). Any other
 * value posts nothing.
 */
package com.obnonia.hktrade.common.utils;

import com.obnonia.hktrade.app.QLHKMobileApp;
import com.obnonia.hktrade.common.event.DialogLoginSucessEvent;
import com.obnonia.hktrade.common.event.SwitchAccountEvent;
import com.gallenor.base.resp.LoginEvent;

import org.greenrobot.eventbus.EventBus;

public class LoginSendEventUtil {
    public static void LoginSendEvent(int priviousLoginType) {
        QLHKMobileApp.getInstance().isClearTradePwd = false;
        if (priviousLoginType == 1) {
            //切换账号登录成功
            EventBus.getDefault().post(new SwitchAccountEvent());
        } else if (priviousLoginType == 2) {
            EventBus.getDefault().post(new DialogLoginSucessEvent());
        } else if (priviousLoginType == 0) {
            EventBus.getDefault().postSticky(new LoginEvent(4));
        }
    }
}
