package com.gallenor.base.utils;

/**
 * EventBus event: the self-selected stock list was changed and uploaded.
 */
public class SelfEditSuccessEvent {
}
