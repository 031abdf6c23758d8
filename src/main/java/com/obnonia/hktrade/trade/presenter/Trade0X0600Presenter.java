/*
 * Requests a quote snapshot for one security and decodes the reply into a TradeStockBean for the
 * view. request_0600 sends the code and exchange type through the app-wide network and account
 * objects. The outcome comes back through ResponseListener, which only acts on type 8, mainType 6
 * and subCode 0. A result of 100 decodes the MDBFNew record and shows it. A result of 102 forwards
 * the error text. stockBean is replaced on every decoded reply and is set to null when the reply
 * has no records.
 */
package com.obnonia.hktrade.trade.presenter;

import com.obnonia.hktrade.app.QLHKMobileApp;
import com.obnonia.hktrade.base.BasePresenter;
import com.obnonia.hktrade.common.net.HKTradeNetProcess;
import com.obnonia.hktrade.trade.bean.TradeStockBean;
import com.obnonia.hktrade.trade.view.ITrade0X0600View;
import com.obnonia.net.MDBFNew;
import com.gallenor.base.logger.QlgLog;

public class Trade0X0600Presenter extends BasePresenter {
    private static final String TAG = Trade0X0600Presenter.class.getSimpleName();
    /**
     * Holds the last decoded snapshot; it is null before any reply and after a reply with zero
     * records.
     */
    private TradeStockBean stockBean;
    private ITrade0X0600View mView;

    /**
     * Taken once from the singleton, but mTradeHkNet and newsAccountInfo are read at each request,
     * so a request uses whatever account the app holds at that moment.
     */
    private QLHKMobileApp qlApp = QLHKMobileApp.getInstance();

    public Trade0X0600Presenter(ITrade0X0600View iTrade0X0600View) {
        this.mView = iTrade0X0600View;
    }

    /**
     * Returns nothing; the view learns the outcome only through ResponseListener.
     */
    public void request_0600(String code, int exchangeType) {
        HKTradeNetProcess.Request_0600(qlApp.mTradeHkNet, qlApp.newsAccountInfo,
                code, exchangeType);
    }

    @Override
    public void ResponseListener(int type, int resultCode, int mainType, int subCode, Object obj, int requestID) {
        // Only replies with type == 8, mainType == 6 and subCode 0 are handled here. Everything
        // else is ignored.
        if (type == 8
                && mainType == 6) {
            if (subCode != 0) return;
            QlgLog.i(TAG, "onEvent--->type:" + type + "--->[" + resultCode + "," + subCode + "]");
            // Any other resultCode is logged above but produces no view call.
            switch (resultCode) {
                case 100:
                    if (obj instanceof MDBFNew) {
                        decodeData((MDBFNew) obj);
                        // Receives null when decodeData found zero records, so the view has to
                        // cope with a null bean.
                        mView.show0X0600Data(stockBean);
                    }
                    break;
                case 102:
                    // The cast assumes the error payload is a String; any other type throws
                    // ClassCastException here.
                    String msg = (String) obj;
                    mView.show0X0600Error(msg);
                    QlgLog.e(TAG, "msg:" + msg);
                    break;
            }
        }
    }

