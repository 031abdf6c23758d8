package com.obnonia.wealth.base;

/**
 * [144,12] 服务器踢出当前行情帐号 (posted sticky)
 */
public class LogoutEvent {
}
