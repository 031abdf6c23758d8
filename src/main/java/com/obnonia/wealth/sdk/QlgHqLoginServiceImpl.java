/*
 * Router-registered login service. login posts an AutoLoginEvent carrying the credentials for
 * EventBus subscribers, and startActivityHqLogin opens QLHqLoginActivity from the caller's
 * activity; init does nothing.
 */
package com.obnonia.wealth.sdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.obnonia.wealth.hq.activity.QLHqLoginActivity;
import com.obnonia.wealth.hq.event.AutoLoginEvent;
import com.gallenor.base.router.QlgHqLoginService;

import org.greenrobot.eventbus.EventBus;

/**
 * @description：跳转至Hq登录页,Hq重登录
 */
@Route(path = "/servicehq/login")
public class QlgHqLoginServiceImpl implements QlgHqLoginService {

    @Override
    public void init(Context context) {

    }

    @Override
    public void login(String username, String password) {

        // The credentials travel only inside the event; this service keeps nothing.
        AutoLoginEvent autoLoginEvent = new AutoLoginEvent(username, password);
        EventBus.getDefault().post(autoLoginEvent);
    }

    @Override
    public void startActivityHqLogin(Activity activity) {
        Intent intent = new Intent(activity, QLHqLoginActivity.class);
        activity.startActivity(intent);
    }
}
