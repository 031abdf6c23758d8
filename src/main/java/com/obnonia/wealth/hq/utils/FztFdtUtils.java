/*
 * Classifies a StockInfo as SHOW_NONE, SHOW_FZT or SHOW_FDT. isShowFzt tests in order: a null
 * stock, the 封停/isshow switch in the app's HQ ini file (0 or missing means off) and a market/zqlb
 * whitelist, each returning SHOW_NONE early. Only then does isSupportCondition compare prices with
 * upprice and downprice.
 */
package com.obnonia.wealth.hq.utils;

import com.obnonia.wealth.app.QlgHqApp;
import com.gallenor.base.bean.StockInfo;

/**
 * 负责涨跌停封板状态的判定
 *
 */
public class FztFdtUtils {
    public static final int SHOW_NONE = 0;
    public static final int SHOW_FZT = 1;
    public static final int SHOW_FDT = 2;

    /**
     * @return 0:不显示
     * 1:显示涨停。
     * 2:显示跌停。
     */
    public static int isShowFzt(StockInfo stockInfo) {
        if (stockInfo == null) {
            return SHOW_NONE;
        }

        if (QlgHqApp.getInstance().getHqIniFile().ReadInt("封停", "isshow", 0) == 0) {
            return SHOW_NONE;
        }
        if (!isSupportStock(stockInfo)) {
            return SHOW_NONE;
        }
        return isSupportCondition(stockInfo);

    }

    private static boolean isSupportStock(StockInfo stockInfo) {
        //判断是否支持涨跌停。
        boolean support = false;
        // Supported only for market 1 or 2 combined with zqlb 2, 3, 4, 8, 18 or 19; for example,
        // market 1 with zqlb 5 gives false.
        if (stockInfo.market == 1 || stockInfo.market == 2) {
            if (stockInfo.zqlb == 2 || stockInfo.zqlb == 3 || stockInfo.zqlb == 4
                    || stockInfo.zqlb == 8 || stockInfo.zqlb == 18 || stockInfo.zqlb == 19) {
                support = true;
            }
        }
        return support;
    }

    /**
     * 根据条件判定是否有涨跌停。
     *
     * @return 0:不显示
     * 1:显示涨停。
     * 2:显示跌停。
     */

    private static int isSupportCondition(StockInfo stockInfo) {
        // Prices are compared only when the buy or the sell volume is 0; with both non-zero the
        // result is SHOW_NONE.
        if (isNotHasBuySellVol(stockInfo)) {//买量或卖量为0
            // With volume 0 the quote sides are used: buy equal to upprice gives SHOW_FZT,
            // otherwise sell equal to downprice gives SHOW_FDT.
            if (stockInfo.volume == 0) {
                if (stockInfo.buy == stockInfo.upprice) {
                    return SHOW_FZT;
                } else if (stockInfo.sell == stockInfo.downprice) {
                    return SHOW_FDT;
                }
            } else {
                // Once there is volume, now is compared instead; for example, sellVol 0, volume
                // 1200 and now equal to upprice gives SHOW_FZT.
                if (stockInfo.now == stockInfo.upprice) {
                    return SHOW_FZT;
                } else if (stockInfo.now == stockInfo.downprice) {
                    return SHOW_FDT;
                }
            }
        }
        return SHOW_NONE;
    }

    // 买量或卖量为0时返回true
    private static boolean isNotHasBuySellVol(StockInfo stockInfo) {
        return stockInfo.buyVol == 0 || stockInfo.sellVol == 0;
    }
}
