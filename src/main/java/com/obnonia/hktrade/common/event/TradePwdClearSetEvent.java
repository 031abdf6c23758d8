package com.obnonia.hktrade.common.event;

/**
 * Posted by TradelockActivity when the trade-password mode (SP setting_clear) has changed.
 */
public class TradePwdClearSetEvent {
}
