package com.obnonia.hktrade.common.wheel.views;

/**
 * Supplies item texts by index, plus the item count and longest text length.
 */
public interface WheelAdapter {
    /**
     * Gets items count
     * @return the count of wheel items
     */
    int getItemsCount();
    /**
     * Gets a wheel item by index.
     * @param index the item index
     * @return the wheel item text
     */
    String getItem(int index);
    /**
     * 得到最大的width 
     * @return the maximum length of item texts
     */
    int getMaximumLength();
}
