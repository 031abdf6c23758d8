/*
 * Computes the display data for pledged repo quotes. init reads the pledged ini for the term of a
 * code and for the non-trading days. It then works out four dates (first trade, first finish, end
 * trade, end finish), each moved past weekends and listed holidays. That bean is then passed with
 * a StockInfo to getPledgedTypeData or calculatePledgedData. These switch on an item type to fill
 * in interest days, expected profit, dates, minimum amounts and weighted rates. Item lists come
 * from getPledgedDishConfig or from dish grid indexes.
 */
package com.obnonia.wealth.hq.utils;

import android.text.TextUtils;

import cn.feng.skin.manager.loader.SkinManager;

import com.obnonia.wealth.R;
import com.obnonia.wealth.app.QlgHqApp;
import com.obnonia.wealth.common.utils.WeekDayUtils;
import com.obnonia.wealth.hq.bean.DishGridInfo;
import com.obnonia.wealth.hq.bean.HqPledgedBean;
import com.obnonia.wealth.hq.bean.HqPledgedItemBean;
import com.gallenor.base.bean.StockInfo;
import com.gallenor.base.logger.QlgLog;
import com.gallenor.base.utils.CommonUtils;
import com.gallenor.base.utils.DateUtils;
import com.gallenor.base.utils.MIniFile;
import com.gallenor.base.utils.NumConverter;
import com.gallenor.base.utils.STD;

import java.util.ArrayList;
import java.util.List;

/**
 * @describe 质押式回购
 */

public class HqPledgedUtils {

    /**
     * Item type 6; together with the private constants below, type codes 1 to 9 each select one
     * branch in getPledgedTypeData.
     */
    public static final int MINIMUM_DECLARED_AMOUNT = 6;//最小申报数量
    private static final String TAG = HqPledgedUtils.class.getSimpleName();
    /**
     * Upper bound for the ini list reads when a section has no num key; those loops also stop at
     * the first empty entry.
     */
    private static final int DEFAULT_LIST_NUM = 100;
    //计息天数
    private static final int INTEREST_DAY = 1;
    //预期收益
    private static final int EXPECTED_PROFIT = 2;
    //预期资金占用日
    private static final int EXPECTED_FUND_USE_DATE = 3;
    //预期资金收取日
    private static final int EXPECTED_FUND_TAKE_DATE = 4;
    //最小申报金额
    private static final int MINIMUM_DECLARED_MONEY = 5;
    //加权平均利率
    private static final int AVERAGE_RATE_JQ = 7;
    //加权平均买点
    private static final int AVERAGE_RATE_BP_JQ = 8;
    //昨加权平均利率
    private static final int AVERAGE_RATE_JQ_YESTERDAY = 9;

    /**
     * Results of getPledgeType; isPledge accepts only these two, and -1 means neither.
     */
    private static final int PLEDGED_TYPE_SH = 100;
    private static final int PLEDGED_TYPE_SZ = 101;

    /**
     * 初始化质押式回购bean
     */
    public static HqPledgedBean init( String stockName) {
        // Order matters: getPledgedBean sets dayPeriod, which initPledgedDate needs to place the
        // end dates.
        MIniFile miniFile = QlgHqApp.getInstance().getPledgedIniFile();
        HqPledgedBean pledgedBean = getPledgedBean(miniFile, stockName);
        List<String> holidayConfig = getHolidayConfig(miniFile);
        HqPledgedUtils.initPledgedDate(pledgedBean, holidayConfig);
        return pledgedBean;
    }

    /**
     * Works on a fresh item whose type is the absolute dish index, so -2 and 2 both compute the
     * expected profit. The value color is reset to the main text color first. The label is
     * replaced only when the computation names the item, which only the expected-profit branch
     * does.
     */
    public static void getPledgedTypeData(DishGridInfo dishGridInfo, StockInfo stockInfo, HqPledgedBean pledgedBean) {
        int textColor = SkinManager.getInstance().getColor(R.color.qlColorTextmain);
        dishGridInfo.value.colorId = textColor;
        HqPledgedItemBean itemData = new HqPledgedItemBean();
        itemData.type = Math.abs(dishGridInfo.index);
        getPledgedTypeData(itemData, stockInfo, pledgedBean);
        if (!TextUtils.isEmpty(itemData.name)) {
            dishGridInfo.label = itemData.name;
        }
        dishGridInfo.value.stockItem = itemData.value;
    }

