/*
 * Event carrying two public ints, type and direction, set by the constructor.
 */
package com.gallenor.base.resp;

public class MoniLoginEvent {
    public int type;
    public int direction;

    public MoniLoginEvent(int type, int direction){
        this.type = type;
        this.direction = direction;
    }
}
