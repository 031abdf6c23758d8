/*
 * Logged-out behaviour: each of the three actions opens the quote login page instead of doing the
 * action.
 */
package com.obnonia.wealth.hq.newlogin;

import android.content.Context;

import com.obnonia.wealth.common.utils.PageUtils;
import com.gallenor.base.bean.StockInfo;

/**
 * 登出
 */
public class LogoutState implements IUserState {

    @Override
    public void enterUs(Context context) {
        PageUtils.enterHqLoginPage(context);
    }

    @Override
    public void enterWarning(Context context, StockInfo info) {
        PageUtils.enterHqLoginPage(context);
    }

    @Override
    public void syncSelfCode(Context context) {
        PageUtils.enterHqLoginPage(context);
    }
}
