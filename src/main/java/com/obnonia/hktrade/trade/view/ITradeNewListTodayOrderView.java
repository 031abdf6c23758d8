/*
 * View contract that receives MDBFNew replies through two content callbacks, one error-text
 * callback, and separate success and error callbacks for disentrust.
 */
package com.obnonia.hktrade.trade.view;

import com.obnonia.net.MDBFNew;

/**
 * 当日委托界面接口
 */
public interface ITradeNewListTodayOrderView {

    void showTradeNewListContentNextData(MDBFNew mdbfNew);

    void showTradeNewListContentData(MDBFNew mdbfNew);

    void showError(String errror);

    void showDisentrustOrderResultInfo();

    void showDisentrustOrderError(String errorMsg);
}
