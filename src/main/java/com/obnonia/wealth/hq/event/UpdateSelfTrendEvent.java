/*
 * Pairs a TrendData with a StockInfo. Both are set at construction and are public for subscribers
 * to read.
 */
package com.obnonia.wealth.hq.event;

import com.gallenor.base.bean.StockInfo;
import com.gallenor.base.router.hqimpl.TrendData;

public class UpdateSelfTrendEvent {

    public TrendData listData;

    public StockInfo stock;

    public UpdateSelfTrendEvent(TrendData listData, StockInfo stock) {
        this.listData = listData;
        this.stock = stock;
    }
}
