/*
 * Immutable event holding an int type set at construction; the PAGE_ constants name three values
 * for it.
 */
package com.obnonia.wealth.main;

public class PushSwitchEvent {

    public static final int PAGE_HKHQ = 1;
    public static final int PAGE_SELF = 2;
    public static final int PAGE_USHQ = 3;

    private int mType;

    public PushSwitchEvent(int type) {
        mType = type;
    }

    public int getType() {
        return mType;
    }
}
