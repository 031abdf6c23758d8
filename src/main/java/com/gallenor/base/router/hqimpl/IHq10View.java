/*
 * Receives single-stock StockInfo flagged as pushed or replied, plus a separate no-argument
 * timeout error.
 */
package com.gallenor.base.router.hqimpl;

import com.gallenor.base.bean.StockInfo;

public interface IHq10View extends ISdkCallback {
    /**
     * 显示个股信息
     * @param isPushData
     * @param data
     */
    public void showHq10Info(boolean isPushData,StockInfo data);

    /**
     * 超时失败 -2
     */
    public void onHq10Error();
}
