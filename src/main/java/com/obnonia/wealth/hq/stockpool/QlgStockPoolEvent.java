/*
 * Carries a pool's stock list to QlgStockPoolFragment, which matches it by type.
 */
package com.obnonia.wealth.hq.stockpool;

import com.gallenor.base.router.hqimpl.StockListData;

public class QlgStockPoolEvent {
    public StockListData result;
}
