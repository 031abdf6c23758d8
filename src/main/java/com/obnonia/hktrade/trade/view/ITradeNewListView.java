/*
 * View contract that receives either an MDBFNew reply to display or an error string.
 */
package com.obnonia.hktrade.trade.view;

import com.obnonia.net.MDBFNew;

/**
 * 查询委托界面接口
 */
public interface ITradeNewListView {

    void showTradeNewListContentData(MDBFNew mdbfNew);

    void showError(String errror);
}
