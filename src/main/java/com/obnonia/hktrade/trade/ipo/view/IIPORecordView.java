/*
 * Callbacks IPORecordPresenter uses to show decoded 0x2527 records, error text for 0x2527 or
 * 0x2306, and cancel success.
 */
package com.obnonia.hktrade.trade.ipo.view;

import com.obnonia.hktrade.trade.bean.TradeListContentModel;

import java.util.List;

public interface IIPORecordView {
    void show0X2527Data(List<TradeListContentModel> datas);

    void show0X2527Error(String msg);

    void show0X2306Error(String msg);

   void showDisentrustOrderResultInfo();
}
