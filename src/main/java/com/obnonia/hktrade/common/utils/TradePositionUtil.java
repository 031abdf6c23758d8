/*
 * Recomputes the price-driven columns of trade list rows from live quotes and trade-side values,
 * and sums position rows into ZFDYKBean totals. setLastHoldStockInfo (positions) and
 * setLastOrderStockInfo (orders) walk each TradeListContentModel, find its StockInfo quote by code
 * through getStockInfo, and choose a latest and previous-close price. The choice depends on
 * whether a quote exists, on the market's timeliness entry and on brokerSwitchBean flags; the
 * results are written into the row's two field maps and its displayed text lists. The chosen
 * prices pass through the static fields lastNowPrice, lastNowPriceStr and lastClosePrice, which a
 * helper or an inline branch fills for the current row before that row reads them.
 * getHoldStockZSZ_ZCB_BZ then reads the position maps, including values that setLastHoldStockInfo
 * wrote back, to build per-row market value, cost and currency.
 */
package com.obnonia.hktrade.common.utils;

import android.text.TextUtils;
import android.util.SparseArray;

import com.obnonia.hktrade.app.QLHKMobileApp;
import com.obnonia.hktrade.common.jsonbean.BrokerSwitchBean;
import com.obnonia.hktrade.common.jsonbean.HomePageConfigBean;
import com.obnonia.hktrade.common.jsonbean.JsonConfig;
import com.obnonia.hktrade.trade.bean.MarketTagBean;
import com.obnonia.hktrade.trade.bean.TradeListContentModel;
import com.obnonia.hktrade.trade.bean.TradeListContentModel.ContentItemModel;
import com.obnonia.hktrade.trade.bean.ZFDYKBean;
import com.gallenor.base.bean.StockInfo;
import com.gallenor.base.utils.NumConverter;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class TradePositionUtil {

    /**
     * Application singleton captured when the class loads; its tradeMarketPermMap gives the
     * per-market timeliness entry, and its qsdm value changes how the position screen formats the
     * cost column.
     */
    private static QLHKMobileApp mQlApp = QLHKMobileApp.getInstance();
    /**
     * Scratch results shared by every method: the chosen latest price as a double, the same price
     * as a string, and the previous close. The order screen never resets lastNowPriceStr per row,
     * so each of its branches must assign it or the previous row's price would be shown.
     */
    private static double lastNowPrice = 0;
    private static String lastNowPriceStr = "0";
    private static double lastClosePrice = 0;
    /**
     * Broker flags, read once at class load and kept as this reference. Wherever both are tested,
     * isNowClosePriceFromTrade is checked before isLastNowPriceFromTrade, so it wins when both are
     * set.
     */
    private static BrokerSwitchBean brokerSwitchBean = JsonConfig.getInstance().getBrokerSwitchBean();


    /**
     * Only static methods are used, so no instance is ever created.
     */
    private TradePositionUtil() {
    }

    /**
     * 持仓界面 处理动态数据
     */
    public static void setLastHoldStockInfo(List<StockInfo> datas,
                                            List<TradeListContentModel> position_list, SparseArray<Integer> marketTimes, HomePageConfigBean tagBean) {
        // Each row is rewritten in place: datamap holds all fields, map the displayed ones, and
        // texts the column items whose text is replaced by index. Every row needs field 22 to
        // parse as an int and the hold-count field to be non-null, or parsing throws.
        for (TradeListContentModel bean : position_list) {
            @SuppressWarnings("unchecked")
            Map<Integer, String> map = bean.getFieldDataMap();
            Map<Integer, String> datamap = bean.getFieldAllDataMap();
            List<ContentItemModel> texts = bean.getAllContent();

            // The name falls back from datamap to map; if both lack 184 it stays null unless a
            // matching quote's zqmc fills it below.
            String stockcode = datamap.get(183);
            String stockname = datamap.get(184);
            if (stockname == null) {
                stockname = map.get(184);
            }
            int timeless;
            // Field 1898 is the row's required timeliness. When it is empty the requirement is 0,
            // which any timeLiness of 0 or more meets in the check further down.
            String timelessStr = datamap.get(1898);
            if (!TextUtils.isEmpty(timelessStr)) {
                timeless = Integer.parseInt(datamap.get(1898));
            } else {
                timeless = 0;
            }
            String marketString = datamap.get(22);
            // Reports each market's requirement to the caller; later rows of the same market
            // overwrite earlier ones.
            if (marketTimes != null) {
                marketTimes.put(Integer.parseInt(marketString), timeless);
            }

            // The hold-count and cost column numbers come from tagBean's yk_baseinfn rather than
            // fixed ids; the cost is read from the displayed map, not from datamap.
            int holdcountindex = tagBean.getYk_baseinfn().getHoldcountno();
            String holdstock = datamap.get(holdcountindex);//数量
            int chicangpriceindex = tagBean.getYk_baseinfn().getCostpriceno();
            String newprice2 = map.get(chicangpriceindex);
            String newprice = map.get(9994);
            String lastprice = datamap.get(307);//昨收
            // A missing or zero close in 307 falls back to 1893; a non-numeric 307 makes
            // Double.valueOf throw here.
            if (TextUtils.isEmpty(lastprice) || Double.valueOf(lastprice.replace(",", "")) == 0) {
                lastprice = datamap.get(1893);
            }

            // Trade-side market value, defaulting to "0"; it becomes the total only when
            // isNowClosePriceFromTrade is set.
            String marketStr = datamap.get(264);
            String market = "0";
            if (!TextUtils.isEmpty(marketStr)) {
                market = marketStr;
            }
            // Reset for every row, so a branch that leaves a price unset yields 0 rather than the
            // previous row's price.
            lastNowPrice = 0;
            lastClosePrice = 0;

            // "---" marks a missing cost. It skips the profit and loss maths below and is written
            // back unchanged.
            if (null == newprice2 || newprice2.equals("")) {
                newprice2 = "---";
            }

            if (null == newprice) {
                newprice = "0";
            }

            if (null == lastprice) {
                lastprice = "0";
            }
            // 得到适配之后的最新价和昨收价
            holdstock = holdstock.replace(",", "");
            newprice2 = newprice2.replace(",", "");
            newprice = newprice.replace(",", "");
            lastprice = lastprice.replace(",", "");
            // May be null for a market with no entry; with a quote present, null sends the row to
            // the delayed-quote branch.
            MarketTagBean.TimeLinessBean timeLinessBean = mQlApp.tradeMarketPermMap.get(Integer.parseInt(marketString));
            StockInfo stockinfo = getStockInfo(stockcode, datas);
            byte digit;
            if (stockinfo == null) {// 没有权限显示
                // Without a quote, decimal places depend only on the market code: 3 for 9, 4 for
                // 32, otherwise 2.
                int intMarketString = Integer.parseInt(marketString);
                if (intMarketString == 9) {
                    digit = 3;
                } else if (intMarketString == 32) {
                    digit = 4;
                } else {
                    digit = 2;
                }
                if (brokerSwitchBean.isNowClosePriceFromTrade()) {//直接用报盘最新价
                    setNowClosePrice_DongFang(newprice, lastprice);
                } else if (brokerSwitchBean.isLastNowPriceFromTrade()) {//判断 银河  最新价
                    setNowPrice_YinHe(lastprice, "0", "0");
                } else {
                    // A non-positive trade latest price falls back to the trade close. Both are
                    // rounded to digit places by DoubleDecimal and parsed back, so the later maths
                    // uses the rounded values.
                    if (!TextUtils.isEmpty(newprice) && Double.parseDouble(newprice) <= 0) {
                        newprice = lastprice;
                    }
                    String newp = DigitFormatUtil.DoubleDecimal(Double.parseDouble(newprice), digit);
                    String lastp = DigitFormatUtil.DoubleDecimal(Double.parseDouble(lastprice), digit);
                    lastNowPrice = Double.parseDouble(newp);
                    lastClosePrice = Double.parseDouble(lastp);
                }

            } else {
                // The live quote drives prices only when the market entry exists, its firstSource
                // is non-zero and its timeLiness is at least the row's 1898 value. Otherwise the
                // else branch keeps trade-side prices and uses the quote only to fill gaps.
                if (timeLinessBean != null && timeLinessBean.mHqSourceBean.firstSource != 0
                        && timeLinessBean.timeLiness >= timeless) {
                    // The quote's priceTimes sets the decimal places for Int2Decimal and for every
                    // formatted column of this row.
                    digit = stockinfo.priceTimes;
                    if (TextUtils.isEmpty(stockname)) {
                        stockname = stockinfo.zqmc;
                    }
                    if (brokerSwitchBean.isNowClosePriceFromTrade()) {//直接用报盘最新价
                        setNowClosePrice_DongFang(newprice, lastprice);
                    } else if (brokerSwitchBean.isLastNowPriceFromTrade()) {//判断 银河 最新价
                        setNowPrice_YinHe(lastprice,
                                NumConverter.Int2Decimal((int) stockinfo.now, digit),
                                NumConverter.Int2Decimal((int) stockinfo.yesterday, digit));
                    } else {
                        double newDouble, lastDouble;
                        // Latest price chain: quote now, then quote yesterday, then trade latest,
                        // then trade close. E.g. now 0, yesterday 0, trade latest "0" and trade
                        // close "8.5" give newDouble 8.5.
                        int newp = (int) stockinfo.now;
                        if (newp == 0) {
                            newp = (int) stockinfo.yesterday;
                        }
                        if (newp == 0) {//最新价为0，需要昨收判断
                            if (!TextUtils.isEmpty(newprice) && Double.parseDouble(newprice) <= 0) {
                                newprice = lastprice;
                            }
                            newDouble = Double.parseDouble(newprice);
                        } else {
                            String newStr = NumConverter.Int2Decimal(newp, digit);
                            if (TextUtils.isEmpty(newStr)) {
                                newStr = "0";
                            }
                            newDouble = Double.parseDouble(newStr);
                        }
                        // The close comes from the quote's yesterday; if that is zero the trade
                        // close is used instead, clamped to 0 when negative.
                        int lastp = (int) stockinfo.yesterday;
                        String lastStr = NumConverter.Int2Decimal(lastp, digit);
                        if (TextUtils.isEmpty(lastStr)) {
                            lastStr = "0";
                        }
                        lastDouble = Double.parseDouble(lastStr);
                        if (lastDouble == 0) {
                            lastDouble = Double.parseDouble(lastprice);
                            if (!TextUtils.isEmpty(lastprice) && Double.parseDouble(lastprice) <= 0) {
                                lastDouble = 0;
                            }
                        }
                        lastNowPrice = newDouble;
                        lastClosePrice = lastDouble;
                    }
                } else {// 权限到期或者行情延时不一致,pos报价显示
                    if (TextUtils.isEmpty(stockname)) {
                        stockname = stockinfo.zqmc;
                    }
                    digit = stockinfo.priceTimes;
                    if (brokerSwitchBean.isNowClosePriceFromTrade()) {//直接用报盘最新价
                        setNowClosePrice_DongFang(newprice, lastprice);
                    } else if (brokerSwitchBean.isLastNowPriceFromTrade()) {//判断 银河  最新价
                        setNowPrice_YinHe(lastprice,
                                NumConverter.Int2Decimal((int) stockinfo.now, digit),
                                NumConverter.Int2Decimal((int) stockinfo.yesterday, digit));
                    } else {
                        //最新价为0，昨收价为从pos中获取。此时获取的应该是pos最新价。
                        if (!TextUtils.isEmpty(newprice) && Double.parseDouble(newprice) <= 0) {
                            // Only reached when the trade latest is 0 or below. If the trade close
                            // is also empty or 0 or below, the quote's now (or yesterday when now
                            // is 0) is used; otherwise the trade close, e.g. latest "0" and close
                            // "4.2" give 4.2.
                            if (TextUtils.isEmpty(lastprice) || Double.parseDouble(lastprice) <= 0) {
                                int newp = (int) stockinfo.now;
                                if (newp == 0) {//应该取昨收
                                    newp = (int) stockinfo.yesterday;
                                }
                                newprice = NumConverter.Int2Decimal(newp, digit);
                                if (TextUtils.isEmpty(newprice)) {
                                    newprice = "0";
                                }
                            } else {
                                newprice = lastprice;
                            }
                        }
                        //昨收价为0代表从pos中获取昨收价为0，此时应该为stockinfo中的昨收
                        if (TextUtils.isEmpty(lastprice) || Double.parseDouble(lastprice) <= 0) {
                            // A missing or non-positive trade close is replaced by the quote's
                            // yesterday.
                            int lastp = (int) stockinfo.yesterday;
                            lastprice = NumConverter.Int2Decimal(lastp, digit);
                        }
                        // Both prices are rounded to digit places before being stored, as in the
                        // no-quote branch.
                        String newp = DigitFormatUtil.DoubleDecimal(Double.parseDouble(newprice), digit);
                        String lastp = DigitFormatUtil.DoubleDecimal(Double.parseDouble(lastprice), digit);
                        lastNowPrice = Double.parseDouble(newp);
                        lastClosePrice = Double.parseDouble(lastp);
                    }
                }
            }
            // 计算市值，盈亏，盈亏百分比
            double total = 0.0;// 市值，待计算
            double dynamicpl = 0.0;// 盈亏
            double plpercent = 0.0;// 盈亏百分比
            // With trade-side pricing the total is the row's own market value; otherwise it is the
            // chosen latest price times the held quantity.
            if (brokerSwitchBean.isNowClosePriceFromTrade()) {
                total = Double.parseDouble(market);//用原始市值
            } else {
                total = (lastNowPrice) * Double.parseDouble(holdstock);
            }
            if (newprice2.equals("---")) {// 成本为---
                dynamicpl = 0.0;// 盈亏
                plpercent = 0.0;// 盈亏百分比
            } else {
                // Cost basis is cost times quantity. E.g. 1000 shares at latest 12.5 with cost 10
                // give total 12500, basis 10000, dynamicpl 2500 and plpercent 25; a zero basis
                // leaves plpercent at 0.
                double sztzcbt = Double.parseDouble(newprice2) * Double.parseDouble(holdstock);// 持仓成本
                dynamicpl = total - sztzcbt;
                // 计算盈亏比例
                if (sztzcbt > 0) {
                    plpercent = dynamicpl / sztzcbt * 100;
                }
            }
            double holddyk;
            double holddykrate;
            // holddyk is the value at the previous close, and holddykrate is the amount gained
            // since then, not a percentage; kyrate is that gain as a percentage and stays 0 when
            // holddyk is 0 or below. With a close of 12 in the example above: 12000, 500, about
            // 4.17.
            holddyk = lastClosePrice * Double.parseDouble(holdstock);
            holddykrate = total - holddyk;

            double kyrate = 0;
            if (holddyk > 0) {
                kyrate = holddykrate / holddyk * 100;
            }

            // Results are stored as unrounded doubles. Overwriting 264 means
            // getHoldStockZSZ_ZCB_BZ's fallback to 264 later sees this total. 9981 is stored only
            // with isCalculateQSSSZ, and the percentage goes to 2065 or 562 depending on
            // isSetNewBalanceRatio.
            datamap.put(264, String.valueOf(total));
            datamap.put(286, String.valueOf(dynamicpl));
            if (brokerSwitchBean.isCalculateQSSSZ()) {
                datamap.put(9981, String.valueOf(holddyk));
            }
            if (brokerSwitchBean.isSetNewBalanceRatio()) {
                datamap.put(2065, String.valueOf(plpercent));
            } else {
                datamap.put(562, String.valueOf(plpercent));
            }

            // For each position whose field number matches, the item at the same index in
            // getStockItems is replaced, so the two lists must be the same length and aligned.
            for (ContentItemModel sub2 : texts) {
                List<String> subtexts = sub2.getStockItems();
                List<Integer> fieldnumbers = sub2.getFieldnumbers();
                for (int i = 0; i < fieldnumbers.size(); i++) {
                    int curobj = fieldnumbers.get(i);
                    if (curobj == 184) {
                        subtexts.set(i, stockname);
                        map.put(curobj, stockname);
                        datamap.put(curobj, stockname);
                    }
                    // With trade-side pricing the latest price is printed by String.valueOf
                    // without rounding; otherwise it is rounded to digit places. Both forms then
                    // pass through deleteEndsWithZero.
                    if (curobj == 9994) {
                        String tmp;
                        if (brokerSwitchBean.isNowClosePriceFromTrade()) {//直接用报盘最新价
                            tmp = String.valueOf(lastNowPrice);
                        } else {
                            tmp = DigitFormatUtil.DoubleDecimal(lastNowPrice, digit);
                        }
                        tmp = HvDataUtil.deleteEndsWithZero(tmp);
                        subtexts.set(i, tmp);
                        map.put(curobj, tmp);
                        datamap.put(curobj, tmp);
                    }
                    // The cost column keeps "---" as is. Other costs are rounded to digit places
                    // unless trade-side pricing is on or qsdm is 103; datamap receives the display
                    // form too, which getHoldStockZSZ_ZCB_BZ later reads.
                    if (curobj == chicangpriceindex) {
                        if (newprice2.equals("---")) {
                            subtexts.set(i, newprice2);
                            map.put(curobj, newprice2);
                            datamap.put(curobj, newprice2);
                        } else {
                            String tmp = newprice2;
                            if (!brokerSwitchBean.isNowClosePriceFromTrade() && mQlApp.qsdm != 103) {
                                tmp = DigitFormatUtil.DoubleDecimal(Double.parseDouble(tmp), digit);
                            }
                            tmp = HvDataUtil.deleteEndsWithZero(tmp);
                            subtexts.set(i,
                                    tmp);
                            map.put(curobj,
                                    tmp);
                            datamap.put(curobj,
                                    tmp);

                        }
                    }
                    // Market value is always shown with 2 places. The display goes through
                    // getQianfeiwei and processDatabyIndex, while both maps keep the plain 2-place
                    // string.
                    if (curobj == 9986) {
                        String tmp = DigitFormatUtil.DoubleDecimal(total, 2);
                        subtexts.set(i, HvDataUtil.processDatabyIndex(
                                DigitFormatUtil.getQianfeiwei(tmp, true), curobj));
                        map.put(curobj, tmp);
                        datamap.put(curobj, tmp);
                    }
                    // For profit and loss the roles are swapped: the display uses the plain string
                    // and map the getQianfeiwei form. Neither this column nor 9987 writes to
                    // datamap.
                    if (curobj == 9988) {
                        if (newprice2.equals("---")) {
                            subtexts.set(i, "---");
                            map.put(curobj, "---");
                        } else {
                            String tmp = DigitFormatUtil.DoubleDecimal(dynamicpl, 2);
                            subtexts.set(i, HvDataUtil.processDatabyIndex(tmp, curobj));
                            map.put(curobj, DigitFormatUtil.getQianfeiwei(tmp, true));
                        }
                    }

                    if (curobj == 9987) {
                        if (newprice2.equals("---")) {
                            subtexts.set(i, "---");
                            map.put(curobj, "---");
                        } else {
                            String tmp = DigitFormatUtil.DoubleDecimal(plpercent, 2) + "%";
                            subtexts.set(i, HvDataUtil.processDatabyIndex(tmp, curobj));
                            map.put(curobj, DigitFormatUtil.DoubleDecimal(plpercent, 2) + "%");
                        }
                    }
                    // Today's amount (9999) and percentage (9998) are refreshed only with
                    // isCalculateTodayYKRate; otherwise their incoming text stays.
                    if (brokerSwitchBean.isCalculateTodayYKRate()) {
                        if (curobj == 9999) {
                            String tmp = DigitFormatUtil.DoubleDecimal(holddykrate, 2);
                            subtexts.set(i, HvDataUtil.processDatabyIndex(tmp, curobj));
                            map.put(curobj, DigitFormatUtil.getQianfeiwei(tmp, true));
                        }
                        if (curobj == 9998) {
                            subtexts.set(i,
                                    HvDataUtil.processDatabyIndex(
                                            DigitFormatUtil.DoubleDecimal(kyrate, 2) + "%", curobj));
                            map.put(curobj, DigitFormatUtil.DoubleDecimal(kyrate, 2) + "%");
                        }
                    }
                }
            }
        }
    }


    /**
     * 订单界面 处理动态数据
     */
    public static void setLastOrderStockInfo(List<StockInfo> datas, List<TradeListContentModel> order_list, SparseArray<Integer> marketTimes) {
        // Order rows only get a latest price, the 185 value and the name; no value or profit
        // figures are computed.
        QLHKMobileApp app = QLHKMobileApp.getInstance();
        for (TradeListContentModel bean : order_list) {
            Map<Integer, String> datamap = bean.getFieldAllDataMap();
            Map<Integer, String> map = bean.getFieldDataMap();
            ArrayList<ContentItemModel> texts = bean.getAllContent();

            String stockcode = datamap.get(183);
            String stockname = datamap.get(184);
            if (stockname == null) {
                stockname = map.get(184);
            }
            int timeless = 0;
            String timelessStr = datamap.get(1898);
            if (!TextUtils.isEmpty(timelessStr)) {
                timeless = Integer.parseInt(datamap.get(1898));
            }
            String marketString = datamap.get(22);
            if (marketTimes != null) {
                marketTimes.put(Integer.parseInt(marketString), timeless);
            }


            // The 185 value defaults to "0" and is shown back, rounded, by showFinalPrice. The
            // trade latest comes from 9994.
            String newprice2 = map.get(185);
            if (TextUtils.isEmpty(newprice2)) {
                newprice2 = "0";
            }
            String newprice = map.get(9994);
            if (TextUtils.isEmpty(newprice)) {
                newprice = "0";
            }

            // The close is read only from 1893 and may be null; each consumer below treats null as
            // empty.
            String lastprice = datamap.get(1893);// 昨收

            MarketTagBean.TimeLinessBean timeLinessBean = app.tradeMarketPermMap.get(Integer.parseInt(marketString));
            StockInfo stockinfo = getStockInfo(stockcode, datas);
            // Starts at 2 places, changed to 3 or 4 for markets 9 and 32 without a quote, or to
            // the quote's priceTimes.
            byte digit = 2;
            if (stockinfo == null) {// 没有权限显示
                int intMarketString = Integer.parseInt(marketString);
                if (intMarketString == 9) {
                    digit = 3;
                } else if (intMarketString == 32) {
                    digit = 4;
                }
                if (brokerSwitchBean.isNowClosePriceFromTrade()) {//直接用报盘最新价
                    setNowClosePrice_DongFang(newprice, lastprice);
                } else if (brokerSwitchBean.isLastNowPriceFromTrade()) {//判断 银河 最新价
                    setNowPrice_YinHe(lastprice, "0", "0");
                } else {
                    // setNowClosePrice_DongFang sets lastNowPriceStr from the trade-side latest
                    // price, as the other branches set it for each row.
                    lastNowPriceStr = newprice;
                }
            } else {
                // Same live-quote test as the position screen: entry present, firstSource non-zero
                // and timeLiness at least the row's requirement.
                if (timeLinessBean != null && timeLinessBean.mHqSourceBean.firstSource != 0
                        && timeLinessBean.timeLiness >= timeless) {
                    if (TextUtils.isEmpty(stockname)) {
                        stockname = stockinfo.zqmc;
                    }
                    digit = stockinfo.priceTimes;
                    if (brokerSwitchBean.isNowClosePriceFromTrade()) {//直接用报盘最新价
                        setNowClosePrice_DongFang(newprice, lastprice);
                    } else if (brokerSwitchBean.isLastNowPriceFromTrade()) {//判断 银河 最新价
                        setNowPrice_YinHe(lastprice,
                                NumConverter.Int2Decimal((int) stockinfo.now, digit),
                                NumConverter.Int2Decimal((int) stockinfo.yesterday, digit));
                    } else {
                        // Takes the quote's now, or its yesterday when now is 0, with no fallback
                        // to trade-side prices, unlike the position screen.
                        int newp = (int) stockinfo.now;
                        if (newp == 0) {
                            //最新价为0，用昨收
                            newp = (int) stockinfo.yesterday;
                        }

                        String newStr = NumConverter.Int2Decimal(newp, digit);
                        if (TextUtils.isEmpty(newStr)) {
                            newStr = "0";
                        }
                        lastNowPriceStr = newStr;
                    }
                } else {
                    if (TextUtils.isEmpty(stockname)) {
                        stockname = stockinfo.zqmc;
                    }
                    digit = stockinfo.priceTimes;
                    if (brokerSwitchBean.isNowClosePriceFromTrade()) {//直接用报盘最新价
                        setNowClosePrice_DongFang(newprice, lastprice);
                    } else if (brokerSwitchBean.isLastNowPriceFromTrade()) {//判断 银河 最新价
                        setNowPrice_YinHe(lastprice,
                                NumConverter.Int2Decimal((int) stockinfo.now, digit),
                                NumConverter.Int2Decimal((int) stockinfo.yesterday, digit));
                    } else {
                        lastNowPriceStr = newprice;
                        // A trade latest of 0 or below falls back to the trade close when that is
                        // positive, else to the quote's now or yesterday. E.g. latest "0" and
                        // close "3.1" show 3.1.
                        if (!TextUtils.isEmpty(lastNowPriceStr) && Double.parseDouble(lastNowPriceStr) <= 0) {
                            if (TextUtils.isEmpty(lastprice) || Double.parseDouble(lastprice) <= 0) {
                                int newp = (int) stockinfo.now;
                                if (newp == 0) {
                                    //最新价为0，用昨收
                                    newp = (int) stockinfo.yesterday;
                                }
                                String newStr = NumConverter.Int2Decimal(newp, digit);
                                if (TextUtils.isEmpty(newStr)) {
                                    newStr = "0";
                                }
                                lastNowPriceStr = newStr;
                            } else {
                                lastNowPriceStr = lastprice;
                            }
                        }
                    }
                }
            }
            // Guards against an empty string from any branch before it is parsed.
            if (TextUtils.isEmpty(lastNowPriceStr)) {
                lastNowPriceStr = "0";
            }
            if (TextUtils.isEmpty(newprice2)) {
                newprice2 = "0";
            }

            // The only number passed is the chosen latest price; newprice2 goes through as the
            // string to redisplay in column 185.
            showFinalPrice(texts, datamap, map, Double.parseDouble(lastNowPriceStr), newprice2, digit, stockname);

        }
    }


    /**
     * Applies the trade-side values with no fallback between them, e.g. "12.30" and "---" give
     * lastNowPrice 12.3 and lastClosePrice 0.
     */
    private static void setNowClosePrice_DongFang(String price, String price1) {
        String tempPrice, tempPrice1;
        // contains("-") turns "---" into 0, and also any negative number: "-0.5" becomes 0. Sets
        // lastNowPrice, lastNowPriceStr and lastClosePrice.
        if (TextUtils.isEmpty(price) || price.contains("-")) {//为空或者为---
            tempPrice = "0";
        } else {
            tempPrice = price;
        }
        if (TextUtils.isEmpty(price1) || price1.contains("-")) {//为空或者为---
            tempPrice1 = "0";
        } else {
            tempPrice1 = price1;
        }
        lastNowPrice = Double.parseDouble(tempPrice);
        lastNowPriceStr = tempPrice;
        lastClosePrice = Double.parseDouble(tempPrice1);
    }

    /**
     * 处理银河最新价，如果最新价为0，则用pos价，如果也没有，则取昨收
     *
     * @param lastp pos价
     * @param price 最新价
     * @param price1 昨收
     */
    private static void setNowPrice_YinHe(String lastp, String price, String price1) {
        // Both callers pass the trade-side close as lastp. Without a quote they pass "0" for the
        // quote values, so the latest price becomes that trade close or 0, and lastClosePrice
        // becomes 0.
        String tempLast, tempPrice, tempPrice1;
        //先把---全部替换成0
        if (TextUtils.isEmpty(lastp) || lastp.contains("-")) {//为空或者为---
            tempLast = "0";
        } else {
            tempLast = lastp;
        }
        if (TextUtils.isEmpty(price) || price.contains("-")) {//为空或者为---
            tempPrice = "0";
        } else {
            tempPrice = price;
        }
        if (TextUtils.isEmpty(price1) || price1.contains("-")) {//为空或者为---
            tempPrice1 = "0";
        } else {
            tempPrice1 = price1;
        }
        // Fallback chain for the latest price: quote latest, then lastp, then the quote close.
        // E.g. lastp "10.2", price "0" and price1 "10.0" give 10.2; with lastp "0" they give 10.0.
        // lastClosePrice is always price1.
        if (Double.parseDouble(tempPrice) <= 0) {//最新价为0，取pos
            if (Double.parseDouble(tempLast) <= 0) {//pos也为0，取stockinfo昨收
                tempPrice = tempPrice1;
            } else {
                tempPrice = tempLast;
            }

        }
        lastNowPrice = Double.parseDouble(tempPrice);
        // The string gets the chosen latest price. The order screen displays this string, while
        // the position screen uses lastNowPrice.
        lastNowPriceStr = tempPrice;
        lastClosePrice = Double.parseDouble(tempPrice1);
    }

    /**
     * Linear scan by zqdm in which the last match wins on duplicate codes. A null list or no match
     * returns null, which sends the callers to their no-quote branch.
     */
    private static StockInfo getStockInfo(String stockcode, List<StockInfo> datas) {
        if (datas == null) {
            return null;
        }
        StockInfo stockinfo = null;
        for (StockInfo info : datas) {
            if (TextUtils.equals(info.zqdm, stockcode)) {
                stockinfo = info;
            }
        }
        return stockinfo;
    }

    /**
     * Writes the latest price into 9994, the lastClosePrice argument into 185 and the name into
     * 184, in the display items and in both maps. lastClosePrice receives the order's 185 string
     * and must parse as a double; both numbers are rounded to digit places and then passed through
     * deleteEndsWithZero.
     */
    private static void showFinalPrice(List<ContentItemModel> texts, Map<Integer, String> datamap,
                                       Map<Integer, String> map,
                                       double nowPrice, String lastClosePrice,
                                       int digit, String stockName) {
        for (ContentItemModel bean : texts) {
            List<String> mStockItems = bean.getStockItems();

            for (int x = 0; x < bean.getFieldnumbers().size(); x++) {
                if (bean.getFieldnumbers().get(x) == 9994) {
                    String tmp = DigitFormatUtil.DoubleDecimal(nowPrice, digit);
                    tmp = HvDataUtil.deleteEndsWithZero(tmp);
                    mStockItems.set(x, tmp);
                    map.put(9994, tmp);
                    datamap.put(9994, tmp);
                } else if (bean.getFieldnumbers().get(x) == 185) {
                    String tmp = DigitFormatUtil.DoubleDecimal(Double.parseDouble(lastClosePrice), digit);
                    tmp = HvDataUtil.deleteEndsWithZero(tmp);
                    mStockItems.set(x, tmp);
                    map.put(185, tmp);
                    datamap.put(185, tmp);
                } else if (bean.getFieldnumbers().get(x) == 184) {
                    mStockItems.set(x, stockName);
                    map.put(184, stockName);
                    datamap.put(184, stockName);
                }
            }
        }
    }

    /**
     * 获取市值 ，持仓成本，币种
     */
    public static List<ZFDYKBean> getHoldStockZSZ_ZCB_BZ(List<TradeListContentModel> position_list,
                                                         HomePageConfigBean tagBean) {
        List<ZFDYKBean> mZfdykList;
        // Returns null for null or empty input. Otherwise the list can be shorter than the input,
        // because rows whose cost is "---" are skipped.
        if (position_list != null && !position_list.isEmpty()) {
            mZfdykList = new ArrayList<>();
            ZFDYKBean model;
            for (TradeListContentModel bean : position_list) {
                Map<Integer, String> datamap = bean.getFieldAllDataMap();
                Map<Integer, String> map = bean.getFieldDataMap();
                model = new ZFDYKBean();

                // zfdyk reads the configured field from datamap, falling back to map when the
                // value is empty or contains "--" (which also matches "---"). It keeps its default
                // when both are unusable.
                if (brokerSwitchBean.isCalculateZFDYK()) {
                    int holdstockykfno = tagBean.getYk_baseinfn().getHoldstockykfno();
                    String dyk = datamap.get(holdstockykfno);
                    if (TextUtils.isEmpty(dyk) || dyk.contains("--")) {
                        dyk = map.get(holdstockykfno);
                    }
                    if (!(TextUtils.isEmpty(dyk) || dyk.contains("--"))) {
                        model.zfdyk = Double.parseDouble(dyk.replaceAll(",", ""));
                    }
                }

                int costpriceindex = tagBean.getYk_baseinfn().getCostpriceno();
                // The cost and count fields must be non-null for replace to work. If
                // setLastHoldStockInfo ran first, the cost here is its display form, or "---" when
                // the cost was missing.
                String scrRepPrice = datamap.get(costpriceindex);
                String newprice2 = scrRepPrice.replace(",", "");
                if (newprice2.equals("---")) {
                    continue;
                }
                if (newprice2.equals("")) {
                    newprice2 = "0";
                }
                double chicangprice = Double.parseDouble(newprice2);// 持仓成本

                int holdcountindex = tagBean.getYk_baseinfn().getHoldcountno();
                String scrRepCount = datamap.get(holdcountindex);
                String holdstock = scrRepCount.replace(",", "");
                double chigucount = Double.parseDouble(holdstock);// 股数
                // Total cost of the row, e.g. cost "12.50" and count "2,000" give 25000.
                double holdmoney = chicangprice * chigucount;// 股票成本
                model.zcb = holdmoney;
                int marketvalno = tagBean.getYk_baseinfn().getMarketvalno();
                // Market value comes from the configured column, else from 264, which
                // setLastHoldStockInfo overwrites with its computed total. An empty value counts
                // as 0, and null sets zsz to 0.
                String strRepSZ = datamap.get(marketvalno);
                if (TextUtils.isEmpty(strRepSZ)) {
                    strRepSZ = datamap.get(264);
                }
                if (strRepSZ != null) {
                    String value = strRepSZ.replace(",", "");
                    double market = 0;
                    if (value.equals("")) {
                        value = "0";
                    }
                    market = Double.parseDouble(value);// 类型字符转化double
                    model.zsz = market;
                } else {
                    model.zsz = 0;
                }
                int moneyNo = tagBean.getYk_baseinfn().getMoneytypeno();
                model.bz = datamap.get(moneyNo);
                // 9981 exists only if setLastHoldStockInfo stored it under isCalculateQSSSZ; when
                // it is absent or empty, qsssz is 0.
                if (brokerSwitchBean.isShowQSSSZ()) {
                    int position_QSSSZ = 9981;
                    String tmp = datamap.get(position_QSSSZ);
                    if (TextUtils.isEmpty(tmp)) {
                        tmp = "0";
                    }
                    model.qsssz = Double.parseDouble(tmp);
                }
                mZfdykList.add(model);
            }
        } else {
            mZfdykList = null;
        }
        return mZfdykList;
    }
}
