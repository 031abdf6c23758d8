/*
 * Fetches extra account data and stores it on the shared account info. request_2914 sends a
 * request built from newsAccountInfo over the app's trade socket. ResponseListener picks up code 8
 * replies with mainType 41 and childType 20. A netType 100 reply with an MDBFNew body is copied
 * into the basic info by decodeData before show2914Success, so the values are in place when the
 * view is told. A netType 102 reply passes its message text to error.
 */
package com.obnonia.hktrade.trade.login.presenter;

import com.obnonia.hktrade.app.QLHKMobileApp;
import com.obnonia.hktrade.base.BasePresenter;
import com.obnonia.hktrade.common.net.HKTradeNetProcess;
import com.obnonia.hktrade.trade.login.view.ITrade2914View;
import com.obnonia.net.MDBFNew;
import com.gallenor.base.logger.QlgLog;

public class Trade2914Presenter extends BasePresenter {
    private static final String TAG = "Trade2914Presenter";
    private QLHKMobileApp mQlApp=QLHKMobileApp.getInstance();
    private ITrade2914View mView;

    public Trade2914Presenter(ITrade2914View view) {
        this.mView=view;
    }

    public void request_2914(){
        HKTradeNetProcess.Request_2914(mQlApp.mTradeHkNet, mQlApp.newsAccountInfo);
    }
    @Override
    public void ResponseListener(int code, int netType, int mainType, int childType, Object bean, int result) {
        switch (code) {
            case 8:
                if(mainType == 41 && childType == 20){
                    QlgLog.i(TAG, "onEvent--->type:" + code + "--->[" + netType + "," + childType + "]");
                    switch (netType) {
                        case 100:
                            // A success reply without an MDBFNew body updates nothing and the view
                            // is not notified.
                            if (bean instanceof MDBFNew) {
                                decodeData((MDBFNew) bean);
                                mView.show2914Success();
                            }
                            break;
                        case 102:
                            String msg = (String) bean;
                            QlgLog.i(TAG, "MSG_RET_ERROR：msg：" + msg);
                            mView.error(msg);
                            break;
                    }
                }
                break;
        }
    }

    /**
     * Overwrites RemainDate, RemainDateTip and ChangeOption on the shared basic info, which other
     * readers of newsAccountInfo then see.
     */
    private void decodeData(MDBFNew tsBf) {
        mQlApp.newsAccountInfo.mBasicInfo.RemainDate = tsBf.GetFieldValueString(2055);
        mQlApp.newsAccountInfo.mBasicInfo.RemainDateTip = tsBf.GetFieldValueString(2056);
        mQlApp.newsAccountInfo.mBasicInfo.ChangeOption = tsBf.GetFieldValueINT(2057);
    }
}