    public static List<HqPledgedItemBean> calculatePledgedData(List<HqPledgedItemBean> pledgedItemList, StockInfo stockInfo, HqPledgedBean pledgedBean) {
        // A null list or bean returns the argument unchanged. Otherwise each item is filled in
        // place and the same list is returned; a null stockInfo leaves every item untouched.
        if (pledgedItemList == null || pledgedBean == null) {
            return pledgedItemList;
        }
        for (HqPledgedItemBean itemData : pledgedItemList) {
            getPledgedTypeData(itemData, stockInfo, pledgedBean);
        }
        return pledgedItemList;
    }

    /**
     * 计算质押回购盘口数据
     *
     * @param itemData     盘口条目
     * @param stockInfo    股票信息
     * @param pledgedBean  质押回购信息
     */
    private static void getPledgedTypeData(HqPledgedItemBean itemData, StockInfo stockInfo, HqPledgedBean pledgedBean) {
        if (itemData == null || stockInfo == null || pledgedBean == null) {
            return;
        }
        // Only market 1 counts as Shanghai; market 2 and every other value take the Shenzhen
        // amounts and labels. The day count DateUtils gives between the first and last finish
        // dates drives both the interest-day text and the profit formula.
        int market = stockInfo.market;
        //市场类别: 0:深圳市场 1:上海市场
        int marketType = market == 1 ? 1 : 0;
        //质押天数
        int dayPeriod = DateUtils.daysBetween(pledgedBean.endFinishDate, pledgedBean.fristFinishDate);
        switch (itemData.type) {
            case INTEREST_DAY:
                itemData.value = dayPeriod + "天";
                break;
            case EXPECTED_PROFIT:
                // Defaults to 100, otherwise 10 to the power of priceTimes, so priceTimes 3 gives
                // 1000. It is passed to Float2Decimal along with 2 decimals.
                int priceUnit = 100;
                if (stockInfo.priceTimes > 0) {
                    priceUnit = (int) Math.pow(10, stockInfo.priceTimes);
                }
                if (marketType != 0) {
                    itemData.name = "预期每十万元收益";
                    // Computed as now × principal × days / 36500, a 365-day basis with the rate in
                    // percent. Shanghai quotes per 100000 and Shenzhen per 1000, the same amounts
                    // shown as minimum declared money.
                    itemData.value = NumConverter.Float2Decimal(stockInfo.now * 100000 * dayPeriod / 36500, priceUnit, 2);
                } else {
                    itemData.name = "预期每千元收益";
                    itemData.value = NumConverter.Float2Decimal(stockInfo.now * 1000 * dayPeriod / 36500, priceUnit, 2);
                }
                break;
            case EXPECTED_FUND_USE_DATE:
                // The fund use date is the end trade date, shown as a dash-separated date followed
                // by the weekday name in parentheses.
                String tradeDate = DateUtils.convertCurrentDate(pledgedBean.endTradeDate, '-');
                String tradeWeek = WeekDayUtils.dayForWeek(pledgedBean.endTradeDate);
                itemData.value = tradeDate + "(" + tradeWeek + ")";
                break;
            case EXPECTED_FUND_TAKE_DATE:
                String takeDate = DateUtils.convertCurrentDate(pledgedBean.endFinishDate, '-');
                String takeWeek = WeekDayUtils.dayForWeek(pledgedBean.endFinishDate);
                itemData.value = takeDate + "(" + takeWeek + ")";
                break;
            case MINIMUM_DECLARED_MONEY://最小申报金额 沪市：100000   深市：1000
                String money= marketType != 0 ? "100000" : "1000";
                itemData.value = money+"元";
                break;
            case MINIMUM_DECLARED_AMOUNT://最小申报数量 沪市：100张   深市：10张
                itemData.value = marketType != 0 ? "100" : "10";
                break;
            case AVERAGE_RATE_JQ:
                // Unlike the next two items, this value does not go through handleSpecialData, so
                // a zero rate is shown formatted rather than as "--".
                itemData.value = NumConverter.Int2Decimal(stockInfo.mPHWeighed.ulWARate, 6, stockInfo.priceTimes);
                break;
            case AVERAGE_RATE_BP_JQ:
                // Formatted to 6 places from the raw long, then trimmed: "1.500000" becomes "1.5"
                // and "2.000000" becomes "2". A zero or unparseable result turns into "--".
                String s= NumConverter.Long2Decimal(stockInfo.mPHWeighed.ulWABP, 6, 1);//加权平均买点
                String temp=CommonUtils.delEndZero(s);//去掉末尾的0
                temp=CommonUtils.delEndPoint(temp);//去掉末尾的小数点
                temp=handleSpecialData(temp);//空数据处理
                itemData.value=temp;
                break;
            case AVERAGE_RATE_JQ_YESTERDAY:
                int wand=stockInfo.mPHWeighed.ulWAPreCloseRate;//昨日加权平均利率
                String preCloseRate=NumConverter.Int2Decimal(wand, 6, stockInfo.priceTimes);
                preCloseRate=handleSpecialData(preCloseRate);//空数据处理
                itemData.value=preCloseRate;
                break;
        }
    }

