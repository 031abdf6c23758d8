/*
 * View callback that receives nested lists of StockItemData and an HVScrollFiledInfo to display.
 */
package com.obnonia.wealth.hq.view;

import com.obnonia.wealth.hq.bean.HVScrollFiledInfo;
import com.gallenor.base.bean.StockItemData;

import java.util.List;

public interface IHysxDataView {

    void loadListData(List<List<StockItemData>> dataList);

    void showHqFiledInfo(HVScrollFiledInfo hVScrollFiledInfo);
}
