/*
 * Describes one drag of the K-line chart: a direction flag and an x distance, both set at
 * construction.
 */
package com.obnonia.wealth.hq.event;

/**
 * 描述：K线图拖动(横屏)
 */

public class KLineMoveEvent {

    public boolean isLeftMove = false;

    public float movex = 0f;

    public KLineMoveEvent(boolean isLeftMove, float movex){
        this.isLeftMove = isLeftMove;
        this.movex = movex;
    }
}
