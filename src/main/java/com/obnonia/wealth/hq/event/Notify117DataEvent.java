/*
 * Wraps a StockListData result; isPCUpdate stays false and group 0 unless the sender sets them
 * later.
 */
package com.obnonia.wealth.hq.event;

import com.gallenor.base.router.hqimpl.StockListData;

public class Notify117DataEvent {

    public StockListData result = null;
    public boolean isPCUpdate = false;
    public int group;

    public Notify117DataEvent(StockListData result) {
        this.result = result;
    }
}
