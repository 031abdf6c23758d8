/*
 * Reads the entered phone number and shows tips and a loading state.
 */
package com.obnonia.wealth.hq.view;

/**
 * 手机注册页面
 */
public interface IPhoneRegisterView {
    String getPhone();

    void showTip(String tip);

    void showLoading();

    void hideLoading();
}
