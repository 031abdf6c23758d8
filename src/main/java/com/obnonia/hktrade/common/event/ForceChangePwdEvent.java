/*
 * Event holding a single int, isForceChange, given at construction; the class does not restrict
 * its values.
 */
package com.obnonia.hktrade.common.event;

/**
 * 强制修改密码事件
 */
public class ForceChangePwdEvent {

    public int isForceChange;

    public ForceChangePwdEvent(int isForceChange) {
        this.isForceChange = isForceChange;
    }
}
