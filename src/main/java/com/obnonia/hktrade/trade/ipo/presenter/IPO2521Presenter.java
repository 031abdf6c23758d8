/*
 * Fetches the IPO list and turns its records into IPOTradeBean rows for an IPO2521View.
 * request0X2521 sends the query with 37 and 33, the same values that ResponseListener checks as
 * nMarketType and nType before acting. On request ID 100 the record set is decoded into
 * ipoTradeDatas and handed to the view; on 102 the error text is only logged and the view is not
 * called.
 */
package com.obnonia.hktrade.trade.ipo.presenter;

import android.text.TextUtils;

import com.obnonia.hktrade.app.QLHKMobileApp;
import com.obnonia.hktrade.base.BasePresenter;
import com.obnonia.hktrade.common.net.HKTradeNetProcess;
import com.obnonia.hktrade.trade.ipo.bean.IPOTradeBean;
import com.obnonia.hktrade.trade.ipo.utils.MarketSwitchUtils;
import com.obnonia.hktrade.trade.ipo.view.IPO2521View;
import com.obnonia.net.MDBFNew;
import com.gallenor.base.logger.QlgLog;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class IPO2521Presenter extends BasePresenter {

    private static final String TAG = "IPO2521Presenter";

    private IPO2521View mView;
    private QLHKMobileApp qlApp;
    private List<IPOTradeBean> ipoTradeDatas;

    public IPO2521Presenter(IPO2521View mView) {

        this.mView = mView;
        qlApp = QLHKMobileApp.getInstance();
    }

    public void request0X2521(){
        HKTradeNetProcess.Request_0X2521(qlApp.mTradeHkNet, qlApp.newsAccountInfo, 37, 33);
    }


    @Override
    public void ResponseListener(int type, int requestId, int nMarketType, int nType, Object result, int seqNo) {
        if (type == 8 && nMarketType == 37) {
            if (nType == 33) {
                QlgLog.i(TAG, "onEvent--->type:" + type + "--->[" + requestId + "," + nType + "]", new Object[0]);
                switch (requestId) {
                    case 100:
                        // A 100 reply that is not an MDBFNew is ignored, and the view keeps what
                        // it showed.
                        if(result instanceof MDBFNew){

                            decodeData((MDBFNew) result);
                            mView.show2521Datas(ipoTradeDatas);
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
     * Builds a fresh list on each call, so a list handed to the view earlier is not changed by
     * later replies. Only stockCode, stockName, finanPercen and exchangeNum are filled; the other
     * fields keep null or 0.
     */
    private void decodeData(MDBFNew mdbfNew) {
        ipoTradeDatas = new ArrayList<>();
        int num = mdbfNew.GetRecNum();
        for (int i = 0; i < num; i++) {
            mdbfNew.Goto(i);
            //本地过滤掉上市日期早于今天的接口数据
            try {

                SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd");
                // Formatting and then re-parsing today's date drops the time of day. A record
                // dated today therefore compares equal and is kept; only a date strictly before
                // today is skipped.
                Date before = f.parse(f.format(new Date()));
                Date now = f.parse(mdbfNew.GetFieldValueString(230));
                if(now.before(before)) continue;
            } catch (ParseException e) {
                // A field 230 value that does not parse as yyyy-MM-dd is only printed, and the
                // record is still added.
                e.printStackTrace();
            }
            IPOTradeBean   ipoTradeData = new IPOTradeBean();
            ipoTradeData.stockCode = mdbfNew.GetFieldValueString(183);
            //新股海外说明书名称字段
            if (qlApp.qsdm == 106)
                ipoTradeData.stockName = mdbfNew.GetFieldValueString(2018);
            else ipoTradeData.stockName = mdbfNew.GetFieldValueString(184);

            ipoTradeData.finanPercen = mdbfNew.GetFieldValueString(640);
            String   exchangeCode = mdbfNew.GetFieldValueString(22);
            if (!TextUtils.isEmpty(exchangeCode)) {
                // 交易市场
                ipoTradeData.exchangeNum
                        =  MarketSwitchUtils.marketStringToInt(exchangeCode);
            } else {
                // An empty market code falls back to 9 instead of going through MarketSwitchUtils.
                ipoTradeData.exchangeNum = 9;
            }
            ipoTradeDatas.add(ipoTradeData);
        }
    }

}
