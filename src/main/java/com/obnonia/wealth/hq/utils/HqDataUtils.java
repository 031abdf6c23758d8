/*
 * Turns raw quote records into formatted display cells and prepares chart series from them.
 * processHqbyIndex maps one numeric field key to a StockItemData holding display text and skin
 * colors, and byKeyGetValue runs it once per key to build a lookup keyed by field.
 * filterUsTradendData trims intraday trend points to a session window read from the quote, and
 * calculateKineInfo fills each candle's previous close, change and change ratio in place. The
 * priceConvert overloads and getUsSpecialData format numbers as strings, and every method is
 * static, so the class holds no state beyond its log tag.
 */
package com.obnonia.wealth.hq.utils;

import android.text.TextUtils;
import android.util.SparseArray;

import cn.feng.skin.manager.loader.SkinManager;
import cn.feng.skin.manager.util.L;

import com.obnonia.wealth.R;
import com.obnonia.wealth.app.QlgHqApp;
import com.obnonia.wealth.common.utils.StockUtils;
import com.obnonia.wealth.hq.bean.Hq04Bean;
import com.obnonia.wealth.hq.bean.HqPledgedBean;
import com.obnonia.wealth.hq.bean.KLineInfo;
import com.gallenor.base.bean.StockInfo;
import com.gallenor.base.bean.StockItemData;
import com.gallenor.base.logger.QlgLog;
import com.gallenor.base.router.hqimpl.TrendData;
import com.gallenor.base.router.hqimpl.TrendInfo;
import com.gallenor.base.utils.CommonUtils;
import com.gallenor.base.utils.DateUtils;
import com.gallenor.base.utils.MIniFile;
import com.gallenor.base.utils.NumConverter;

import java.util.ArrayList;
import java.util.List;

public class HqDataUtils {
    /**
     * Log tag used by processHqbyIndex and getUsSpecialData.
     */
    private static final String TAG = "HqDataUtils";

