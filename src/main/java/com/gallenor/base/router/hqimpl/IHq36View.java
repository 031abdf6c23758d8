/*
 * Callback that receives a list of StockInfo rows for display.
 */
package com.gallenor.base.router.hqimpl;

import com.gallenor.base.bean.StockInfo;

import java.util.List;

public interface IHq36View {
    /**
     * 显示股票列表信息
     * @param list
     */
    public void showHq36Info(List<StockInfo> list);
}
