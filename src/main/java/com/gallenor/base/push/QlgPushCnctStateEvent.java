package com.gallenor.base.push;

/**
 * EventBus event of the push link: 0 connected, -1 connect failed, 1 device registered,
 * -2 register failed.
 */
public class QlgPushCnctStateEvent {
    public int state;
}
