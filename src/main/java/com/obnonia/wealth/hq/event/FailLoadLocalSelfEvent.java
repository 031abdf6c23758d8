package com.obnonia.wealth.hq.event;

/**
 * 自选股同步连接失败, 加载本地自选股
 */
public class FailLoadLocalSelfEvent {
}
