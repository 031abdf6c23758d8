/*
 * Carries the index of the chart to go back to, as given to its constructor.
 */
package com.obnonia.wealth.hq.event;

/**
 * 描述：返回前一个图(主要针对横屏)
 */

public class BackPreEvent {

    private int preIndex = -1;

    public BackPreEvent(int preIndex) {
        this.preIndex = preIndex;
    }

    public int getPreIndex() {
        return preIndex;
    }
}
