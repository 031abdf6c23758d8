package com.obnonia.hktrade.common.utils;

import android.text.TextUtils;

import com.obnonia.hktrade.common.bean.HqPledgedBean;
import com.obnonia.hktrade.common.bean.HqPledgedItemBean;
import com.gallenor.base.bean.StockInfo;
import com.gallenor.base.logger.QlgLog;
import com.gallenor.base.utils.CommonUtils;
import com.gallenor.base.utils.DateUtils;
import com.gallenor.base.utils.MIniFile;
import com.gallenor.base.utils.NumConverter;
import com.gallenor.base.utils.STD;
import com.obnonia.wealth.common.utils.WeekDayUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Helpers for pledged repo quotes: display rows built from config, trade dates that skip weekends
 * and listed holidays, and lookups in MIniFile config sections.
 */
public class HqPledgedUtils {
    /**
     * Type codes 1 to 9 match the second field of each entry in the "沪深质押式回购_盘口条目" section.
     */
    public static final int MINIMUM_DECLARED_AMOUNT = 6;
    private static final int INTEREST_DAY = 1;
    private static final int EXPECTED_PROFIT = 2;
    private static final int EXPECTED_FUND_USE_DATE = 3;
    private static final int EXPECTED_FUND_TAKE_DATE = 4;
    private static final int MINIMUM_DECLARED_MONEY = 5;
    private static final int AVERAGE_RATE_JQ = 7;//预估综合年化利率
    private static final int AVERAGE_RATE_BP_JQ = 8; //预估买断利率
    private static final int AVERAGE_RATE_JQ_YESTERDAY = 9; //参考综合年化利率

    private static final String TAG = "HqPledgedUtils";
    private static final int DEFAULT_LIST_NUM = 100;
    private static final int PLEDGED_TYPE_SH = 100;
    private static final int PLEDGED_TYPE_SZ = 101;

    public static List<HqPledgedItemBean> calculatePledgedData(List<HqPledgedItemBean> stockList, StockInfo stockInfo, HqPledgedBean bean) {
        // Items are filled in place and the same list is returned; a null stockList or bean is
        // passed back untouched.
        if (stockList == null || bean == null) {
            return stockList;
        }

        for (HqPledgedItemBean hqPledgedItemBean : stockList) {
            getPledgedTypeData(hqPledgedItemBean, stockInfo, bean);
        }

        return stockList;
    }

    public static void getPledgedTypeData(HqPledgedItemBean hqPledgedItemBean, StockInfo stockInfo, HqPledgedBean bean) {
        if (hqPledgedItemBean == null || stockInfo == null || bean == null) {
            return;
        }

        // Market 1 maps to 1 and every other market to 0; this picks the per-thousand or
        // per-hundred-thousand wording and the minimums below.
        int marketType = stockInfo.market == 1 ? 1 : 0;
        // Interest days are counted between the first and last finish dates, as filled by
        // initPledgedDate.
        int dayPeriod = DateUtils.daysBetween(bean.endFinishDate, bean.fristFinishDate);

        switch (hqPledgedItemBean.type) {
            case INTEREST_DAY:
                hqPledgedItemBean.value = dayPeriod + "天";
                break;
            case EXPECTED_PROFIT:
                int priceTimes = stockInfo.priceTimes;
                // The scale is 10^priceTimes, e.g. 1000 for priceTimes 3, falling back to 100 when
                // priceTimes is not positive.
                int price = priceTimes > 0 ? (int) Math.pow(10, priceTimes) : 100;
                if (marketType == 0) {
                    hqPledgedItemBean.name = "预计每千元盈利";
                    // Amount × now × days / 36500; e.g. now 2500 over 7 days gives
                    // 1000×2500×7/36500 ≈ 479.45 before scaling by price.
                    hqPledgedItemBean.value = NumConverter.Float2Decimal(1000.0F * stockInfo.now * dayPeriod / 36500.0F, price, 2);
                } else {
                    hqPledgedItemBean.name = "预计每十万元盈利";
                    hqPledgedItemBean.value = NumConverter.Float2Decimal(100000.0F * stockInfo.now * dayPeriod / 36500.0F, price, 2);
                }
                break;
            case EXPECTED_FUND_USE_DATE:
                hqPledgedItemBean.value = DateUtils.convertCurrentDate(bean.endTradeDate, '-') + "(" + WeekDayUtils.dayForWeek(bean.endTradeDate) + ")";
                break;
            case EXPECTED_FUND_TAKE_DATE:
                hqPledgedItemBean.value = DateUtils.convertCurrentDate(bean.endFinishDate, '-') + "(" + WeekDayUtils.dayForWeek(bean.endFinishDate) + ")";
                break;
            case MINIMUM_DECLARED_MONEY:
                String strHundred = marketType == 0 ? "1000" : "100000";
                hqPledgedItemBean.value = strHundred + "元";
                break;
            case MINIMUM_DECLARED_AMOUNT:
                hqPledgedItemBean.value = marketType == 0 ? "10" : "100";
                break;
            case AVERAGE_RATE_JQ: //预估综合年化利率
                // The rate is converted with 6 as its times argument and at most priceTimes
                // decimals; the buy-out rate below keeps one decimal with trailing zeros removed.
                hqPledgedItemBean.value = NumConverter.Int2Decimal(stockInfo.mPHWeighed.ulWARate, 6, stockInfo.priceTimes);
              break;
            case AVERAGE_RATE_BP_JQ: //预估买断利率
                hqPledgedItemBean.value = CommonUtils.delEndPoint(CommonUtils.delEndZero(NumConverter.Long2Decimal(stockInfo.mPHWeighed.ulWABP, 6, 1)));
                break;

            case AVERAGE_RATE_JQ_YESTERDAY: //参考综合年化利率
                hqPledgedItemBean.value = NumConverter.Int2Decimal(stockInfo.mPHWeighed.ulWAPreCloseRate, 6, stockInfo.priceTimes);
              break;
        }
    }

