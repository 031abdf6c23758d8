/*
 * View callback that receives a query id string, or an error notice.
 */
package com.obnonia.wealth.hq.view;

public interface IWarnWebView {

    void showResult(String queryid);

    void onError();
}
