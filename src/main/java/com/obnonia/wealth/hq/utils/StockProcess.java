/*
 * Static helpers that format quote values from StockInfo and related beans into TextViews. They
 * cover field-by-key text with its color, prices, volumes, a scale, US trading-state text, repo
 * day counts and option status codes. The formatting itself is delegated to HqDataUtils,
 * StockUtils, CommonUtils and DateUtils; these methods choose the inputs and set the text. The
 * last helper copies option fields between two StockInfo objects instead of touching a view.
 * Several methods return early on a null bean, and only processHqByKey also checks the TextView.
 */
package com.obnonia.wealth.hq.utils;

import android.text.TextUtils;
import android.widget.TextView;

import com.obnonia.wealth.common.utils.StockUtils;
import com.obnonia.wealth.hq.bean.HqPledgedBean;
import com.obnonia.wealth.hq.bean.KLineInfo;
import com.gallenor.base.bean.StockInfo;
import com.gallenor.base.bean.StockItemData;
import com.gallenor.base.logger.QlgLog;
import com.gallenor.base.utils.CommonUtils;
import com.gallenor.base.utils.DateUtils;

import java.util.List;

/**
 * 统一处理市场块 国别条目的处理
 */

public class StockProcess {

    private static final String TAG = StockProcess.class.getSimpleName();

    public static void processHqByKey(TextView textView, StockInfo stockInfo, int hqKey) {
        if (textView == null || stockInfo == null) {
            return;
        }
        // Text and color both come from the one item built for hqKey, so the color follows the
        // same rules as the value.
        StockItemData stockItemData = HqDataUtils.processHqbyIndex(stockInfo, hqKey);
        textView.setText(stockItemData.stockItem);
        textView.setTextColor(stockItemData.colorId);
    }

    public static void processPrice(TextView textView, long price, long zrsp, int pointIndex, int shiftNum) {
        // All four numbers go unchanged to StockUtils, which returns both the text and the color
        // to apply.
        StockItemData stockItemData = StockUtils.getStockItemByPrice(price, zrsp, pointIndex, shiftNum);
        textView.setText(stockItemData.stockItem);
        textView.setTextColor(stockItemData.colorId);
    }


    public static void processVol(TextView textView, long srcData, int precision, int localValue) {
        // Only the text is set; the view keeps whatever color it had.
        String value = CommonUtils.limitStringWidth(srcData, precision, localValue);
        textView.setText(value);
    }

    public static void processAHScale(TextView textView, StockInfo stockInfo) {
        if (stockInfo == null) {
            return;
        }
        // Only the text is applied; the color from the returned item is not used.
        StockItemData stockItemData = StockUtils.getStockItemByPrice10000(stockInfo.priceScale, 0, 3);
        textView.setText(stockItemData.stockItem);
    }

    public static void processUsState(TextView textView, StockInfo stockInfo, List<KLineInfo> klineList) {
        if (stockInfo == null) {
            return;
        }
        // The trade state is derived from the quote time. Pre-market and trading labels then show
        // that time, while after-close and closed labels use a fixed 16:00.
        int tradeState = UsTradeStateUtils.getUsTradeState(DateUtils.getCurrentLongTime(stockInfo.hqtime));
        String hqData = DateUtils.convertCurrentDate(stockInfo.hqdate);
        String hqTime = DateUtils.convertCurrentTime(stockInfo.hqtime, false);
        QlgLog.i(TAG, "tradeState:" + tradeState + " date:" + hqData + " time:" + hqTime);
        QlgLog.i(TAG, "tradeState:" + tradeState + " hqdate:" + stockInfo.hqdate + " hqtime:" + stockInfo.hqtime);
        // Stays empty when the state matches no case, so the view is cleared.
        String mUsStockState = "";
        switch (tradeState) {
            case UsTradeStateUtils.US_STATE_BEFORE_PLATE:
                mUsStockState = "开盘前\nEST " + hqTime + " " + hqData;
                break;
            case UsTradeStateUtils.US_STATE_NARMAL_TRADE:
                mUsStockState = "交易中\nEST " + hqTime + " " + hqData;
                break;
            case UsTradeStateUtils.US_STATE_AFTER_PLATE:
                mUsStockState = "收盘后\nEST 16:00 " + hqData;
                break;
            case UsTradeStateUtils.US_STATE_CLOSE_TRADE:
                mUsStockState = "已收市\nEST 16:00 ";
                // For the closed state, the date comes from the last k-line entry when one exists;
                // a three-entry list, for example, uses klineList.get(2).time. Otherwise the quote
                // date is used.
                if (klineList != null && klineList.size() > 0) {
                    mUsStockState = mUsStockState + DateUtils.convertCurrentDate(klineList.get(klineList.size() - 1).time);
                } else {
                    mUsStockState = mUsStockState + hqData;
                }
                break;
        }
        QlgLog.i("processUsState", "msg:" + mUsStockState);
        textView.setText(mUsStockState);

    }

