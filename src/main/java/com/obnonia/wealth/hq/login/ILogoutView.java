/*
 * Callback a view implements to learn that the logout has completed.
 */
package com.obnonia.wealth.hq.login;

/**
 * 行情帐号登出结果
 */
public interface ILogoutView {
    void LogoutSuccess();
}
