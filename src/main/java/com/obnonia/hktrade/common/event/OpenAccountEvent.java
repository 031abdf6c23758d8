package com.obnonia.hktrade.common.event;

/**
 * Asks TradeOutFragment to show the open-account screen.
 */
public class OpenAccountEvent {
}
