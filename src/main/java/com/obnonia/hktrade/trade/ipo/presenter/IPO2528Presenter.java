/*
 * Fetches planned subscription rows for a stock and shows them in an IPO2528View as
 * IPOBuyPlanData. request_2528 sends the stock code, and ResponseListener reacts only to replies
 * with nMarketType 37 and nType 40. A 100 reply refills the list from its records. A 102 reply
 * logs the error, empties the list and shows it, so an error does not leave rows from an earlier
 * reply on screen.
 */
package com.obnonia.hktrade.trade.ipo.presenter;

import com.obnonia.hktrade.app.QLHKMobileApp;
import com.obnonia.hktrade.base.BasePresenter;
import com.obnonia.hktrade.common.net.HKTradeNetProcess;
import com.obnonia.hktrade.trade.ipo.bean.IPOBuyPlanData;
import com.obnonia.hktrade.trade.ipo.view.IPO2528View;
import com.obnonia.net.MDBFNew;
import com.gallenor.base.logger.QlgLog;

import java.util.ArrayList;
import java.util.List;

public class IPO2528Presenter extends BasePresenter{
    private static  final String TAG="IPO2528Presenter";


    private IPO2528View mView;
    private QLHKMobileApp qlApp;
    /**
     * One list is created in the constructor and then reused: every reply clears and refills this
     * same instance. The view therefore always receives the same object, and its contents change
     * on each later reply.
     */
    private List<IPOBuyPlanData> buyPlanDatas;

    public IPO2528Presenter(IPO2528View mView) {

        this.mView = mView;
        qlApp = QLHKMobileApp.getInstance();
        buyPlanDatas = new ArrayList<>();
    }

    public void request_2528(String stockCode){
        HKTradeNetProcess.Request_0X2528(qlApp.mTradeHkNet, qlApp.newsAccountInfo, stockCode);
    }

    @Override
    public void ResponseListener(int type, int requestId, int nMarketType, int nType, Object result, int seqNo) {

        if (type == 8 && nMarketType == 37) {
            if (nType == 40) {
                QlgLog.i(TAG, "onEvent--->type:" + type + "--->[" + requestId + "," + nType + "]", new Object[0]);
                switch (requestId) {
                    case 100:
                        if(result instanceof MDBFNew) {
                            decodeData((MDBFNew) result);
                            mView.showBuyPlanDatas(buyPlanDatas);
                        }
                        break;
                    case 102:

                        String errormsg = (String) result;
                        QlgLog.i(TAG, "errormsg:" + errormsg, new Object[0]);
                        buyPlanDatas.clear();
                        mView.showBuyPlanDatas(buyPlanDatas);

                        break;
                }
            }
        }
    }

    private void decodeData(MDBFNew mdbfNew) {
       int num = mdbfNew.GetRecNum();

        // Clearing first means a reply with zero records shows an empty list rather than the
        // previous rows.
        buyPlanDatas.clear();
        for (int i = 0 ; i < num ; i++){
            mdbfNew.Goto(i);
            IPOBuyPlanData buyPlanData = new IPOBuyPlanData();
            buyPlanData.stockCode = mdbfNew.GetFieldValueString(183);
            buyPlanData.entrustAmount = mdbfNew.GetFieldValueString(360);
            buyPlanData.entrustMoney = mdbfNew.GetFieldValueString(417);
            buyPlanDatas.add(buyPlanData);
        }

    }

}
