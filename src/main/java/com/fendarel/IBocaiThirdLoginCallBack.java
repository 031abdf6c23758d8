package com.fendarel;

import android.content.Context;

/**
 * 描述：千龙向外向的登陆接口
 */

public interface IBocaiThirdLoginCallBack {

    /**
     *
     * @param context
     * @param thirdId 当前登陆的id
     * @param callBack 登陆成功回调
     */
    void onLogin(Context context, int thirdId, IThirdLogCallBack callBack);
}
