/*
 * Groups three StockInfo objects, labelled A, H and X, each created non-null.
 */
package com.gallenor.base.router.hqimpl;

import com.gallenor.base.bean.StockInfo;

public class StockInfoAH {
    public StockInfo mStockInfoA = new StockInfo();
    public StockInfo mStockInfoH = new StockInfo();
    public StockInfo mStockInfoX = new StockInfo();
}
