package com.obnonia.wealth.hq.event;

/**
 * 重连/重新登录后刷新页面数据
 */
public class UpdateUiEvent {
}
