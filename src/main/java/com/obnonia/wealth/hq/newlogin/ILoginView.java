package com.obnonia.wealth.hq.newlogin;

/**
 * Callbacks a login screen implements for loading and for the result.
 */
public interface ILoginView {
    void showLoading();
    void hideLoading();
    void loginSuccess();
    void loginFail();
}
