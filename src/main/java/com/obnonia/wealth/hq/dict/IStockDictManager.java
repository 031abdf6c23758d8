/*
 * Declares operations for requesting, caching and looking up stock names by market and code, plus
 * an asynchronous query that reports through a callback.
 */
package com.obnonia.wealth.hq.dict;

import com.gallenor.base.router.hqimpl.IRealmQueryCallback;

/**
 * 股票字典管理
 */

public interface IStockDictManager {
    /**
     * 获取股票代码-名称。
     */
    public void requestStockDict();

    public void cacheStockDict(StockDictResp respStock);


    public String queryStockName(int market, String stockId);

    public String queryStockName(int market, String stockId, int flag);

    void queryStocksAsync(String stockId, IRealmQueryCallback callback);

}
