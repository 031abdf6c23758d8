/*
 * Callback that receives one StockListData result for display.
 */
package com.gallenor.base.router.hqimpl;

public interface IHq28View {
    public void showHq28Info(StockListData stockListData);
}