    /**
     * Builds the display cell for one field key. Every getStockItemByPrice call that passes the
     * local yesterday colours its cell against that reference, so changing the market rule above
     * changes those colours too. Cases that replace itemData with a StockUtils result drop the
     * default text color set first, while cases that only set stockItem keep it. Keys with no
     * matching case fall to the default branch and show "--".
     */
    public static StockItemData processHqbyIndex(StockInfo stockInfo, int key){
        StockItemData itemData = new StockItemData();
        // Default color for cases that only fill in text; a case that assigns a fresh
        // StockItemData from StockUtils discards it.
        itemData.colorId = SkinManager.getInstance().getColor(R.color.qlColorTextmain);
        //默认以昨收作为比较基准
        long yesterday = stockInfo.yesterday;
        //市场18、19（zqlb不为3时）使用昨日结算价
        if((stockInfo.market == 18 || stockInfo.market == 19) && stockInfo.zqlb != 3) {
            yesterday = stockInfo.ZRJSJ;//昨日结算价
        }
        QlgLog.i(TAG,"ZRJSJ="+stockInfo.ZRJSJ + " market=" +(int)stockInfo.market+ " yesterday=" +stockInfo.yesterday);
        // Decimal places are derived once from the quote and shared by the price-style cases;
        // several later cases pass fixed scales such as 4 and 2 instead.
        int decimalPointNum = StockUtils.getStockPointDot(stockInfo);
        long value = 0;
        switch (key){
           //行情数据-----------------------------------------------------------------------------
           case 10:
                itemData.stockItem = stockInfo.zqdm;
                itemData.colorId = SkinManager.getInstance().getColor(R.color.qlColorSecondText);
                break;
           case 30:
                itemData.stockItem = stockInfo.zqmc;
                break;
            case 40:
                itemData = StockUtils.getStockItemPercent(stockInfo.wb,2,2);
                break;
            case 65:{
                // zd is multiplied by 100, converted with priceTimes as scale and zero decimals,
                // then trailing zeros and any trailing point are stripped.
                String realstring = CommonUtils.delEndPoint(CommonUtils.delEndZero(NumConverter.Long2Decimal(stockInfo.zd * 100, stockInfo.priceTimes,0)));
                // The sign of zd picks both the prefix and the color: positive gets "+" and the up
                // color, negative the down color, and zero the main color with no sign.
                if(stockInfo.zd > 0) {
                    realstring = "+" + realstring;
                    itemData.colorId = SkinManager.getInstance().getColor(R.color.qlColorUp);
                }else if(stockInfo.zd < 0){
                    itemData.colorId = SkinManager.getInstance().getColor(R.color.qlColorDown);
                }else{
                    itemData.colorId = SkinManager.getInstance().getColor(R.color.qlColorTextmain);
                }
                itemData.stockItem = realstring;
                break;
            }
            case 17://涨跌
                itemData = StockUtils.getStockItemByPrice_QQ(stockInfo.zd,stockInfo.priceTimes,decimalPointNum,true);
                break;
            case 75:
                itemData.stockItem = CommonUtils.limitStringWidth(stockInfo.wpzl, stockInfo.VOLUNIT,stockInfo.market);
                itemData.colorId = SkinManager.getInstance().getColor(R.color.qlColorUp);
                break;
            case 80:
                itemData.stockItem = CommonUtils.limitStringWidth(stockInfo.ltgb,1,false);
                break;
            case 5://最新价
                value = stockInfo.now;
                itemData = StockUtils.getStockItemByPrice(value,yesterday,stockInfo.priceTimes,decimalPointNum);
                break;
            case 1://昨收
                value = stockInfo.yesterday;
                itemData = StockUtils.getStockItemByPrice(value,yesterday,stockInfo.priceTimes,decimalPointNum);
                break;
            case 2://开盘
                value = stockInfo.open;
                itemData = StockUtils.getStockItemByPrice(value,yesterday,stockInfo.priceTimes,decimalPointNum);
                break;
            case 3://最高
                value = stockInfo.high;
                itemData = StockUtils.getStockItemByPrice(value,yesterday,stockInfo.priceTimes,decimalPointNum);
                break;
            case 4://最低
                value = stockInfo.low;
                itemData = StockUtils.getStockItemByPrice(value,yesterday,stockInfo.priceTimes,decimalPointNum);
                break;
            case 6://总数量
                itemData.stockItem = CommonUtils.limitStringWidth(stockInfo.volume,stockInfo.VOLUNIT,stockInfo.market);
                break;
            case 8://现手
                itemData.stockItem = CommonUtils.limitStringWidth(stockInfo.realvol,stockInfo.VOLUNIT,stockInfo.market);
                break;
            case 7://成交额
                itemData.stockItem =CommonUtils.limitAmountWidth(stockInfo.amount, 100, stockInfo.market);
                break;
            case 18:
                value = stockInfo.average;
                // average is converted with a fixed scale of 4 rather than priceTimes, while the
                // decimal count still follows the quote.
                itemData = StockUtils.getStockItemByPrice(value,yesterday,4,decimalPointNum);
                break;
            case 24://振幅
                itemData = StockUtils.getStockItemPercent(stockInfo.amplitude,2,2);
                break;
            case 83://总股本
                itemData.stockItem = CommonUtils.limitStringWidth(stockInfo.zgb,1,false);
                break;
            case 84://流通市值
                itemData.stockItem = CommonUtils.limitStringWidth(stockInfo.ltsz,100,false);
                break;
            case 72://买价
                value = stockInfo.buy;
                itemData = StockUtils.getStockItemByPrice(value,yesterday,stockInfo.priceTimes,decimalPointNum);
                break;
            case 73://卖价
                value = stockInfo.sell;
                itemData = StockUtils.getStockItemByPrice(value,yesterday,stockInfo.priceTimes,decimalPointNum);
                break;
            case 85://总市值
                itemData.stockItem = CommonUtils.limitStringWidth(stockInfo.zsz,100,false);
                break;
            case 86:
                itemData.stockItem = CommonUtils.limitStringWidth(stockInfo.kcbFX,1,stockInfo.market);
                break;
            case 60://买量
                itemData.stockItem =CommonUtils.limitStringWidth(stockInfo.buyVol,stockInfo.VOLUNIT,stockInfo.market);
                break;
            case 61://卖量
                itemData.stockItem = CommonUtils.limitStringWidth(stockInfo.sellVol,stockInfo.VOLUNIT,stockInfo.market);
                break;
            case 69:
                itemData = StockUtils.getStockItemByPrice(stockInfo.mnjz, 4, 3);
                break;
            case 68://基金净值
                itemData = StockUtils.getStockItemByPrice(stockInfo.jjjz, 4, 4);
                break;
            case 14://量比
                itemData = StockUtils.getStockItemByPrice_QQ(stockInfo.lb, 4, 2, true);
                break;
            case 23://涨幅
                // A zero zf shows "--" on the normal background; when zd is nonzero the color is
                // borrowed from comparing now with stockInfo.yesterday, but only the color is kept
                // and the text stays "--".
                if(stockInfo.zf == 0){
                    itemData.stockItem = "--";
                    itemData.bgColorId = SkinManager.getInstance().getColor(R.color.qlColorHqZFNormalBg);
                    if(stockInfo.zd != 0){
                        StockItemData stockItemData = StockUtils.getStockItemByPrice(stockInfo.now, stockInfo.yesterday,stockInfo.priceTimes,StockUtils.getStockPointDot(stockInfo));
                        itemData.colorId = stockItemData.colorId;
                    }
                }else{
                    itemData = StockUtils.getStockItemPercentZF(stockInfo.zf,2,2);
                }

                break;
            case 26://5日涨幅
                itemData = StockUtils.getStockItemPercent(stockInfo.zf5,2,2);
                break;
            case 34:
                // The divisor is 10 raised to priceTimes cast to int, so priceTimes 3 gives 1000.
                itemData.stockItem = CommonUtils.limitAmountWidth(stockInfo.fdje, (int)Math.pow(10.0, stockInfo.priceTimes), stockInfo.market);
                break;
            case 15://换手率
                // A zero hsl is treated as missing, and the ratio is computed from volume and ltgb
                // instead of being formatted directly.
                if(stockInfo.hsl == 0){
                    itemData.stockItem = StockUtils.getHSL(stockInfo.volume,stockInfo.ltgb);
                }else{
                    itemData = StockUtils.getStockItemPercent(stockInfo.hsl,2,2,false);
                }
                break;
            case 189:
                // Markets 18 and 19 pass dqDate to getSurplus; all others reformat it from
                // yyyyMMdd to yyyy-MM-dd as plain text.
                if((stockInfo.market == 18 || stockInfo.market == 19)){
                    itemData = StockUtils.getSurplus(stockInfo.dqDate);
                }else{
                    itemData.stockItem = DateUtils.convertorDate("yyyyMMdd","yyyy-MM-dd", String.valueOf(stockInfo.dqDate));
                }

                break;
            case 501://持仓量
                itemData.stockItem =CommonUtils.limitStringWidth(stockInfo.cc,stockInfo.VOLUNIT,stockInfo.market);
                break;
            case 502://日增仓
                // The difference is taken before width limiting: cc 1200 and zrcc 1000 give 200,
                // and a drop gives a negative number.
                itemData.stockItem =CommonUtils.limitStringWidth(stockInfo.cc - stockInfo.zrcc,stockInfo.VOLUNIT,stockInfo.market);
                break;
            case 70://涨停
                value = stockInfo.upprice;
                itemData = StockUtils.getStockItemByPrice(value,yesterday,stockInfo.priceTimes,decimalPointNum);
                break;
            case 71://跌停
                value = stockInfo.downprice;
                itemData = StockUtils.getStockItemByPrice(value,yesterday,stockInfo.priceTimes,decimalPointNum);
                break;
            case 166:
                // The cast to long drops any fractional part of phe before formatting.
                itemData.stockItem = CommonUtils.limitStringWidth((long)stockInfo.phe, stockInfo.VOLUNIT,stockInfo.market);
                break;
            case 167:
                itemData.stockItem =CommonUtils.limitStringWidth(stockInfo.phl,stockInfo.VOLUNIT,stockInfo.market);
                break;
            case 25:
                itemData = StockUtils.getStockItemByPrice_QQ(stockInfo.sj,4,2,false);
                break;
            case 16://市盈率
                itemData = StockUtils.getStockItemByPrice_QQ(stockInfo.syl,4,2,false);
                break;
            case 35://封单占流通盘比
                itemData = StockUtils.getStockItemPercent(stockInfo.fdzltp,2);
                break;
            case 36://封单占成交比
                itemData = StockUtils.getStockItemPercent(stockInfo.fdzcjb,2);
                break;
            case 22://科创板状态
                itemData.stockItem = Hq04Bean.getStatusName(stockInfo.kcbStatus);
                break;
            case 101:
                // Each field from here to key 107 is shown only when isFormFieldAuth allows the
                // quote's market; otherwise the cell shows "--" with the default color.
                if(FormAuthManager.isFormFieldAuth(stockInfo.market)){
                    itemData = StockUtils.getStockItemByPrice_QQ(stockInfo.mmq,4,2,true);
                }else{
                    itemData.stockItem = "--";
                }

                break;
            case 102://主力资金
                if(FormAuthManager.isFormFieldAuth(stockInfo.market)){
                    itemData = StockUtils.getStockItemByPrice_QQ(stockInfo.zlzj,4,3,true);
                }else{
                    itemData.stockItem = "--";
                }
                break;
            case 103://5日资金
                if(FormAuthManager.isFormFieldAuth(stockInfo.market)){
                    itemData = StockUtils.getStockItemByPrice_QQ(stockInfo.day5zj,4,3,true);
                }else{
                    itemData.stockItem = "--";
                }
                break;
            case 106:
                if(FormAuthManager.isFormFieldAuth(stockInfo.market)){
                    itemData = StockUtils.getStockItemByValue(stockInfo.day10nh);
                }else{
                    itemData.stockItem = "--";
                }
                break;
            case 107:
                if(FormAuthManager.isFormFieldAuth(stockInfo.market)){
                    itemData = StockUtils.getStockItemByValue(stockInfo.zllh);
                }else{
                    itemData.stockItem = "--";
                }
                break;
            case 111://资金流向
                itemData.stockItem = CommonUtils.limitStringWidth(stockInfo.zllx,100,false);
                // Same sign-to-color rule as key 65, but no "+" is added to the text.
                if(stockInfo.zllx > 0){
                    itemData.colorId = SkinManager.getInstance().getColor(R.color.qlColorUp);
                }else if(stockInfo.zllx < 0){
                    itemData.colorId = SkinManager.getInstance().getColor(R.color.qlColorDown);
                }else{
                    itemData.colorId = SkinManager.getInstance().getColor(R.color.qlColorTextmain);
                }
                break;
            case 113:
                // tgtq is converted with scale 2 and 2 decimals and a literal percent sign is
                // appended.
                itemData.stockItem = NumConverter.Long2Decimal(stockInfo.tgtq,2,2)+"%";
                break;
            case 112:
                itemData.stockItem = String.valueOf(stockInfo.fjz_short / 100);
                itemData.colorId = SkinManager.getInstance().getColor(R.color.qlColorTextmain);
                break;
            case 114:
                itemData.stockItem = CommonUtils.limitStringWidth(stockInfo.zzcgb,1,stockInfo.market);
                break;

            //指数数据--------------------------------------------------------------------
            case 42://指数上涨家数
                // These counts are printed as plain integers with no width limit and keep the
                // default color.
                itemData.stockItem = String.valueOf(stockInfo.index_up);
                break;
            case 43://指数平盘家数
                itemData.stockItem = String.valueOf(stockInfo.index_same);
                break;
            case 44://指数下跌家数
                itemData.stockItem = String.valueOf(stockInfo.index_down);
                break;

            case 62:
                itemData.stockItem = CommonUtils.limitStringWidth(stockInfo.npzl,stockInfo.VOLUNIT,stockInfo.market);
                itemData.colorId = SkinManager.getInstance().getColor(R.color.qlColorDown);
                break;

            case 208:
                //日期转为yyyy-MM-dd
                itemData.stockItem = DateUtils.convertorDate("yyyyMMdd","yyyy-MM-dd", String.valueOf(stockInfo.ssr));
                break;
            case 219:
                itemData = StockUtils.getStockItemPercent(stockInfo.jnw,2,2,false);
                break;
            case 210:
               itemData = StockUtils.getStockItemByPrice_QQ(stockInfo.shjl2,stockInfo.priceTimes,decimalPointNum,false);
                break;
            case 211:
                itemData = StockUtils.getStockItemByPrice_QQ(stockInfo.shsp,stockInfo.priceTimes,decimalPointNum,false);
                break;
            case 212:
                itemData = StockUtils.getStockItemPercent(stockInfo.cwfyn,2,2,false);
                break;
            case 213:
                itemData = StockUtils.getStockItemByPrice_QQ(stockInfo.cwfy,5,decimalPointNum,false);
                break;
            case 214:
                itemData = StockUtils.getStockItemPercent(stockInfo.yj,2,2,false);
                break;
            case 205://剩余交易日
                // The int cast truncates syjyr before it is turned into text.
                itemData.stockItem = (int) stockInfo.syjyr + "";
                break;
            case 206:
                itemData.stockItem = DateUtils.convertorDate("yyyyMMdd","yyyy-MM-dd", String.valueOf(stockInfo.zhjyr));
                break;
            case 207:
                itemData.stockItem = (int) stockInfo.jdqr + "";
                break;
            case 215:
                // The value is passed as a string with divisor 10 to the priceTimes and priceTimes
                // as the decimal count; key 188 below follows the same path for zxj.
                itemData.stockItem = CommonUtils.limitStringWidth(String.valueOf(stockInfo.dhd),(int)Math.pow(10.0, stockInfo.priceTimes),stockInfo.priceTimes);
                break;
            case 209:
                itemData = StockUtils.getStockItemPercent(stockInfo.shjl,2,2,false);
                break;
            case 217:
                itemData = StockUtils.getStockItemByPrice_QQ(stockInfo.hgbl, 3,2,false);
                break;
            case 216:
                itemData = StockUtils.getStockItemByPrice_QQ(stockInfo.ggbl, 4,2,false);
                break;
            case 218:
                itemData.stockItem = stockInfo.xqbl;
                break;

            case 163://昨日结算价
                // The three-argument overload is used, so no reference price takes part here.
                itemData = StockUtils.getStockItemByPrice(stockInfo.ZRJSJ,stockInfo.priceTimes,decimalPointNum);
                break;

            case 90000:
                    itemData.stockItem = HQRefMathUtils.getZRType(stockInfo.zqlb);
                break;
            case 90001:
                // Buy and sell are each formatted against the reference price first, and only
                // their text is handed to getHqRefrencePrice; key 90002 does the same with
                // width-limited volumes.
                itemData.stockItem = HQRefMathUtils.getHqRefrencePrice(
                        StockUtils.getStockItemByPrice(stockInfo.buy,yesterday,stockInfo.priceTimes,decimalPointNum).stockItem,
                        StockUtils.getStockItemByPrice(stockInfo.sell,yesterday,stockInfo.priceTimes,decimalPointNum).stockItem);
                break;
            case 90002:
                itemData.stockItem =HQRefMathUtils.getHqRefrenceVolume(
                        CommonUtils.limitStringWidth(stockInfo.buyVol,stockInfo.VOLUNIT,stockInfo.market),
                        CommonUtils.limitStringWidth(stockInfo.sellVol,stockInfo.VOLUNIT,stockInfo.market));
                break;

            case 90005://持仓
                itemData.stockItem = CommonUtils.limitStringWidth(stockInfo.cc,stockInfo.VOLUNIT,stockInfo.market);
                break;
            case 90007://昨日持仓
                itemData.stockItem = CommonUtils.limitStringWidth(stockInfo.zrcc,stockInfo.VOLUNIT,stockInfo.market);
                break;
            case 90006:
                itemData = StockUtils.getStockItemByPrice(stockInfo.jrjsj,stockInfo.priceTimes,decimalPointNum);
                break;

            case 201:
                 itemData = StockUtils.getStockItemPercent(stockInfo.jhbl,2,2,false);
                break;
            case 202:
                itemData.stockItem =CommonUtils.limitStringWidth(stockInfo.jhl,stockInfo.VOLUNIT,stockInfo.market);
                break;
            case 203:
                itemData.stockItem =CommonUtils.limitStringWidth(stockInfo.fxzl,stockInfo.VOLUNIT,stockInfo.market);
                break;
            case 204://牛熊证或认购/认沽
                // zqlb 14 selects the first pair of labels and any other value the second; within
                // a pair, fx equal to 'C' picks the first label and any other character the
                // second.
                if (stockInfo.zqlb == 14) {
                    itemData.stockItem = stockInfo.fx == 'C'?"牛证":"熊证";
                } else {
                    itemData.stockItem = stockInfo.fx == 'C'?"认购":"认沽";
                }
                break;
            case 171:
                // priceTimes serves as both the scale and the decimal count for this field and the
                // next two.
                itemData = StockUtils.getStockItemByPrice_QQ(stockInfo.llPrice,stockInfo.priceTimes,stockInfo.priceTimes,false);
                break;
            case 178:
                itemData = StockUtils.getStockItemByPrice_QQ(stockInfo.inValue,stockInfo.priceTimes,stockInfo.priceTimes,false);
                break;
            case 179:
                itemData = StockUtils.getStockItemByPrice_QQ(stockInfo.timeValue,stockInfo.priceTimes,stockInfo.priceTimes,false);
                break;

            case 188:
                itemData.stockItem = CommonUtils.limitStringWidth(String.valueOf(stockInfo.zxj),(int)Math.pow(10.0, stockInfo.priceTimes),stockInfo.priceTimes);
                break;
            case 172:
                // These five fields share scale 4, 4 decimals and the true flag; only the source
                // field differs.
                itemData = StockUtils.getStockItemByPrice_QQ(stockInfo.Delta,4,4,true);
                break;
            case 173:
                itemData = StockUtils.getStockItemByPrice_QQ(stockInfo.Gamma,4,4,true);
                break;
            case 174:
                itemData = StockUtils.getStockItemByPrice_QQ(stockInfo.Vega,4,4,true);
                break;
            case 175:
                itemData = StockUtils.getStockItemByPrice_QQ(stockInfo.Theta,4,4,true);
                break;
            case 176:
                itemData = StockUtils.getStockItemByPrice_QQ(stockInfo.Rho,4,4,true);
                break;
            case 177:
                itemData = StockUtils.getStockItemByPrice_QQ(stockInfo.yjl,2,2,true);
                break;
            case 180:
                itemData = StockUtils.getStockItemByPrice_QQ( stockInfo.gg,4,3,false);
                break;
            case 181:
                itemData = StockUtils.getStockItemByPrice_QQ(stockInfo.zsgg,4,3,true);
                break;
            case 182:
                itemData = StockUtils.getStockItemByPrice_QQ(stockInfo.xsd,2,2,true);
                break;
            case 183:
                itemData = StockUtils.getStockItemByPrice_QQ(stockInfo.yb,2,2,false);
                break;

            case 80000://质押天数
                // The pledged file is loaded, the bean for this code is looked up, and
                // initPledgedDate must run with the holiday config before the two dates are read
                // below.
                MIniFile pledgedIniFile = QlgHqApp.getInstance().getPledgedIniFile();
                HqPledgedBean pledgedBean = HqPledgedUtils.getPledgedBean(pledgedIniFile,stockInfo.zqdm);
                HqPledgedUtils.initPledgedDate(pledgedBean,HqPledgedUtils.getHolidayConfig(pledgedIniFile));
                // The day count between the two dates from the bean is shown with the character 天
                // appended.
                itemData.stockItem = DateUtils.daysBetween(pledgedBean.endFinishDate, pledgedBean.fristFinishDate)+"天";
                break;
            case 90009://返回数量单位
                // Returns the volume unit itself as text, so callers can read it through the same
                // key lookup.
                itemData.stockItem = String.valueOf(stockInfo.VOLUNIT);
                break;
                default:
                    itemData.stockItem = "--";
                    break;
        }
        return itemData;
    }

