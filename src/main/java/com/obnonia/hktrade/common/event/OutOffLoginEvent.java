/*
 * Event holding one int; the constructor argument isOutOffLogin is stored in the field isNotLogin.
 */
package com.obnonia.hktrade.common.event;

/**
 * 退出登录事件
 */
public class OutOffLoginEvent {

    public int isNotLogin;

    public OutOffLoginEvent(int isOutOffLogin) {
        this.isNotLogin = isOutOffLogin;
    }
}
