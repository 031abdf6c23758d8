/*
 * View callback that supplies its Hq38Bean request parameters and is handed StockListData
 * responses.
 */
package com.obnonia.wealth.hq.view;

import com.obnonia.wealth.hq.bean.Hq38Bean;
import com.gallenor.base.router.hqimpl.StockListData;

public interface IHq38View {

    void showHq38Info(StockListData mStockData);//响应信息

    Hq38Bean getHq38Bean();//获取38请求参数
}
