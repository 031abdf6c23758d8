/*
 * Fetches financing tiers for a stock and shows them in an IPO2530View as FinancRateBean rows.
 * request0X2530 sends the stock code, and ResponseListener handles only replies with nMarketType
 * 37 and nType 48. On 100 the records are decoded into a new list and shown; on 102 the error is
 * only logged and the view is not called.
 */
package com.obnonia.hktrade.trade.ipo.presenter;

import com.obnonia.hktrade.app.QLHKMobileApp;
import com.obnonia.hktrade.base.BasePresenter;
import com.obnonia.hktrade.common.net.HKTradeNetProcess;
import com.obnonia.hktrade.trade.ipo.bean.FinancRateBean;
import com.obnonia.hktrade.trade.ipo.view.IPO2530View;
import com.obnonia.net.MDBFNew;
import com.gallenor.base.logger.QlgLog;

import java.util.ArrayList;
import java.util.List;

public class IPO2530Presenter extends BasePresenter{

    private static  final String TAG="IPO2530Presenter";

    private IPO2530View mView;
    private QLHKMobileApp qlApp;
    /**
     * Stays null until the first 100 reply is decoded. Each decode replaces it with a new list
     * rather than clearing the old one.
     */
    private List<FinancRateBean> rateBeans;
    public IPO2530Presenter(IPO2530View mView) {

        this.mView = mView;
        qlApp = QLHKMobileApp.getInstance();
    }
    public void request0X2530(String stockCode){

        HKTradeNetProcess.Request_0X2530(qlApp.mTradeHkNet, qlApp.newsAccountInfo, stockCode);
    }
    @Override
    public void ResponseListener(int type, int requestId, int nMarketType, int nType, Object result, int seqNo) {
        if (type == 8 && nMarketType == 37) {
            if (nType == 48) {
                QlgLog.i(TAG, "onEvent--->type:" + type + "--->[" + requestId + "," + nType + "]", new Object[0]);
                switch (requestId) {
                    case 100:

                        if(result instanceof MDBFNew){
                            decodeData((MDBFNew) result);
                            mView.show2530Data(rateBeans);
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

    private void decodeData(MDBFNew mdbfNew) {
        rateBeans = new ArrayList<>();
        int num = mdbfNew.GetRecNum();
        for (int i = 0 ; i < num ; i++){
            mdbfNew.Goto(i);
            FinancRateBean rateBean = new FinancRateBean();
            // Each record gives one tier, with field 937 as the amount and 938 as the rate, kept
            // in record order.
            rateBean.finacAmount = mdbfNew.GetFieldValueString(937);
            rateBean.finacRate = mdbfNew.GetFieldValueString(938);
            rateBeans.add(rateBean);
        }

    }

}