    public static int getPledgeType(String stockCode) {
        QlgLog.i(TAG, "getPledgeType:code:" + stockCode);
        if (TextUtils.isEmpty(stockCode)) {
            return -1;
        }

        // Classified by code prefix only; empty or unmatched codes give -1.
        if (stockCode.startsWith("204")) {
            return PLEDGED_TYPE_SH;
        } else if (stockCode.startsWith("1318")) {
            return PLEDGED_TYPE_SZ;
        } else {
            return -1;
        }
    }

    /**
     * Returns the next day after currentDate that is neither a weekend nor a listed holiday;
     * currentDate itself is never returned.
     */
    private static String getTradeDate(String currentDate, List<String> holidayLists) {
        return getTradeDate(currentDate, holidayLists, 1);
    }

    public static String getTradeDate2(String currentDate, List<String> holidayLists) {
        return getTradeDate2(currentDate, holidayLists, 2);
    }

    /**
     * Lands num calendar days ahead; from a holiday it keeps stepping two calendar days, each step
     * then rolled forward to the next trade day.
     */
    public static String getTradeDate2(String currentDate, List<String> holidayLists, int num) {
        String specifyDate = DateUtils.getSpecifyDate(num, currentDate, "yyyyMMdd");
        while (isHolidayDay(specifyDate, holidayLists)) {
            specifyDate = getTradeDate(specifyDate, holidayLists, 2);  //后天是不是节假日
            QlgLog.i(TAG, "specifyDate:" + specifyDate);
        }
        return specifyDate;
    }

    public static String getTradeDate3(String currentDate, List<String> holidayLists) {
        return getTradeDate2(currentDate, holidayLists, 1);
    }

    /**
     * Lands num calendar days ahead, then moves forward one day at a time to the first trade day.
     */
    public static String getTradeDate3(String currentDate, List<String> holidayLists, int num) {
        String specifyDate = DateUtils.getSpecifyDate(num, currentDate, "yyyyMMdd");
        while (isHolidayDay(specifyDate, holidayLists)) {
            specifyDate = getTradeDate(specifyDate, holidayLists, 1);
            QlgLog.i(TAG, "specifyDate:" + specifyDate);
        }
        return specifyDate;
    }

    /**
     * num counts calendar days, not trade days; only the landing day is rolled forward past
     * weekends and holidays.
     */
    private static String getTradeDate(String currentDate, List<String> holidayLists, int num) {

        String specifyDate = DateUtils.getSpecifyDate(num, currentDate, "yyyyMMdd");
        while (isHolidayDay(specifyDate, holidayLists)) {
            specifyDate = getTradeDate(specifyDate, holidayLists);  //下一天是不是节假日
            QlgLog.i(TAG, "specifyDate:" + specifyDate);
        }

        return specifyDate;
    }

    private static boolean isHolidayDay(String fristTradeDate, List<String> holidayLists) {
        // With a null holiday list even weekends count as trade days.
        if (holidayLists == null || TextUtils.isEmpty(fristTradeDate)) {
            return false;
        }

        /*非工作日也叫节假日*/
        if (TextUtils.equals(WeekDayUtils.dayForWeek(fristTradeDate), "六") || TextUtils.equals(WeekDayUtils.dayForWeek(fristTradeDate), "七")) {
            return true;
        }

        // Dates are matched as exact strings, so holiday entries must use the same yyyyMMdd form
        // as getSpecifyDate.
        for (String holiday : holidayLists) {
            if (TextUtils.equals(holiday, fristTradeDate)) {
                return true;
            }
        }

        return false;
    }

