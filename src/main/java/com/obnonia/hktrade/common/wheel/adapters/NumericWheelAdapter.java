package com.obnonia.hktrade.common.wheel.adapters;

import android.content.Context;

/**
 * Wheel items for the whole numbers minValue..maxValue (both included), written with format
 * (e.g. "%02d") or as plain numbers when format is null. The range may be changed later; call
 * notifyDataInvalidate afterwards so the wheel shows the new items.
 */
public class NumericWheelAdapter extends AbstractWheelTextAdapter {
    private int minValue;
    private int maxValue;
    private final String format;

    /**
     * @param currentIndex the item shown as selected
     * @param minsize      text size of the other items
     * @param maxsize      text size of the selected item
     */
    public NumericWheelAdapter(Context context, int itemResource, int itemTextResource, int currentIndex,
                               int minsize, int maxsize, int minValue, int maxValue, String format) {
        super(context, itemResource, itemTextResource, currentIndex, maxsize, minsize);
        this.minValue = minValue;
        this.maxValue = maxValue;
        this.format = format;
    }

    @Override
    public CharSequence getItemText(int index) {
        if (index < 0 || index >= getItemsCount()) {
            return null;
        }
        int value = minValue + index;
        return format != null ? String.format(format, value) : Integer.toString(value);
    }

    @Override
    public int getItemsCount() {
        return Math.max(0, maxValue - minValue + 1);
    }

    public void setMinValue(int minValue) {
        this.minValue = minValue;
    }

    public void setMaxValue(int maxValue) {
        this.maxValue = maxValue;
    }

    /**
     * The range changed: the wheel rebuilds its items.
     */
    public void notifyDataInvalidate() {
        notifyDataInvalidatedEvent();
    }
}
