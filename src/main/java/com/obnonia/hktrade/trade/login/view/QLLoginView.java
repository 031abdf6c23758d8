/*
 * Callbacks for a trade login screen, which supplies the context and login parameters and shows
 * the result, errors and loading state.
 */
package com.obnonia.hktrade.trade.login.view;

import android.content.Context;

import com.obnonia.hktrade.trade.bean.TradeLoginBean;

public interface QLLoginView {
    void LoginSuccess();

    Context getLoginContext();

    TradeLoginBean GetLoginParams();

    void showError(String result);

    void showLoading();

    void hideLoading();
}
