/*
 * Asks the server for the login type of the current account and reports it. ResponseListener only
 * acts on type 8, mainType 41 and subCode 19. A result of 100 passes the int in field 1961 to the
 * view. A result of 102 passes the error text.
 */
package com.obnonia.hktrade.trade.presenter;

import com.obnonia.hktrade.app.QLHKMobileApp;
import com.obnonia.hktrade.base.BasePresenter;
import com.obnonia.hktrade.common.net.HKTradeNetProcess;
import com.obnonia.hktrade.trade.view.ITrade0x2913View;
import com.obnonia.net.MDBFNew;
import com.gallenor.base.logger.QlgLog;

public class Trade0x2913Presenter extends BasePresenter {
    private static final String TAG = Trade0x2913Presenter.class.getSimpleName();

    private ITrade0x2913View mView;
    private QLHKMobileApp qlApp = QLHKMobileApp.getInstance();

    public Trade0x2913Presenter(ITrade0x2913View iTrade0x2913View) {
        this.mView = iTrade0x2913View;
    }

    /**
     * Sends no arguments of its own, only the app-wide network and account objects.
     */
    public void request_2913() {
        HKTradeNetProcess.Request_2913(qlApp.mTradeHkNet, qlApp.newsAccountInfo);
    }

    @Override
    public void ResponseListener(int type, int resultCode, int mainType, int subCode, Object obj, int requestID) {
        if (type == 8
                && mainType == 41) {
            // mainType == 41 is shared with the 0x2912 presenter. Only subCode 19 belongs here.
            if (subCode != 19) return;
            QlgLog.i(TAG, "onEvent--->type:" + type + "--->[" + resultCode + "," + subCode + "]");
            switch (resultCode){
                case 100:
                    if (obj instanceof MDBFNew){
                        MDBFNew mt = (MDBFNew) obj;
                        // The value is passed on unchanged; the view decides what each number
                        // means.
                        int loginType = mt.GetFieldValueINT(1961);
                        mView.show2913Msg(loginType);
                    }
                    break;
                case 102:
                    String msg = (String) obj;
                    QlgLog.e(TAG, "msg:" + msg);
                    mView.show2913Error(msg);
                    break;
            }
        }
    }
}
