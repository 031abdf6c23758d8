/*
 * View callback that is handed a StockListData to display.
 */
package com.obnonia.wealth.hq.view;

import com.gallenor.base.router.hqimpl.StockListData;

public interface IHq17View {

    void showHq17Info(StockListData stockListData);
}
