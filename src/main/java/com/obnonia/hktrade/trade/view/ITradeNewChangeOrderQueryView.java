/*
 * View contract for two flows, each with its own success and error callbacks: a query that yields
 * TradeListContentModel lists, and a disentrust result with no payload.
 */
package com.obnonia.hktrade.trade.view;

import com.obnonia.hktrade.trade.bean.TradeListContentModel;

import java.util.List;

public interface ITradeNewChangeOrderQueryView {

    void showChangeOrderQueryInfo(List<TradeListContentModel> tradeListContentModels);

    void showQueryError(String errorMsg);

    void showDisentrustOrderResultInfo();

    void showDisentrustOrderError(String errorMsg);
}
