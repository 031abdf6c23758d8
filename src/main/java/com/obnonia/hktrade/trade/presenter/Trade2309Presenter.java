/*
 * Submits an order described by a TradeOrderBean, together with a money type id, and tells the
 * view whether it succeeded. Replies are matched on type 8, mainType 35 and subCode 9. A result of
 * 100 is treated as success without reading any reply field. A result of 102 forwards the error
 * message.
 */
package com.obnonia.hktrade.trade.presenter;

import com.obnonia.hktrade.app.QLHKMobileApp;
import com.obnonia.hktrade.base.BasePresenter;
import com.obnonia.hktrade.common.net.HKTradeNetProcess;
import com.obnonia.hktrade.trade.bean.TradeOrderBean;
import com.obnonia.hktrade.trade.view.ITrade2309View;
import com.obnonia.net.MDBFNew;
import com.gallenor.base.logger.QlgLog;

public class Trade2309Presenter extends BasePresenter {
    private static final String TAG = Trade2309Presenter.class.getSimpleName();
    private ITrade2309View mView;

    private QLHKMobileApp mQlApp = QLHKMobileApp.getInstance();

    public Trade2309Presenter(ITrade2309View iTrade2309View) {
        this.mView = iTrade2309View;
    }

    /**
     * moneyTypeId is sent alongside the bean rather than inside it.
     */
    public void request_2309(TradeOrderBean bean, int moneyTypeId) {
        HKTradeNetProcess.Request_2309(mQlApp.mTradeHkNet, mQlApp.newsAccountInfo, bean, moneyTypeId);
    }

    @Override
    public void ResponseListener(int type, int resultCode, int mainType, int subCode, Object obj, int rquestID) {
        if (type == 8
                && mainType == 35) {
            // mainType == 35 is shared with the 2304 presenter. subCode 9 marks this reply.
            if (subCode != 9) return;
            QlgLog.i(TAG, "onEvent--->type:" + type + "--->[" + resultCode + "," + subCode + "]");
            switch (resultCode) {
                case 100:
                    // Success is reported only when the payload is an MDBFNew; any other payload
                    // on 100 produces no view call.
                    if (obj instanceof MDBFNew) {
                        mView.showTrade2309Sucess();
                    }
                    break;
                case 102:
                    // The cast assumes the error payload is a String.
                    String msg = (String) obj;
                    QlgLog.e(TAG, "msg:" + msg);
                    mView.showTrade2309Error(msg);
                    break;
            }
        }
    }
}
