package com.obnonia.wealth.hq.event;

/**
 * 用给定帐号自动登录行情 (posted sticky, handled by QLHqLoginActivity)
 */
public class AutoLoginEvent {
    public String username;
    public String userPwd;

    public AutoLoginEvent(String username, String userPwd) {
        this.username = username;
        this.userPwd = userPwd;
    }
}
