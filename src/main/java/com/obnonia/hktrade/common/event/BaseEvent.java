/*
 * Generic event with an int type and an untyped payload; the nested HoldTodayEvent adds an int id.
 * Receivers read the public fields directly.
 */
package com.obnonia.hktrade.common.event;

public class BaseEvent {

    public static class HoldTodayEvent extends BaseEvent {
        public int id;

        /**
         * Runs the implicit no-argument BaseEvent constructor first, then fills the inherited type
         * and mObject itself.
         */
        public HoldTodayEvent(int type, int id, Object object) {
            this.type = type;
            this.id = id;
            this.mObject = object;
        }
    }


    public int type;

    /**
     * Payload of any type, null by default; receivers must cast it to what they expect.
     */
    public Object mObject;

    public BaseEvent() {

    }

    public BaseEvent(int type, Object mObject) {
        this.type = type;
        this.mObject = mObject;
    }

}