    /**
     * 空数据处理, 值为0或无法解析时显示--
     */
    private static String handleSpecialData(String temp) {
        // Parses the text as a double. Zero in any spelling such as "0.00", or text that does not
        // parse (which is logged), becomes "--". Other values, such as "1.5", pass through
        // unchanged.
        String unInitValue="--";
        String finalValue=temp;
        if (TextUtils.isEmpty(unInitValue)){
            return unInitValue;
        }
        try {
            double tempV=Double.parseDouble(temp);
            if (tempV==0){
                finalValue=unInitValue;
            }
        } catch (Exception e) {
            QlgLog.e(TAG,"handleSpecialData--->"+e.toString());
            finalValue=unInitValue;
        }
        return finalValue;
    }

    /**
     * Classifies by code prefix: "204..." gives PLEDGED_TYPE_SH and "1318..." gives
     * PLEDGED_TYPE_SZ. Empty or other codes give -1.
     */
    public static int getPledgeType(String stockName) {
        QlgLog.i(TAG, "getPledgeType:code:" + stockName);
        if (TextUtils.isEmpty(stockName)) {
            return -1;
        }
        if (stockName.startsWith("204")) {
            return PLEDGED_TYPE_SH;
        } else if (stockName.startsWith("1318")) {
            return PLEDGED_TYPE_SZ;
        }
        return -1;
    }

    /**
     * 获取交易日的日期
     *
     * @param data date
     */
    private static String getTradeDate(String data, List<String> holidayConfig) {
        // Offset 1 gives the first trading day after the given yyyyMMdd date.
        return getTradeDate(data, holidayConfig, 1);
    }

    /**
     * 获取交易日的日期
     *
     * @param data date
     */
    private static String getTradeDate(String data, List<String> holidayConfig, int offect) {
        // offect is applied through DateUtils.getSpecifyDate, and only the resulting date is
        // checked. While that date is a weekend or listed holiday, the method recurses one day
        // further. Days between the start and the shifted date are not inspected.
        String specifyDate = DateUtils.getSpecifyDate(offect, data, "yyyyMMdd");
        while (isHolidayDay(specifyDate, holidayConfig)) {
            specifyDate = getTradeDate(specifyDate, holidayConfig, 1);
            QlgLog.i(TAG, "specifyDate:" + specifyDate);
        }
        return specifyDate;
    }

    private static boolean isHolidayDay(String specifyDate, List<String> holidayConfig) {
        // A null list disables every check, weekends included, because the method returns before
        // the weekday test. Weekday names "六" and "七" count as weekend. List entries match only by
        // exact string, so they must use the same yyyyMMdd form.
        if (holidayConfig == null || TextUtils.isEmpty(specifyDate)) {
            return false;
        }
        if (TextUtils.equals(WeekDayUtils.dayForWeek(specifyDate), "六") || TextUtils.equals(WeekDayUtils.dayForWeek(specifyDate), "七")) {
            return true;
        }
        for (String holidayData : holidayConfig) {
            if (TextUtils.equals(holidayData, specifyDate)) {
                return true;
            }
        }
        return false;
    }

