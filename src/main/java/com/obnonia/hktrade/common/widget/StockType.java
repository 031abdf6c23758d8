/*
 * Maps a quote's market code, security category (zqlb) and security code to one of the integer
 * stock-type constants. The event overload copies those three fields into a new StockInfo and
 * delegates, so both overloads share one ordered chain of checks. A null input of either kind
 * yields STOCK.
 */
package com.obnonia.hktrade.common.widget;

import android.text.TextUtils;

import com.obnonia.hktrade.common.event.StockChangeEvent;
import com.obnonia.hktrade.common.utils.HqPledgedUtils;
import com.gallenor.base.bean.StockInfo;
import com.gallenor.base.logger.QlgLog;

public class StockType {
    public static final int INDEX = 0;
    public static final int INDEX_MAIN = 1;//特例主要指数

    public static final int PLATE = 2;
    public static final int PLATE_HK = 3;
    public static final int STOCK = 4;
    public static final int STOCK_HK = 5;

    public static final int GZQH = 6;
    public static final int INDEX_GJ = 7;


    public static final int US = 8;
    public static final int THREE_PLATE = 9;
    public static final int OPTION = 10;
    public static final int STOCK_PLEDGED = 11;
    public static final int STOCK_GZ = 12;//股转

    /**
     * 根据 StockChangeEvent 获取 stockType
     */
    public static int getStockTypeByStock(StockChangeEvent stockChangeEvent) {
        if (stockChangeEvent == null)
            return STOCK;

        StockInfo si = new StockInfo();
        si.market = stockChangeEvent.market;
        // The cast narrows zqlb to a byte, keeping only its low 8 bits.
        si.zqlb = (byte) stockChangeEvent.zqlb;
        si.zqdm = stockChangeEvent.zqdm;

        return getStockTypeByStock(si);
    }

    /**
     * 根据 StockInfo 获取 stockType
     * 1.(market 9、21 板块)
     * 2.(market 20 三板)
     * 3.( zqlb == 1 指数)
     * 4.按 market 区分港股、GZQH、INDEX_GJ、美股、期权
     * 5.其他：质押或沪深股
     */
    private static final String TAG = StockType.class.getSimpleName();

    public static int getStockTypeByStock(StockInfo stockInfo) {
        if (stockInfo == null)
            return STOCK;

        QlgLog.i(TAG, "market:" + stockInfo.market + "  zqlb:" + stockInfo.zqlb);
        // Checks run top to bottom and the first match wins, so market 21 always returns PLATE
        // here, before the Hong Kong branch is tested.
        if (stockInfo.market == 9 || stockInfo.market == 21) {
            QlgLog.i(TAG, "---板块---");
            return PLATE;
        } else if (stockInfo.market == 20) {
            return THREE_PLATE;
        } else if (stockInfo.zqlb == 1) {
            if (TextUtils.equals(stockInfo.zqdm, "000001") || TextUtils.equals(stockInfo.zqdm, "399001")|| TextUtils.equals(stockInfo.zqdm, "999999")) {
                QlgLog.i(TAG, "---特例指数---");
                return INDEX_MAIN;
            }
            QlgLog.i(TAG, "---指数---");
            return INDEX;
        } else if (stockInfo.market == 3 || stockInfo.market == 17 || stockInfo.market == 21) {
            return STOCK_HK;
        } else if (stockInfo.market == 4) {
            return GZQH;
        } else if (stockInfo.market == 10) {
            return INDEX_GJ;
        } else if (stockInfo.market == 16) {
            return US;
        } else if (stockInfo.market == 18 || stockInfo.market == 19) {
            return OPTION;
        } else if (HqPledgedUtils.isPledge(HqPledgedUtils.getPledgeType(stockInfo.zqdm))) {
            return STOCK_PLEDGED;
        } else {
            QlgLog.i(TAG, "---沪深股---");
            return STOCK;
        }
    }
}
