/*
 * ARouter provider contract to log in by account and password, or to open a login Activity.
 */
package com.gallenor.base.router;

import android.app.Activity;

import com.alibaba.android.arouter.facade.template.IProvider;

public interface QlgHqLoginService extends IProvider {

    void login(String account, String pwd);

    void startActivityHqLogin(Activity activity);
}
