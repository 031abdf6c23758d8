/*
 * Callback that receives one whole StockListData result for display.
 */
package com.gallenor.base.router.hqimpl;

public interface IHq12View {
    /**
     * 显示榜单数据
     * @param stockListData
     */
    public void showHq12Info(StockListData stockListData);
}
