package com.obnonia.wealth.hq.dict;

/**
 * [145,5] 码表应答 for one market, or a connection failure.
 */
public interface IDictCallback {
    void showDictList(StockDictResp resp);

    void showError();
}