    public static void initPledgedDate(HqPledgedBean bean, List<String> holidayLists) {
        String currentDate = DateUtils.getCurDate();

        // Each date below builds on the one before it, so the order must stay. E.g. today
        // Thursday, no holidays, dayPeriod 1: first trade Thursday, first finish Friday, end trade
        // Friday, end finish Monday.
        bean.fristTradeDate = isHolidayDay(currentDate, holidayLists) ? getTradeDate(currentDate, holidayLists) : currentDate;
        bean.get2dayafter = getTradeDate2(bean.fristTradeDate, holidayLists);  //后天是不是节假日
        bean.fristFinishDate = getTradeDate(bean.fristTradeDate, holidayLists);
        bean.endTradeDate = getTradeDate(bean.fristTradeDate, holidayLists, bean.dayPeriod);
        bean.endFinishDate = getTradeDate(bean.endTradeDate, holidayLists);

        QlgLog.i(TAG, "dayPeriod:" + bean.dayPeriod + " currentDate:" + currentDate);
        QlgLog.i(TAG, "fristTradeDate:" + bean.fristTradeDate + " fristFinishDate:" + bean.fristFinishDate);
        QlgLog.i(TAG, " endTradeDate:" + bean.endTradeDate + " endFinishDate:" + bean.endFinishDate);
    }

    public static void initPledgedDate(HqPledgedBean bean, List<String> holidayLists, String currentDate) {

        // Same as the other overload but with a caller-supplied date and no get2dayafter;
        // bean.dayPeriod must already be set, and with dayPeriod 0 the end trade date equals the
        // first trade date.
        bean.fristTradeDate = isHolidayDay(currentDate, holidayLists) ? getTradeDate(currentDate, holidayLists) : currentDate;

        bean.fristFinishDate = getTradeDate(bean.fristTradeDate, holidayLists);
        bean.endTradeDate = getTradeDate(bean.fristTradeDate, holidayLists, bean.dayPeriod);
        bean.endFinishDate = getTradeDate(bean.endTradeDate, holidayLists);

        QlgLog.i(TAG, "dayPeriod:" + bean.dayPeriod + " currentDate:" + currentDate);
        QlgLog.i(TAG, "fristTradeDate:" + bean.fristTradeDate + " fristFinishDate:" + bean.fristFinishDate);
        QlgLog.i(TAG, " endTradeDate:" + bean.endTradeDate + " endFinishDate:" + bean.endFinishDate);
    }

    public static HqPledgedBean getPledgedBean(MIniFile mFileMap, String curStockCode) {
        HqPledgedBean bean = new HqPledgedBean();
        if (mFileMap == null || TextUtils.isEmpty(curStockCode)) {
            return bean;
        }

        // Scans at most num entries, default 100, stopping at the first blank one; an unmatched
        // code leaves the bean empty.
        int totalNum = mFileMap.ReadInt("国债_市场_天数", "num", DEFAULT_LIST_NUM);
        for (int i = 0; i < totalNum; i++) {
            int index = i + 1;
            String line = mFileMap.ReadString("国债_市场_天数", "c" + index, "");
            if (TextUtils.isEmpty(line)) {
                break;
            }

            // Fields are code, market and day period at positions 1, 2 and 3.
            String stockCode = STD.GetValue(line, 1, ',');
            if (TextUtils.equals(curStockCode, stockCode)) {
                bean.stockCode = stockCode;
                bean.market = STD.GetValueInt(line, 2, ',');
                bean.dayPeriod = STD.GetValueInt(line, 3, ',');
                break;
            }
        }
        return bean;
    }

    public static List<HqPledgedItemBean> getPledgedDishConfig(MIniFile mFileMap) {
        List<HqPledgedItemBean> stockList = new ArrayList<>();
        if (mFileMap == null) {
            return stockList;
        }

        // Without a num key the list is empty; blank entries are not skipped, so each index up to
        // num yields an item.
        int totalNum = mFileMap.ReadInt("沪深质押式回购_盘口条目", "num", 0);
        for (int i = 0; i < totalNum; i++) {
            int index = i + 1;
            String line = mFileMap.ReadString("沪深质押式回购_盘口条目", "c" + index, "");
            HqPledgedItemBean hqPledgedItemBean = new HqPledgedItemBean();
            hqPledgedItemBean.name = STD.GetValue(line, 1, ',');
            hqPledgedItemBean.type = STD.GetValueInt(line, 2, ',');
            stockList.add(hqPledgedItemBean);
        }
        return stockList;
    }

    public static List<String> getHolidayConfig(MIniFile mFileMap) {
        List<String> holidayLists = new ArrayList<>();
        if (mFileMap == null) {
            return holidayLists;
        }

        int totalNum = mFileMap.ReadInt("Holiday_非交易日", "num", DEFAULT_LIST_NUM);
        for (int i = 0; i < totalNum; i++) {
            int index = i + 1;
            String line = mFileMap.ReadString("Holiday_非交易日", "c" + index, "");
            if (TextUtils.isEmpty(line)) {
                break;
            }
            // Only the first field is kept; isHolidayDay compares it as a date string.
            holidayLists.add(STD.GetValue(line, 1, ','));
        }
        return holidayLists;
    }

    public static boolean isPledge(int stockType) {

        // True only for the two values getPledgeType returns for matched codes.
        if (stockType == PLEDGED_TYPE_SH || stockType == PLEDGED_TYPE_SZ) {
            return true;
        }

        return false;
    }
}
