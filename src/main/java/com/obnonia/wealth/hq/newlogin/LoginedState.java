/*
 * Logged-in behaviour: enterWarning opens the warning settings for the stock as a web page, while
 * enterUs and syncSelfCode do nothing.
 */
package com.obnonia.wealth.hq.newlogin;

import android.content.Context;

import com.obnonia.wealth.common.utils.PageUtils;
import com.obnonia.wealth.hq.utils.WarnDataManager;
import com.gallenor.base.bean.StockInfo;

/**
 * 登录后的状态
 */
public class LoginedState implements IUserState {

    @Override
    public void enterWarning(Context context, StockInfo stockInfo) {
        PageUtils.openUrlPage(context, "预警设定", WarnDataManager.getInstance().getWarnWebUrl(stockInfo), true);
    }

    @Override
    public void enterUs(Context context) {
    }

    @Override
    public void syncSelfCode(Context context) {
    }
}
