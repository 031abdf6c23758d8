/*
 * Turns one record row's field-number map, filled by IPORecordPresenter.decodeData, into the
 * IPOTradeBean parameters for changing or cancelling an IPO order. Keys used include 183 for the
 * stock code, 193 for the order number and 642 for the apply type. A key missing from the row
 * leaves the matching bean field null.
 */
package com.obnonia.hktrade.trade.ipo.utils;

import android.text.TextUtils;

import com.obnonia.hktrade.app.QLHKMobileApp;
import com.obnonia.hktrade.trade.bean.TradeListContentModel;
import com.obnonia.hktrade.trade.ipo.bean.IPOTradeBean;

/**
 * 新股界面请求,参数组装
 */

public class IPORequestUtils {

    /**根据记录中的数据生成用于修改委托的ipoTradeBean
     */
    public static IPOTradeBean requestChangeOrder(TradeListContentModel tradeListContentModel) {
        IPOTradeBean ipoBean= new IPOTradeBean();
        ipoBean.stockCode = tradeListContentModel.getFieldAllDataMap().get(183);
        // The stock name is read from field 2018 when qsdm is 106, and from field 184 otherwise.
        if (QLHKMobileApp.getInstance().qsdm==106) {
            ipoBean.stockName = tradeListContentModel.getFieldAllDataMap().get(2018);
        }else{
            ipoBean.stockName = tradeListContentModel.getFieldAllDataMap().get(184);
        }
        String market = tradeListContentModel.getFieldAllDataMap().get(22);
        // A missing or empty market falls back to 0x09. Otherwise the text is parsed as hex or
        // decimal, so "0x09" gives 9.
        if (!TextUtils.isEmpty(market)){
            ipoBean.exchangeNum = MarketSwitchUtils.marketStringToInt(market);
        }else{
            ipoBean.exchangeNum = 0x09;
        }
        String applyTypeStr = tradeListContentModel.getFieldAllDataMap().get(642);
        // When absent, applyType keeps the bean's default. Non-numeric text makes Integer.valueOf
        // throw NumberFormatException.
        if (!TextUtils.isEmpty(applyTypeStr)) {
            ipoBean.applyType = Integer.valueOf(applyTypeStr);
        }
        ipoBean.applyFee = tradeListContentModel.getFieldAllDataMap().get(638);
        ipoBean.entrustNo = tradeListContentModel.getFieldAllDataMap().get(193);
        ipoBean.entrustAmount = tradeListContentModel.getFieldAllDataMap().get(360);
        ipoBean.entrustMoney = tradeListContentModel.getFieldAllDataMap().get(417);
        ipoBean.financeTotal = tradeListContentModel.getFieldAllDataMap().get(569);
        ipoBean.financeRate = tradeListContentModel.getFieldAllDataMap().get(570);
        return ipoBean;
    }

    /**根据记录中的数据生成用于撤销委托的ipoTradeBean
     */
    public static IPOTradeBean requestDisentrustOrder(TradeListContentModel tradeListContentModel) {
        // Unlike requestChangeOrder, this sets neither stock name nor exchange.
        IPOTradeBean ipoBean= new IPOTradeBean();
        ipoBean.stockCode = tradeListContentModel.getFieldAllDataMap().get(183);
        String applyType = tradeListContentModel.getFieldAllDataMap().get(642);
        if (!TextUtils.isEmpty(applyType)){
            ipoBean.applyType = Integer.valueOf(applyType);
        }
        ipoBean.entrustNo = tradeListContentModel.getFieldAllDataMap().get(193);
        ipoBean.applyFee = tradeListContentModel.getFieldAllDataMap().get(638);
        ipoBean.entrustAmount = tradeListContentModel.getFieldAllDataMap().get(360);
        ipoBean.entrustMoney = tradeListContentModel.getFieldAllDataMap().get(417);
        ipoBean.financeTotal = tradeListContentModel.getFieldAllDataMap().get(569);
        ipoBean.financeRate = tradeListContentModel.getFieldAllDataMap().get(570);
        return ipoBean;
    }
}
