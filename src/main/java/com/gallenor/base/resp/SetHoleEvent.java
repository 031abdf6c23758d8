/*
 * Event carrying one int set at construction and read through getHoleType.
 */
package com.gallenor.base.resp;

/**
 * 独立参数放于event决定
 */
public class SetHoleEvent {
    private int type = 0;

    public SetHoleEvent(int pwd){
        type = pwd;
    }

    public int getHoleType() {
        return type;
    }
}
