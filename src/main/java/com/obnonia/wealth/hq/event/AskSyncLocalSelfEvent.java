package com.obnonia.wealth.hq.event;

/**
 * 登录帐号在服务器上没有自选股而本地有: ask whether to upload the local list (posted sticky).
 */
public class AskSyncLocalSelfEvent {
}
