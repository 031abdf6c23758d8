package com.obnonia.hktrade.common.event;

/**
 * Posted by HKTradeLoginActivity when an added account has logged in; TradeOutFragment then shows the trade again.
 */
public class AddAccountSucEvent {
}
