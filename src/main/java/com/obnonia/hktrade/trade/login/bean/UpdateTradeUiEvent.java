package com.obnonia.hktrade.trade.login.bean;

/**
 * Posted by TradeReLoginManager after the session was restored; open screens request their data again.
 */
public class UpdateTradeUiEvent {
}
