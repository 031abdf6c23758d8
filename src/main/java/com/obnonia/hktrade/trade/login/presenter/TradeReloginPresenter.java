/*
 * Repeats the trade login using the credentials kept in the shared account info, without the login
 * view. LoginConnect rebuilds the network object from the addr_trade address and starts its
 * socket. ResponseListener then chains the steps: a [146,0] reply sends login14601, a [146,1]
 * reply sends Request_0113, and a [1,19] reply decides the outcome from field 1961. A 102 or 205
 * error on any of these replies ends in reloginError.
 */
package com.obnonia.hktrade.trade.login.presenter;

import android.content.Context;
import android.os.Build;

import com.obnonia.hktrade.app.QLHKMobileApp;
import com.obnonia.hktrade.base.BasePresenter;
import com.obnonia.hktrade.common.net.HKTradeNetProcess;
import com.obnonia.hktrade.common.utils.AddrUtils;
import com.obnonia.hktrade.common.utils.NetUtils;
import com.obnonia.hktrade.trade.bean.TradeLoginBean;
import com.obnonia.hktrade.trade.login.view.TradeReloginView;
import com.obnonia.net.MDBFNew;
import com.gallenor.base.logger.QlgLog;
import com.gallenor.hktrade.R;

public class TradeReloginPresenter extends BasePresenter {
    private static final String TAG = "TradeReloginPresenter";
    private TradeReloginView mView;
    private QLHKMobileApp mQlApp = QLHKMobileApp.getInstance();
    private Context mContext;

    public TradeReloginPresenter(Context context, TradeReloginView mView) {
        this.mContext = context;
        this.mView = mView;
    }

    /**
     * Any existing connection is closed first. Unlike LoginHkConnect, no IP lookup is made and the
     * socket thread starts at once.
     */
    public void LoginConnect() {
        if (mQlApp.mTradeHkNet != null) {
            mQlApp.mTradeHkNet.closeConnect();
        }
        mQlApp.initHkTradeNet(AddrUtils.ResaveAddr("addr_trade", ""));
        mQlApp.mTradeHkNet.initSocketThread();
    }


    @Override
    public void ResponseListener(int code, int netType, int mainType, int childType, Object bean, int result) {
        switch (code){
            case 8:
                // childType 19 is accepted only together with mainType 1, and 0 or 1 only with
                // mainType 146.
                if ((mainType == 146 && (childType == 0 || childType == 1)) || (mainType == 1 && childType == 19)) {
                    switch (netType) {
                        case 100:
                            if (childType == 0) {
                                QlgLog.i(TAG,"重连146 00连接成功");
                                //已连接，重发登录
                                login14601();
                            }else if (childType == 19){
                                if (bean instanceof MDBFNew) {
                                    // A value above 0 counts as success, so 1 gives
                                    // reloginSuccess(true), while 0 or a negative value gives
                                    // reloginError.
                                    int accountStatus = ((MDBFNew) bean).GetFieldValueINT(1961);
                                    QlgLog.i(TAG,"0113重连 msg="+accountStatus);
                                    if (accountStatus > 0) {
                                        mView.reloginSuccess(true);
                                    } else {
                                        mView.reloginError();
                                    }
                                }
                            } else if (childType == 1) {
                                QlgLog.i(TAG,"146 01重连");
                                reLogin();
                            }
                            break;
                        // The error text is only logged; the view gets no message.
                        case 102:
                        case 205:
                            String msg = (String) bean;
                            QlgLog.e(TAG, "msg:" + msg);
                            mView.reloginError();
                            break;
                    }
                }
                break;
        }
    }

    /**
     * Sent after [146,1]; its [1,19] reply is what ends the relogin.
     */
    private void reLogin() {
        HKTradeNetProcess.Request_0113(mQlApp.mTradeHkNet,mQlApp.newsAccountInfo);
    }

    /**
     * 登录14601指令集
     */
    private void login14601() {
        // Built from stored values rather than the view: ZJZH, plus the DLPassWord that
        // HKLoginPresenter saves on success. It uses market 9 and accountType 1, and only the
        // local IP, never QueryIPUtil.realIp.
        TradeLoginBean param = new TradeLoginBean();
        param.account = mQlApp.newsAccountInfo.mBasicInfo.ZJZH;
        param.loginPwd = mQlApp.newsAccountInfo.mBasicInfo.DLPassWord;
        param.qsdm = mQlApp.qsdm;
        param.market = 9;
        param.accountType = 1;
        param.loginType = 2;
        param.phonenumber =  mQlApp.spUtils.getString("phone");
        param.ipAddress = NetUtils.getLocalIpAddress();
        // 需要上下文
        param.macAddrsss = NetUtils.getLocalMacAddress1(mContext);
        param.imei = mQlApp.IMEI;
        param.version = mContext.getString(R.string.ql_version);
        param.code_yyb = mQlApp.yybCode;
        param.phoneOs = Build.MODEL + "," + android.os.Build.VERSION.RELEASE;
        param.fileVersion = "20150215.01";
        param.accountAtt = 4;
        // The last argument is 1 here, against 0 in HKLoginPresenter.LoginRequest.
        HKTradeNetProcess.Request_Login(mQlApp.mTradeHkNet,param,1);
    }
}
