/*
 * Sends a phone or e-mail verification step for changing trading contact details and reports the
 * outcome to a view. Request_2911 passes the verification way, the encrypted target and a resend
 * flag to the network layer. ResponseListener accepts type 8 replies with main code 41 and child
 * code 17; it shows the error text on 102, and on 100 it decodes the result, remaining attempts
 * and serial number into a new VerifyInfo.
 */
package com.obnonia.hktrade.trade.presenter;

import com.obnonia.hktrade.app.QLHKMobileApp;
import com.obnonia.hktrade.base.BasePresenter;
import com.obnonia.hktrade.common.net.HKTradeNetProcess;
import com.obnonia.hktrade.trade.bean.VerifyInfo;
import com.obnonia.hktrade.trade.view.ITrade2911View;
import com.obnonia.net.MDBFNew;
import com.gallenor.base.logger.QlgLog;

/**
 * 短信确认邮件确认
 */
public class Trade2911Presenter extends BasePresenter {


    private static String TAG = Trade2911Presenter.class.getSimpleName();

    private ITrade2911View mView;
    private QLHKMobileApp qlApp = QLHKMobileApp.getInstance();

    private VerifyInfo verifyInfo;


    public Trade2911Presenter(ITrade2911View mView) {
        this.mView = mView;
    }


    /**
     * @param type       认证方式
     * @param phoneEncry 手机号
     * @param reSend     是否重发
     */
    public void Request_2911(int type, String phoneEncry, boolean reSend) {
        HKTradeNetProcess.Request_2911(qlApp.mTradeHkNet, qlApp.newsAccountInfo, type, phoneEncry, reSend);
    }


    @Override
    public void ResponseListener(int type, int err_code, int mc, int cc, Object obj, int accountindex) {

        if (type == 8) {
            if (mc == 41 && cc == 17) { //0X2911,修改交易信息，手机,邮件认证
                switch (err_code) {
                    case 102: // 出错
                        String msg = (String) obj;
                        QlgLog.e(TAG, "msg:" + msg);
                        mView.show2911Error(msg);
                        break;

                    case 100: // 成功
                        // A success payload that is not an MDBFNew gives the view no callback at
                        // all.
                        if (obj instanceof MDBFNew){
                            decode((MDBFNew) obj);
                            mView.show2911SucessInfo(verifyInfo);
                        }
                        break;
                }
            }
        }

    }


    /**
     * 数据处理
     *
     * @param mdbf
     */
    private void decode(MDBFNew mdbf) {
        // Rebuilt on each successful reply, so the view always receives the values of the latest
        // reply only.
        verifyInfo = new VerifyInfo();
        verifyInfo.result = mdbf.GetFieldValueString(1961);
        verifyInfo.remainTimes = mdbf.GetFieldValueString(1969);//剩余次数
        verifyInfo.seiralNo = mdbf.GetFieldValueString(1968);//序列号
    }

}
