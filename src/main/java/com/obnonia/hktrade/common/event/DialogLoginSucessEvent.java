package com.obnonia.hktrade.common.event;

/**
 * Posted after a login from a dialog (LoginSendEventUtil type 2), e.g. the quick-order login.
 */
public class DialogLoginSucessEvent {
}
