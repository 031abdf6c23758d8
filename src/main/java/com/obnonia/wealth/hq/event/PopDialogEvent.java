/*
 * Carries a type code, a tip text, or both; a constructor not given one leaves type at 0 or tip
 * null.
 */
package com.obnonia.wealth.hq.event;

/**
 * 描述：弹出公告事件
 */

public class PopDialogEvent {

    public int type;

    public String tip; //提示语

    public PopDialogEvent(int type){
        this.type = type;
    }

    public PopDialogEvent(String tip){
        this.tip = tip;
    }

    public PopDialogEvent(int type, String tip){
        this.type = type;
        this.tip = tip;
    }
}
