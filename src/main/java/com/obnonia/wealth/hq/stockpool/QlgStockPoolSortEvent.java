/*
 * Holds the byte sort type posted when a stock pool header is tapped.
 */
package com.obnonia.wealth.hq.stockpool;

public class QlgStockPoolSortEvent {

    public byte sortType;
    public QlgStockPoolSortEvent(byte sortType) {
        this.sortType = sortType;
    }
}
