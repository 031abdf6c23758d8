/*
 * Event carrying one int, needSend, given at construction; the field is public and can change
 * afterwards.
 */
package com.obnonia.hktrade.common.event;

/**
 * 添加股东账号事件
 */
public class AddAccountEvent {
    public int needSend;

    public AddAccountEvent(int needSend) {
        this.needSend = needSend;
    }
}