    //质押式回购时间
    public static void processPledgedInverst(TextView textView, HqPledgedBean hqPledgedBean) {
        if (hqPledgedBean == null) {
            return;
        }
        String fristFinishDate = hqPledgedBean.fristFinishDate;
        String endFinishDate = hqPledgedBean.endFinishDate;
        // The end date is passed first, and the shown text is that day count followed by the day
        // suffix.
        long daysBetween = DateUtils.daysBetween(endFinishDate, fristFinishDate);
        textView.setText(daysBetween + "天");
    }

    /**
     * 处理第一位状态
     */
    public static void processOptionStatusone(TextView textView, String status) {
        // A null or empty status clears the view; any other status must have at least two
        // characters, since index 1 is read.
        if (TextUtils.isEmpty(status)) {
            textView.setText("");
            return;
        }
        char[] statusArr = status.toCharArray();
        char statusOne = statusArr[0];
        char statustwo = statusArr[1];

        StringBuilder builder = new StringBuilder();
        //处理第二位
        if (statustwo == '1') {
            builder.append("连续停牌");
            builder.toString();
        } else if (statusOne == 'S') {
            builder.append("启动（开市前）");
            //处理成交状态
        } else if (statusOne == 'C') {
            builder.append("集合竞价");
        } else if (statusOne == 'T') {
            builder.append("连续交易");
        } else if (statusOne == 'B') {
            builder.append("休市");
        } else if (statusOne == 'E') {
            builder.append("闭市");
        } else if (statusOne == 'V') {
            builder.append("波动性中断");
        } else if (statusOne == 'P') {
            builder.append("临时停牌");
        } else if (statusOne == 'U') {
            builder.append("收盘集合竞价");
        }
        textView.setText(builder.toString());
    }


    /**
     * 处理另一个状态
     */
    public static void processOptionStatustwo(TextView textView, String status) {
        if (TextUtils.isEmpty(status)) {
            textView.setText("");
            return;
        }
        char[] statusArr = status.toCharArray();

        // The status needs at least three characters, and only the third is read. Labels combine
        // like bit sums: '5' joins the '4' buy restriction with the '1' covered restriction, and
        // values outside '0' to '7' clear the view.
        char statusTwo = statusArr[2];

        StringBuilder builder = new StringBuilder();
        //处理开仓限制状态
        if (statusTwo == '0') {
            builder.append("不限制开仓");
        } else if (statusTwo == '1') {
            builder.append("限制备兑开仓");
        } else if (statusTwo == '2') {
            builder.append("限制卖出开仓");
        } else if (statusTwo == '3') {
            builder.append("限制卖出开仓、备兑开仓");
        } else if (statusTwo == '4') {
            builder.append("限制买入开仓");
        } else if (statusTwo == '5') {
            builder.append("限制买入开仓、备兑开仓");
        } else if (statusTwo == '6') {
            builder.append("限制买入开仓、卖出开仓");
        } else if (statusTwo == '7') {
            builder.append("限制买入开仓、卖出开仓、备兑开仓");
        }
        textView.setText(builder.toString());
    }

    /**
     * 处理行权合约的基础数据
     */
    public static void processOptHeadData(StockInfo srcStockInfo, StockInfo destStockInfo) {
        if (destStockInfo == null || srcStockInfo == null) {
            return;
        }
        // Copying happens only for market 18 or 19, and the fields flow from destStockInfo into
        // srcStockInfo.
        if (destStockInfo.market == 18 || destStockInfo.market == 19) {
            srcStockInfo.yb = destStockInfo.yb;
            srcStockInfo.cc = destStockInfo.cc;
            srcStockInfo.llPrice = destStockInfo.llPrice;
            srcStockInfo.yjl = destStockInfo.yjl;
            srcStockInfo.xsd = destStockInfo.xsd;
        }
    }
}
