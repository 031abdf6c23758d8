/*
 * Single-method view callback that receives a StockListData to show.
 */
package com.obnonia.wealth.hq.view;

import com.gallenor.base.router.hqimpl.StockListData;

public interface IHq12View {
    void showHq12Info(StockListData data);
}
