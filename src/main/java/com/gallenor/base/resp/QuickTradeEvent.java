/*
 * Event carrying a single public int, eventType, given at construction.
 */
package com.gallenor.base.resp;

public class QuickTradeEvent {
    public int eventType;

    public QuickTradeEvent(int e){
        eventType = e;
    }
}
