/*
 * Event carrying a single public int, index, given at construction.
 */
package com.gallenor.base.resp;

public class SelfTradeEvent {
    public int index;

    public SelfTradeEvent(int e){
        index = e;
    }
}
