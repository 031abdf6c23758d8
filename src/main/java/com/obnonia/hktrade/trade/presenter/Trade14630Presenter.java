/*
 * Sends a TradePwdBean through Request_14630 and reports success or failure to the view. Only
 * replies with type 8, mainType 146 and subCode 30 are handled.
 */
package com.obnonia.hktrade.trade.presenter;

import com.obnonia.hktrade.app.QLHKMobileApp;
import com.obnonia.hktrade.base.BasePresenter;
import com.obnonia.hktrade.common.net.HKTradeNetProcess;
import com.obnonia.hktrade.trade.bean.TradePwdBean;
import com.obnonia.hktrade.trade.view.ITrade14630View;
import com.gallenor.base.logger.QlgLog;

public class Trade14630Presenter extends BasePresenter {
    private static final String TAG = Trade14630Presenter.class.getSimpleName();
    private ITrade14630View mView;
    private QLHKMobileApp mQlApp = QLHKMobileApp.getInstance();


    public Trade14630Presenter(ITrade14630View iTrade14630View) {
        this.mView = iTrade14630View;
    }

    public void request_14630(TradePwdBean bean) {
        HKTradeNetProcess.Request_14630(mQlApp.mTradeHkNet, mQlApp.newsAccountInfo, bean);
    }

    @Override
    public void ResponseListener(int type, int resultCode, int mainType, int subCode, Object obj, int pageId) {
        if (type == 8
                && mainType == 146) {
            // Only mainType == 146 with subCode 30 is handled.
            if (subCode != 30) return;
            QlgLog.i(TAG, "onEvent--->type:" + type + "--->[" + resultCode + "," + subCode + "]");
            switch (resultCode) {
                case 100:
                    // Success carries no data: obj is not examined at all, unlike the presenters
                    // that require an MDBFNew before reporting success.
                    mView.sucess();
                    break;
                case 102:
                    // The cast assumes the payload is a String.
                    String msg = (String) obj;
                    mView.showError(msg);
                    QlgLog.i(TAG, "MSG_RET_ERROR：msg：" + msg);
                    break;
            }
        }

    }
}
