/*
 * View callback that is handed a StockListData result to display.
 */
package com.obnonia.wealth.hq.view;

import com.gallenor.base.router.hqimpl.StockListData;

public interface IHq117View {

    void showHq117Result(StockListData stockListData);
}
