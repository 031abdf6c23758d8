package com.gallenor.base.router.hqimpl;

import com.gallenor.base.bean.StockInfo;

import java.util.List;

/**
 * 涨速榜
 */


public interface IHq11View {
    /**
     * 显示榜单数据
     * @param stockInfoList
     */
    public void showHq11Info(List<StockInfo> stockInfoList);
}