    /**
     * Calls processHqbyIndex once per key and stores each result under that key. A repeated key is
     * computed again and overwrites the earlier entry with the same result. Iterating a null list,
     * or unboxing a null element, throws NullPointerException.
     */
    public static SparseArray<StockItemData> byKeyGetValue(StockInfo stockInfo, List<Integer> keys){
        SparseArray<StockItemData> sparseArray = new SparseArray<>();
        for (Integer aKey : keys) {
            sparseArray.put(aKey,HqDataUtils.processHqbyIndex(stockInfo,aKey));
        }
        return sparseArray;
    }

    /**
     * 获取美股特殊处理的分时数据
     */
    public static List<TrendInfo> filterUsTradendData(TrendData trendData, StockInfo stockInfo) {
        // Without a trend list there is nothing to filter, so null is returned.
        if (trendData == null || trendData.mTrendInfos == null) {
            return null;
        }

        // With no quote there is no session window, so the original list is returned as is and its
        // average values are left untouched.
        if (stockInfo == null) {
            return trendData.mTrendInfos;
        }
        List<TrendInfo> trendAllInfoList = new ArrayList<>();
        // The window is open at startTimeInt and closed at endTimeInt.
        int openTime = stockInfo.startTimeInt;
        int endTime = stockInfo.endTimeInt;

        // The loop clears average on every element it visits, including points it drops, so the
        // caller's TrendInfo objects are changed even when the full list is returned.
        for (TrendInfo trendInfo : trendData.mTrendInfos) {
            //隐藏均线数据
            trendInfo.average = 0;

            //如果行情开盘时间小于结束时间，则直接用行情开盘时间和结束时间
            if (openTime < endTime) {
                // Open is exclusive and end inclusive: with open 930 and end 1600 a point at 930
                // is dropped, while 931 and 1600 are kept.
                if (trendInfo.hqTimeInt > openTime
                        && trendInfo.hqTimeInt <= endTime) {
                    trendAllInfoList.add(trendInfo);
                }
                //否则时段跨过零点，取开盘时间之后或结束时间之前的数据
            } else {
                // When openTime is not below endTime the session crosses midnight. With open 200
                // and end 100, times after 200 or up to 100 are kept. If the two are equal, every
                // point is kept.
                if (trendInfo.hqTimeInt > openTime
                        || trendInfo.hqTimeInt <= endTime) {
                    trendAllInfoList.add(trendInfo);
                }
            }
        }

        //没有符合时段的数据时返回全部分时数据
        if (trendAllInfoList.size() == 0)
            return trendData.mTrendInfos;

        // The returned list is new, but it holds the same TrendInfo objects as trendData.
        return trendAllInfoList;
    }

