/*
 * Maps a security's market code, category byte (zqlb) and code to one of the int type constants
 * below by checking rules in a fixed order, where the first match wins. The StockChangeEvent
 * overload copies those three fields into a fresh StockInfo and hands it to the StockBase
 * overload. Both overloads return STOCK for null input.
 */
package com.obnonia.wealth.hq.utils;

import android.text.TextUtils;

import com.obnonia.wealth.hq.event.StockChangeEvent;
import com.gallenor.base.bean.StockBase;
import com.gallenor.base.bean.StockInfo;
import com.gallenor.base.logger.QlgLog;

/**
 * 此类用于管理股票的类型
 */
public class StockType {
    /**
     * Plain int constants, returned by getStockTypeByStock and compared by value.
     */
    public static final int INDEX = 0;//指数
    public static final int INDEX_MAIN = 1;//特例指数
    public static final int PLATE = 2;//板块
    public static final int PLATE_HK = 3;//港股板块
    public static final int STOCK = 4;//沪深股
    public static final int STOCK_HK = 5;//港股
    public static final int GZQH = 6;//国债期货
    public static final int INDEX_GJ = 7;//国际指数
    public static final int US = 8;//美股
    public static final int THREE_PLATE = 9;//三板
    public static final int OPTION = 10;
    public static final int STOCK_PLEDGED = 11;//质押股
    public static final int STOCK_GZZS = 12;//股转指数
    public static final int STOCK_GZ = 13;//股转报价行情

    private static final String TAG = StockType.class.getSimpleName();

    public static int getStockTypeByStock(StockChangeEvent changeEvent) {
        if (changeEvent == null) {
            return StockType.STOCK;
        }
        StockInfo stockInfo = new StockInfo();
        stockInfo.market = changeEvent.market;
        // The cast keeps only the low 8 bits of the event's zqlb, and zqmc is left unset because
        // the checks never read it.
        stockInfo.zqlb = (byte) changeEvent.zqlb;
        stockInfo.zqdm = changeEvent.zqdm;
        return getStockTypeByStock(stockInfo);
    }

    public static int getStockTypeByStock(StockBase stockInfo) {
        if (stockInfo == null) {
            return StockType.STOCK;
        }
        QlgLog.i(TAG, "market:" + stockInfo.market + "  zqlb:" + stockInfo.zqlb);
        // The market checks run before the zqlb test, so zqlb 1 in markets 9, 21, 20 or 10 never
        // yields INDEX or INDEX_MAIN; for example, market 20 with zqlb 1 gives STOCK_GZZS.
        if (stockInfo.market == 9 || stockInfo.market == 21) {
            QlgLog.i(TAG, "---板块---");
            return StockType.PLATE;
        }
        if (stockInfo.market == 20) {
            if (stockInfo.zqlb == 1) {
                return StockType.STOCK_GZZS;
            } else {
                return StockType.THREE_PLATE;
            }
        }
        if (stockInfo.market == 10) {
            return StockType.INDEX_GJ;
        }
        // In any market that reaches here, zqlb 1 means INDEX, and only three exact codes become
        // INDEX_MAIN; for example, market 1, zqlb 1, code "399001" gives INDEX_MAIN, while code
        // "399002" gives INDEX.
        if (stockInfo.zqlb == 1) {
            if (TextUtils.equals(stockInfo.zqdm, "000001") || TextUtils.equals(stockInfo.zqdm, "399001") || TextUtils.equals(stockInfo.zqdm, "999999")) {
                QlgLog.i(TAG, "---特例指数---");
                return StockType.INDEX_MAIN;
            }
            QlgLog.i(TAG, "---指数---");
            return StockType.INDEX;
        } else if (stockInfo.market == 3 || stockInfo.market == 17 || stockInfo.market == 21) {
            return StockType.STOCK_HK;
        } else if (stockInfo.market == 4) {
            return StockType.GZQH;
        } else if (stockInfo.market == 16) {
            return StockType.US;
        } else if (stockInfo.market == 18 || stockInfo.market == 19) {
            return StockType.OPTION;
        } else if ((stockInfo.market == 1 || stockInfo.market == 2) && stockInfo.zqlb == 6) {
            return STOCK_GZ;

        } else if (HqPledgedUtils.isPledge(HqPledgedUtils.getPledgeType(stockInfo.zqdm))) {
            return StockType.STOCK_PLEDGED;
        } else {
            QlgLog.i(TAG, "---沪深股---");
            return StockType.STOCK;
        }
    }

}
