package com.obnonia.hktrade.common.event;

/**
 * Posted after another saved account has logged in (LoginSendEventUtil type 1); screens reload their data.
 */
public class SwitchAccountEvent {
}
