/*
 * View callback that receives a StockListData result for display.
 */
package com.obnonia.wealth.hq.view;

import com.gallenor.base.router.hqimpl.StockListData;

public interface IHq124View {

    void showHq124Result(StockListData stockListData);
}
