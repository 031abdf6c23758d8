/*
 * Requests the buy-side account figures for one currency from the HK trade server and hands them
 * to a view when the reply arrives. request_2502 stores the wanted currency in moneyType and sends
 * a request only while the app reports a HK trade login. ResponseListener then picks out replies
 * with type 8, main code 37 and child code 2. On success, decodeData scans the records for the one
 * whose field 200 equals the stored currency, and the resulting mTradeInfo goes to the view; an
 * error reply is only logged.
 */
package com.obnonia.hktrade.trade.presenter;

import com.obnonia.hktrade.app.QLHKMobileApp;
import com.obnonia.hktrade.base.BasePresenter;
import com.obnonia.hktrade.common.net.HKTradeNetProcess;
import com.obnonia.hktrade.trade.bean.TradeBuyInfoBean;
import com.obnonia.hktrade.trade.view.ITrade2502View;
import com.obnonia.net.MDBFNew;
import com.gallenor.base.logger.QlgLog;

public class Trade2502Presenter extends BasePresenter {
    private static final String TAG = Trade2502Presenter.class.getSimpleName();
    private QLHKMobileApp mQlApp = QLHKMobileApp.getInstance();
    private TradeBuyInfoBean mTradeInfo; // 数据源
    private ITrade2502View mView;
    /**
     * Set by request_2502 and read by decodeData when the reply comes back. A second request sent
     * before the first reply arrives changes the currency that the first reply is matched against.
     */
    private int moneyType;

    public Trade2502Presenter(ITrade2502View mView) {
        this.mView = mView;
    }

    public void request_2502(int moneyType) {
        this.moneyType = moneyType;
        // When not logged in, nothing is sent and the view never gets a callback.
        if (mQlApp.isHKTradeLogin) {
            HKTradeNetProcess.Request_0X2502(mQlApp.mTradeHkNet, mQlApp.newsAccountInfo, 37, 2, moneyType); // 初始化获取买入信息
        }
    }

    @Override
    public void ResponseListener(int type, int err_code, int mc, int cc, Object obj, int accountindex) {
        if (type == 8) {
            if (mc == 37 && cc == 2) {
                QlgLog.i(TAG, "onEvent--->type:" + type + "--->[" + err_code + "," + cc + "]");
                switch (err_code) {
                    case 102: // 出错
                        String msg = (String) obj;
                        QlgLog.i(TAG, "MSG_RET_ERROR：msg：" + msg);
                        break;
                    case 100: // 成功
                        if (obj instanceof MDBFNew) {
                            decodeData((MDBFNew) obj);
                            // mTradeInfo is null here when the reply has no records or none
                            // matches moneyType, so the view receives null in that case.
                            mView.showTrade0X2502Info(mTradeInfo);
                        }
                        break;
                }
            }
        }
    }

    /**
     * 数据解析
     *
     * @param mdbf 0X2502 返回数据对象
     */
    private void decodeData(MDBFNew mdbf) {
        int recNum = mdbf.GetRecNum();

        // Cleared first so that a reply without a matching record does not leave the bean from the
        // previous reply in place.
        mTradeInfo = null;
        if (recNum > 0) {
            int index;
            int tempMoneyType;
            for (index = 0; index < recNum; index++) {
                mdbf.Goto(index);
                tempMoneyType = mdbf.GetFieldValueINT(200);
                if (moneyType == tempMoneyType) {
                    mTradeInfo = new TradeBuyInfoBean();
                    mTradeInfo.buyablemoney = mdbf.GetFieldValueString(679);    //(0x2a7)
                    if (mQlApp.qsdm == 10024) {
                        mTradeInfo.ComCashAvailable = mdbf.GetFieldValueString(1931); //（0x78B）
                    } else {
                        mTradeInfo.ComCashAvailable = mdbf.GetFieldValueString(1934); //（0x78E）
                    }
                    //币种
                    mTradeInfo.moneyType = mdbf.GetFieldValueString(200);  //(0xC8)
                    //融资额度
                    mTradeInfo.ComMarginableValue = mdbf.GetFieldValueString(1935);  //(0x78F)
                    mTradeInfo.AccountType = mdbf.GetFieldValueString(1920); //(0x780)
                    // Reads field 679, the same field as buyablemoney, so both properties hold the
                    // same value.
                    mTradeInfo.ipoAviable = mdbf.GetFieldValueString(679);
                    // Only the first record with the wanted currency is used; later records with
                    // the same currency are ignored.
                    break;
                }
            }
        }
    }

}
