/*
 * Callback that a third-party login invokes with the context and id after a successful login.
 */
package com.fendarel;

import android.content.Context;

/**
 * 描述：第三方登陆，登陆成功的回调
 */

public interface IThirdLogCallBack {

    void onLogin(Context context, int thirdId);
}
