/*
 * Fetches subscription terms for one stock and passes them to an IPO2522View as an IPORelatedInfo.
 * request0X2522 sends the stock code with 37 and 34, and ResponseListener acts only on replies
 * carrying those same values. Request ID 100 decodes the record set and shows the result. Request
 * ID 102 only logs the error text, so the view keeps whatever it last showed.
 */
package com.obnonia.hktrade.trade.ipo.presenter;

import com.obnonia.hktrade.app.QLHKMobileApp;
import com.obnonia.hktrade.base.BasePresenter;
import com.obnonia.hktrade.common.net.HKTradeNetProcess;
import com.obnonia.hktrade.trade.ipo.bean.IPORelatedInfo;
import com.obnonia.hktrade.trade.ipo.view.IPO2522View;
import com.obnonia.net.MDBFNew;
import com.gallenor.base.logger.QlgLog;

public class IPO2522Presenter extends BasePresenter{
    private static  final String TAG="IPO2522Presenter";

    private IPO2522View mView;
    private QLHKMobileApp qlApp;
    private IPORelatedInfo relatedInfo;

    public IPO2522Presenter(IPO2522View mView) {

        this.mView = mView;
        qlApp = QLHKMobileApp.getInstance();
    }
    public void request0X2522(String stockCode){

        HKTradeNetProcess.Request_0X2522(qlApp.mTradeHkNet, qlApp.newsAccountInfo, 37, 34, stockCode);
    }

    @Override
    public void ResponseListener(int type, int requestId, int nMarketType, int nType, Object result, int seqNo) {
        if (type == 8 && nMarketType == 37) {
            if (nType == 34) {
                QlgLog.i(TAG, "onEvent--->type:" + type + "--->[" + requestId + "," + nType + "]", new Object[0]);
                switch (requestId) {
                    case 100:
                        if(result instanceof MDBFNew){
                            decodeData((MDBFNew) result);
                            mView.show2522Info(relatedInfo);
                        }
                        break;
                    case 102:
                        String errormsg = (String) result;
                        QlgLog.i(TAG, "errormsg:" + errormsg, new Object[0]);

                        break;
                }
            }
        }
    }
    /**
     * Replaces relatedInfo with a new object on each call. It reads the record set's current row
     * with no Goto call and no record-count check.
     */
    private void decodeData(MDBFNew mdbfNew) {

        relatedInfo = new IPORelatedInfo();
        // The fee fields depend on qsdm. For 10024, 103, 101 and 209, cashFee, applyFee and
        // ipoAvailable come from 705, 706 and 212. For 106 and 108, only the two fees are read,
        // from 641 and 638, and ipoAvailable stays null. Any other qsdm leaves all three null.
        if (qlApp.qsdm == 10024 || qlApp.qsdm == 103 || qlApp.qsdm == 101 || qlApp.qsdm == 209) {
            relatedInfo.cashFee = mdbfNew.GetFieldValueString(705);
            relatedInfo.applyFee = mdbfNew.GetFieldValueString(706);
            relatedInfo.ipoAvailable = mdbfNew.GetFieldValueString(212);
        }else if (qlApp.qsdm == 106 || qlApp.qsdm == 108){
            relatedInfo.cashFee = mdbfNew.GetFieldValueString(641);
            relatedInfo.applyFee = mdbfNew.GetFieldValueString(638);
        }

        relatedInfo.lotSize = mdbfNew.GetFieldValueString(708);
        relatedInfo.maxQtyPerEIPO = mdbfNew.GetFieldValueString(707);
        relatedInfo.moneyType = mdbfNew.GetFieldValueString(200);
        relatedInfo.moneyName = mdbfNew.GetFieldValueString(201);
        // isFinance is read as an int, unlike the string fields around it.
        relatedInfo.isFinance = mdbfNew.GetFieldValueINT(2017);
        relatedInfo.finanPercent = mdbfNew.GetFieldValueString(640);

    }

}
