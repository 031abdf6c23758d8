/*
 * Reads the entered phone number and shows tips and a loading state.
 */
package com.obnonia.wealth.hq.view;

/**
 * 取回密码页面
 */
public interface IGetPwdView {
    String getPhone();

    void showTip(String tip);

    void showLoading();

    void hideLoading();
}
