/*
 * Actions whose behaviour depends on login state; LoginedState and LogoutState implement them.
 */
package com.obnonia.wealth.hq.newlogin;

import android.content.Context;

import com.gallenor.base.bean.StockInfo;

/**
 * <p>
 * 用户登录，注销状态
 */
public interface IUserState {

    void enterUs(Context context);

    void enterWarning(Context context, StockInfo info);

    void syncSelfCode(Context context);
}
