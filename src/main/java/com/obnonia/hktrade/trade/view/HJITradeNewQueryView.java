/*
 * View contract with four callbacks: one receives TodayBarBean items, two receive decoded
 * TradeListContentModel lists (history and general), and one receives an error string.
 */
package com.obnonia.hktrade.trade.view;

import com.obnonia.hktrade.trade.bean.TradeListContentModel;
import com.obnonia.hktrade.widget.TradeListNewItemSecondLineView;

import java.util.ArrayList;
import java.util.List;

/**
 * 历史委托界面接口
 */
public interface HJITradeNewQueryView {

    void showTradeNewListContentNextData(ArrayList<TradeListNewItemSecondLineView.TodayBarBean> beans);

    void decodeHistoryQueryDataFinished(List<TradeListContentModel> historyList);

    void decodeQueryDataFinished(List<TradeListContentModel> data);

    void showError(String errror);
}
