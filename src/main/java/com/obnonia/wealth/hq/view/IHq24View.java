/*
 * View callback that exposes an HKRankBean and is handed StockListData to show.
 */
package com.obnonia.wealth.hq.view;

import com.obnonia.wealth.hq.bean.HKRankBean;
import com.gallenor.base.router.hqimpl.StockListData;

public interface IHq24View {

    HKRankBean getHKRankBean();

    void showHq24Info(StockListData data);
}
