/*
 * Wraps a StockInfo for subscribers; isPush stays false unless a sender sets it after
 * construction.
 */
package com.obnonia.wealth.hq.event;

import com.gallenor.base.bean.StockInfo;

/**
 * 描述：hq10协议事件
 */

public class Hq10Event{

    public boolean isPush;

    public StockInfo stock = null;

    public Hq10Event(StockInfo stock) {
        this.stock = stock;
    }
}
