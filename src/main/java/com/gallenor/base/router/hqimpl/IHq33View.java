/*
 * Callback that receives the TrendData of a trend-chart request.
 */
package com.gallenor.base.router.hqimpl;

public interface IHq33View {
    /**
     * 显示走势图
     * @param trendData
     */
    public void showHq33Info(TrendData trendData);
}