    /**
     * Fills yesterday, zd and fd on each KLineInfo in place, using the previous element in list
     * order as the previous close, so the order of the list decides every result. A null list is
     * ignored.
     */
    public static void calculateKineInfo(List<KLineInfo> kLineInfoList) {
        if (kLineInfoList == null) {
            return;
        }

        int index = 0;
        for (KLineInfo kLineInfo : kLineInfoList) {
            //计算k线的昨收、涨跌和涨跌幅
            if (index == 0) {
                // The first element has no predecessor, so its own close serves as yesterday,
                // giving zd 0 and fd 0 whenever close is nonzero.
                kLineInfo.yesterday = kLineInfo.close;
            } else {
                kLineInfo.yesterday = kLineInfoList.get(index - 1).close;
            }

            kLineInfo.zd = kLineInfo.close - kLineInfo.yesterday;
            // When yesterday is 0 the division is skipped and fd keeps whatever value it already
            // held.
            if (kLineInfo.yesterday != 0) {
                // zd is scaled by 10000 before dividing: close 105 over yesterday 100 gives zd 5
                // and 5 times 10000 divided by 100 is 500.
                kLineInfo.fd = NumConverter.divide(kLineInfo.zd * 10000, kLineInfo.yesterday);
            }
            ++index;
        }
    }

    /**
     * The price scale also serves as the decimal count.
     */
    public static String priceConvert(int price, int pricetimes) {
        return priceConvert(price, pricetimes, pricetimes);
    }

    public static String priceConvert(int price, int pricetimes, int decimalPointNum) {
        return NumConverter.Int2Decimal(price, pricetimes, decimalPointNum);
    }

    /**
     * Long counterpart of the int overload above; it routes through Long2Decimal instead of
     * Int2Decimal.
     */
    public static String priceConvert(long price, int pricetimes, int decimalPointNum) {
        return NumConverter.Long2Decimal(price, pricetimes, decimalPointNum);
    }

    /**
     * 正数前加上"+"号
     */
    public static String getUsSpecialData(String value) {
        try {
            // Null or empty input is returned unchanged, before any parsing is tried.
            if (TextUtils.isEmpty(value)) {
                return value;
            }

            // Only values that parse above zero gain a sign: "1.5" becomes "+1.5", while "0" and
            // "-2" stay as they are.
            if (Float.parseFloat(value) > 0) {
                value =  "+" + value;
            }

        } catch (NumberFormatException e) {
            // Text that does not parse as a float is logged and returned unchanged.
            L.i(TAG, e.toString());
        }

        return value;
    }
}