    public static void initPledgedDate(HqPledgedBean pledgedBean, List<String> holidayConfig) {
        // Example with no listed holidays, today a Friday and dayPeriod 1: first trade Friday,
        // first finish Monday (Saturday and Sunday skipped), end trade Monday, end finish Tuesday.
        // If today is a weekend or holiday, the first trade date moves to the next trading day.
        String date = DateUtils.getCurDate();
        pledgedBean.fristTradeDate = isHolidayDay(date, holidayConfig) ? getTradeDate(date, holidayConfig) : date;
        pledgedBean.fristFinishDate = getTradeDate(pledgedBean.fristTradeDate, holidayConfig);
        pledgedBean.endTradeDate = getTradeDate(pledgedBean.fristTradeDate, holidayConfig, pledgedBean.dayPeriod);
        pledgedBean.endFinishDate = getTradeDate(pledgedBean.endTradeDate, holidayConfig);
        QlgLog.i(TAG, "dayPeriod:" + pledgedBean.dayPeriod + " currentDate:" + date);
        QlgLog.i(TAG, "fristTradeDate:" + pledgedBean.fristTradeDate + " fristFinishDate:" + pledgedBean.fristFinishDate);
        QlgLog.i(TAG, " endTradeDate:" + pledgedBean.endTradeDate + " endFinishDate:" + pledgedBean.endFinishDate);
    }

    /**
     * 解析pledged.ini质押回购信息
     *
     * @param miniFile  file
     * @param stockName stockName
     * @return PledgedBean
     */
    public static HqPledgedBean getPledgedBean(MIniFile miniFile, String stockName) {
        HqPledgedBean pledgedBean = new HqPledgedBean();
        if (miniFile == null || TextUtils.isEmpty(stockName)) {
            return pledgedBean;
        }
        // Each entry cN is "code,market,days", and the first entry whose first field equals
        // stockName fills the bean. Reading stops at the first empty entry. A code that is not
        // listed returns a bean with only default values.
        int totalNum = miniFile.ReadInt("国债_市场_天数", "num", DEFAULT_LIST_NUM);
        for (int i = 0; i < totalNum; i++) {
            String item = "c" + (i + 1);
            String value = miniFile.ReadString("国债_市场_天数", item, "");
            if (TextUtils.isEmpty(value)) {
                break;
            }
            String temp = STD.GetValue(value, 1, ',');
            if (TextUtils.equals(stockName, temp)) {
                pledgedBean.stockCode = temp;
                pledgedBean.market = STD.GetValueInt(value, 2, ',');
                pledgedBean.dayPeriod = STD.GetValueInt(value, 3, ',');
                return pledgedBean;
            }
        }
        return pledgedBean;
    }

    public static List<HqPledgedItemBean> getPledgedDishConfig(MIniFile miniFile) {
        List<HqPledgedItemBean> dishGridInfos = new ArrayList<>();
        if (miniFile == null) {
            return dishGridInfos;
        }
        // num defaults to 0 and empty entries do not stop the loop, so each of the num entries
        // yields an item read as "name,type". The type later picks a branch in getPledgedTypeData;
        // unknown types leave the value unset.
        int totalNum = miniFile.ReadInt("沪深质押式回购_盘口条目", "num", 0);
        for (int i = 0; i < totalNum; i++) {
            String item = "c" + (i + 1);
            String dishItem = miniFile.ReadString("沪深质押式回购_盘口条目", item, "");
            HqPledgedItemBean dishGridInfo = new HqPledgedItemBean();
            dishGridInfo.name = STD.GetValue(dishItem, 1, ',');
            dishGridInfo.type = STD.GetValueInt(dishItem, 2, ',');
            dishGridInfos.add(dishGridInfo);
        }
        return dishGridInfos;
    }

    public static List<String> getHolidayConfig(MIniFile miniFile) {
        List<String> holidayConfig = new ArrayList<>();
        if (miniFile == null) {
            return holidayConfig;
        }
        // Keeps only the first comma field of each entry; isHolidayDay compares these strings with
        // dates.
        int totalNum = miniFile.ReadInt("Holiday_非交易日", "num", DEFAULT_LIST_NUM);
        for (int i = 0; i < totalNum; i++) {
            String item = "c" + (i + 1);
            String holiday = miniFile.ReadString("Holiday_非交易日", item, "");
            if (TextUtils.isEmpty(holiday)) {
                break;
            }
            String temp = STD.GetValue(holiday, 1, ',');
            holidayConfig.add(temp);
        }
        return holidayConfig;
    }

    /**
     * True only for the two codes getPledgeType returns for repo names; -1 gives false.
     */
    public static boolean isPledge(int pledgeType) {
        return pledgeType == PLEDGED_TYPE_SH || pledgeType == PLEDGED_TYPE_SZ;
    }

}
