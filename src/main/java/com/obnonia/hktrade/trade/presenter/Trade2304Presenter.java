/*
 * Fetches buy-side figures for a security and trade type, then shows them. request_2304 writes the
 * trade type into the caller's TradeStockInfo before sending it. ResponseListener only acts on
 * type 8, mainType 35 and subCode 4. A successful reply is decoded into a fresh TradeBuyInfoBean
 * holding three string fields. A 102 reply forwards its message.
 */
package com.obnonia.hktrade.trade.presenter;

import com.obnonia.hktrade.app.QLHKMobileApp;
import com.obnonia.hktrade.base.BasePresenter;
import com.obnonia.hktrade.common.net.HKTradeNetProcess;
import com.obnonia.hktrade.common.utils.HkTradeGlobalUtil;
import com.obnonia.hktrade.trade.bean.TradeBuyInfoBean;
import com.obnonia.hktrade.trade.bean.TradeStockInfo;
import com.obnonia.hktrade.trade.view.ITrade2304View;
import com.obnonia.net.MDBFNew;
import com.gallenor.base.logger.QlgLog;

public class Trade2304Presenter extends BasePresenter {

    private static final String TAG = Trade2304Presenter.class.getSimpleName();
    private ITrade2304View mView;
    private String maxAmount;
    /**
     * Replaced on each decoded reply; it is null until the first successful reply.
     */
    private TradeBuyInfoBean tradeBuyInfoBean;

    private QLHKMobileApp mQlApp = QLHKMobileApp.getInstance();

    public Trade2304Presenter(ITrade2304View iTrade2304View) {
        this.mView = iTrade2304View;
    }

    @Override
    public void ResponseListener(int type, int resultCode, int mainType, int subCode, Object obj, int requesID) {
        if (type == 8
                && mainType == 35) {
            // mainType == 35 is shared with the 2309 presenter. subCode 4 marks this reply.
            if (subCode != 4) return;
            QlgLog.i(TAG, "onEvent--->type:" + type + "--->[" + resultCode + "," + subCode + "]");
            switch (resultCode) {
                case 100:
                    if (obj instanceof MDBFNew) {
                        decodeData((MDBFNew) obj);
                        mView.showTrade2304Info(tradeBuyInfoBean);
                    }
                    break;
                case 102:
                    String msg = (String) obj;
                    QlgLog.e(TAG, "msg:" + msg);
                    mView.showTrade2304Error(msg);
                    break;
            }
        }

    }

    private void decodeData(MDBFNew mt) {
        // A new bean per reply means a bean already shown is never changed by a later reply.
        tradeBuyInfoBean = new TradeBuyInfoBean();
        tradeBuyInfoBean.avaiable = mt.GetFieldValueString(212);
        tradeBuyInfoBean.money = mt.GetFieldValueString(391);
        tradeBuyInfoBean.StockAmount = mt.GetFieldValueString(187);
    }

    /**
     * bsType on the caller's info object is overwritten with the decimal string of
     * getTradeType(trdType) and keeps that value after the call returns.
     */
    public void request_2304(TradeStockInfo info, String trdType) {
        info.bsType = String.valueOf(HkTradeGlobalUtil.getTradeType(trdType));
        HKTradeNetProcess.Request_2304(mQlApp.mTradeHkNet, mQlApp.newsAccountInfo, info);
    }
}