    /**
     * Allocates a new bean on each call instead of reusing the old one, so a bean already handed
     * to the view is not changed afterwards.
     */
    private void decodeData(MDBFNew mt) {
        int length = mt.GetRecNum();
        if (length == 0) {
            stockBean = null;
            return;
        }
        stockBean = new TradeStockBean();
        // Each number is a field id in the reply record; changing one changes which value lands in
        // the bean.
        stockBean.stockcode = mt.GetFieldValueString(183);
        stockBean.stockname = mt.GetFieldValueString(184);
        stockBean.exchangeNum = mt.GetFieldValueINT(22);
        stockBean.close = mt.GetFieldValueString(307);
        stockBean.open = mt.GetFieldValueString(309);    //jin
        stockBean.high = mt.GetFieldValueString(310); //gao
        stockBean.low = mt.GetFieldValueString(311);	//di
        stockBean.now = mt.GetFieldValueString(312);
        stockBean.average = mt.GetFieldValueString(313);		//junjia
        stockBean.volume = mt.GetFieldValueString(314);    //liangdan
        stockBean.amount = mt.GetFieldValueString(315);//total
        stockBean.stocktype = mt.GetFieldValueINT(299);
        stockBean.stocktypename = mt.GetFieldValueString(300);
        stockBean.moneytype = mt.GetFieldValueINT(200);
        stockBean.moneyname = mt.GetFieldValueString(201);
        stockBean.unit = mt.GetFieldValueINT(350);
        stockBean.stepprice = mt.GetFieldValueString(318);
        stockBean.timeLiness = mt.GetFieldValueINT(1898);
        // The ten buy levels use two id runs stepping by 2: levels 0–4 read 323, 325 … 331 and
        // levels 5–9 read 1900, 1902 … 1908.
        stockBean.tenBuyprice[0] = mt.GetFieldValueString(323);
        stockBean.tenBuyprice[1] = mt.GetFieldValueString(325);
        stockBean.tenBuyprice[2] = mt.GetFieldValueString(327);
        stockBean.tenBuyprice[3] = mt.GetFieldValueString(329);
        stockBean.tenBuyprice[4] = mt.GetFieldValueString(331);
        stockBean.tenBuyprice[5] = mt.GetFieldValueString(1900);
        stockBean.tenBuyprice[6] = mt.GetFieldValueString(1902);
        stockBean.tenBuyprice[7] = mt.GetFieldValueString(1904);
        stockBean.tenBuyprice[8] = mt.GetFieldValueString(1906);
        stockBean.tenBuyprice[9] = mt.GetFieldValueString(1908);
        // Each volume id is its price id plus one (323→324, 1900→1901), and volumes are read as
        // 64-bit values while prices stay strings.
        stockBean.tenBuyvolume[0] = mt.GetFieldValueINT64(324);
        stockBean.tenBuyvolume[1] = mt.GetFieldValueINT64(326);
        stockBean.tenBuyvolume[2] = mt.GetFieldValueINT64(328);
        stockBean.tenBuyvolume[3] = mt.GetFieldValueINT64(330);
        stockBean.tenBuyvolume[4] = mt.GetFieldValueINT64(332);
        stockBean.tenBuyvolume[5] = mt.GetFieldValueINT64(1901);
        stockBean.tenBuyvolume[6] = mt.GetFieldValueINT64(1903);
        stockBean.tenBuyvolume[7] = mt.GetFieldValueINT64(1905);
        stockBean.tenBuyvolume[8] = mt.GetFieldValueINT64(1907);
        stockBean.tenBuyvolume[9] = mt.GetFieldValueINT64(1909);
        // The sell side follows the same pattern: prices at 333 … 341 and 1910 … 1918, and volumes
        // at the next id (333→334, 1918→1919).
        stockBean.tenSellprice[0] = mt.GetFieldValueString(333);
        stockBean.tenSellprice[1] = mt.GetFieldValueString(335);
        stockBean.tenSellprice[2] = mt.GetFieldValueString(337);
        stockBean.tenSellprice[3] = mt.GetFieldValueString(339);
        stockBean.tenSellprice[4] = mt.GetFieldValueString(341);
        stockBean.tenSellprice[5] = mt.GetFieldValueString(1910);
        stockBean.tenSellprice[6] = mt.GetFieldValueString(1912);
        stockBean.tenSellprice[7] = mt.GetFieldValueString(1914);
        stockBean.tenSellprice[8] = mt.GetFieldValueString(1916);
        stockBean.tenSellprice[9] = mt.GetFieldValueString(1918);
        stockBean.tenSellvolume[0] = mt.GetFieldValueINT64(334);
        stockBean.tenSellvolume[1] = mt.GetFieldValueINT64(336);
        stockBean.tenSellvolume[2] = mt.GetFieldValueINT64(338);
        stockBean.tenSellvolume[3] = mt.GetFieldValueINT64(340);
        stockBean.tenSellvolume[4] = mt.GetFieldValueINT64(342);
        stockBean.tenSellvolume[5] = mt.GetFieldValueINT64(1911);
        stockBean.tenSellvolume[6] = mt.GetFieldValueINT64(1913);
        stockBean.tenSellvolume[7] = mt.GetFieldValueINT64(1915);
        stockBean.tenSellvolume[8] = mt.GetFieldValueINT64(1917);
        stockBean.tenSellvolume[9] = mt.GetFieldValueINT64(1919);
    }

}
