/*
 * Two-method callback through which a dialog reports a confirm or a cancel.
 */
package com.obnonia.hktrade.trade.view;

/**
 * dialog统一回调
 */
public interface IClickCallBack {

    void onClickOk();

    void onClickCancel();
}
