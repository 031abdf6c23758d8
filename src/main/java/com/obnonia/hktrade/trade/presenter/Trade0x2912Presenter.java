/*
 * Sends a verification request built from VerifyInfo and flags, and reports the reply to the view.
 * ResponseListener only acts on type 8, mainType 41 and subCode 18. On success it checks which of
 * fields 578 and 579 the reply actually contains. It saves a non-empty token from field 2060 under
 * the lower-cased account id, then passes both values with their presence flags to the view. On
 * 102 it forwards the error message.
 */
package com.obnonia.hktrade.trade.presenter;

import android.text.TextUtils;

import com.obnonia.hktrade.app.QLHKMobileApp;
import com.obnonia.hktrade.base.BasePresenter;
import com.obnonia.hktrade.common.net.HKTradeNetProcess;
import com.obnonia.hktrade.common.utils.SPUtils;
import com.obnonia.hktrade.trade.bean.VerifyInfo;
import com.obnonia.hktrade.trade.view.ITrade0x2912View;
import com.obnonia.net.MDBFNew;
import com.gallenor.base.logger.QlgLog;

public class Trade0x2912Presenter extends BasePresenter {

    private static final String TAG = Trade0x2912Presenter.class.getSimpleName();

    private ITrade0x2912View mView;
    private QLHKMobileApp qlApp = QLHKMobileApp.getInstance();

    public Trade0x2912Presenter(ITrade0x2912View iTrade0x2912View) {
        this.mView = iTrade0x2912View;
    }


    /**
     * All arguments are passed straight to the request; the reply is handled only in
     * ResponseListener.
     */
    public void request_2912(VerifyInfo vinfo, boolean isxhb, boolean channelbind, String bcode) {
        HKTradeNetProcess.Request_2912(qlApp.mTradeHkNet, qlApp.newsAccountInfo, vinfo, isxhb, channelbind, bcode);
    }

    @Override
    public void ResponseListener(int type, int resultCode, int mainType, int subCode, Object obj, int requestID) {
        if (type == 8
                && mainType == 41) {
            // Shares mainType == 41 with the 0x2913 presenter. Only subCode 18 is handled here.
            if (subCode != 18) return;
            QlgLog.i(TAG, "onEvent--->type:" + type + "--->[" + resultCode + "," + subCode + "]");
            switch (resultCode) {
                case 100:
                    if (obj instanceof MDBFNew) {
                        MDBFNew mt = (MDBFNew) obj;
                        int count = mt.GetFieldNum(); // 字段数
                        boolean isResult = false;
                        boolean isLoginNo = false;
                        // Both values start at 0, so the isResult and isLoginNo flags are what let
                        // the view tell a real 0 from a field the reply did not carry.
                        int loginNo = 0, result = 0;
                        // only fields present in the response are taken over
                        for (int index = 0; index < count; index++) {
                            int colid = mt.GetFieldNo(index);
                            if (colid == 578) {
                                result = mt.GetFieldValueINT(578);
                                isResult = true;
                            } else if (colid == 579) {
                                loginNo = mt.GetFieldValueINT(579);
                                isLoginNo = true;
                            }
                        }
                        // The token is read whatever the flags say; an empty token skips the
                        // write, so any token saved earlier stays in place.
                        String trdtoken = mt.GetFieldValueString(2060);
                        if (!TextUtils.isEmpty(trdtoken)) {
                            SPUtils mSPUtil = SPUtils.getInstance(qlApp.getContext());
                            // The key is lower-cased, so account ids that differ only in case
                            // share one stored token.
                            mSPUtil.putString(qlApp.newsAccountInfo.mBasicInfo.ZJZH.toLowerCase(), trdtoken);
                        }
                        mView.show2912SucessMsg(loginNo, isLoginNo, result, isResult);
                    }
                    break;
                case 102:
                    String msg = (String) obj;
                    mView.show2912ErrorMsg(msg);
                    QlgLog.e(TAG, "msg:" + msg);
                    break;
            }
        }
    }
}
