/*
 * Event carrying an int type and a text tip; each constructor sets one or both, leaving the other
 * at 0 or null.
 */
package com.obnonia.hktrade.common.event;

/**
 * 弹框通知事件
 */
public class PopDialogEvent {

    public int type;
    public String tip;

    public PopDialogEvent(int type) {
        this.type = type;
    }

    public PopDialogEvent(String tip) {
        this.tip = tip;
    }

    public PopDialogEvent(int type, String tip) {
        this.type = type;
        this.tip = tip;
    }
}
