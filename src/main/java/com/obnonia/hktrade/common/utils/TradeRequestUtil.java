/*
 * Turns a row chosen from a trade list into a TradeOrderBean for the two order actions: cancelling
 * an order and changing an order. Each method reads string values from the model's integer-keyed
 * field map, parses the numeric ones and copies them into a new bean that it returns. Nothing is
 * shared between calls. A missing exchange number or strategy type falls back to 0, but the
 * buy/sell type has no fallback.
 */
package com.obnonia.hktrade.common.utils;

import android.text.TextUtils;

import com.obnonia.hktrade.trade.bean.TradeListContentModel;
import com.obnonia.hktrade.trade.bean.TradeOrderBean;

public class TradeRequestUtil {
    /**
     * Copies the row's values straight into the bean, with no arithmetic. Both the price and the
     * amount stay as the original strings.
     */
    public static TradeOrderBean requestDisentrustOrder(TradeListContentModel selectModel) {
        String stockCode = selectModel.getFieldAllDataMap().get(183);
        String stockName = selectModel.getFieldAllDataMap().get(184);
        String bsType = selectModel.getFieldAllDataMap().get(219);
        String entrustPrice = selectModel.getFieldAllDataMap().get(185);
        String entrustAmount = selectModel.getFieldAllDataMap().get(360);
        String orderType = selectModel.getFieldAllDataMap().get(574);
        String moneyType = selectModel.getFieldAllDataMap().get(200);
        String exchangeNumber = selectModel.getFieldAllDataMap().get(22);
        String entrustNo = selectModel.getFieldAllDataMap().get(193);
        String strategyType = selectModel.getFieldAllDataMap().get(1796);
        TradeOrderBean tradeOrderBean = new TradeOrderBean();
        tradeOrderBean.stockCode = stockCode;
        tradeOrderBean.stockName = stockName;
        // Integer.parseInt throws NumberFormatException when the key 219 entry is null, empty or
        // not numeric, so the row must carry it.
        tradeOrderBean.bsType = Integer.parseInt(bsType);
        tradeOrderBean.entrustPrice = entrustPrice;
        tradeOrderBean.entrustAmount = entrustAmount;
        tradeOrderBean.orderType = orderType;
        tradeOrderBean.moneyType = moneyType;
        // An empty or missing exchange number becomes "0", as in requestChangeOrder.
        if (TextUtils.isEmpty(exchangeNumber)) {
            exchangeNumber = "0";
        }
        tradeOrderBean.exchangeNum = Integer.valueOf(exchangeNumber);
        tradeOrderBean.entrustNo = entrustNo;
        // Same defaulting as the exchange number: an empty or null strategy type gives 0, and
        // anything else must parse as an int.
        if (TextUtils.isEmpty(strategyType)) {
            tradeOrderBean.strategyType = 0;
        } else {
            tradeOrderBean.strategyType = Integer.parseInt(strategyType);
        }
        // Checking containsKey leaves sessionType as TradeOrderBean sets it when the row has no
        // 2064 entry. A present key with a null value still overwrites it with null.
        if (selectModel.getFieldAllDataMap().containsKey(2064)) {
            tradeOrderBean.sessionType = selectModel.getFieldAllDataMap().get(2064);
        }
        return tradeOrderBean;
    }

    /**
     * Unlike requestDisentrustOrder, this method also fills bargAmount, derives entrustAmount from
     * two fields and never sets sessionType.
     */
    public static TradeOrderBean requestChangeOrder(TradeListContentModel selectModel) {
        TradeOrderBean tradeOrderBean = new TradeOrderBean();
        String stockCode = selectModel.getFieldAllDataMap().get(183);
        String stockName = selectModel.getFieldAllDataMap().get(184);
        String barg_No = selectModel.getFieldAllDataMap().get(193);
        String bs_type = selectModel.getFieldAllDataMap().get(219);
        String order_type = selectModel.getFieldAllDataMap().get(574);
        // entrustAmount is not the raw key 360 value. It is the result of
        // DigitFormatUtil.getaddOrSubValue on the key 360 and key 221 values with the flag false.
        // The raw key 221 value is kept separately as bargAmount below.
        String entrust_amount = DigitFormatUtil.getaddOrSubValue(selectModel.getFieldAllDataMap().get(360), selectModel.getFieldAllDataMap().get(221), false);
        String barg_amount = selectModel.getFieldAllDataMap().get(221);
        String entrust_price = selectModel.getFieldAllDataMap().get(185);
        String exchangeNumber = selectModel.getFieldAllDataMap().get(22);
        String moneyType = selectModel.getFieldAllDataMap().get(200);
        String strategyType = selectModel.getFieldAllDataMap().get(1796);
        if (TextUtils.isEmpty(exchangeNumber)) {
            exchangeNumber = "0";
        }
        tradeOrderBean.stockCode = stockCode;
        tradeOrderBean.stockName = stockName;
        tradeOrderBean.bsType = Integer.parseInt(bs_type);
        tradeOrderBean.orderType = order_type;
        tradeOrderBean.entrustNo = barg_No;
        tradeOrderBean.entrustAmount = entrust_amount;
        tradeOrderBean.bargAmount = barg_amount;
        tradeOrderBean.entrustPrice = entrust_price;
        tradeOrderBean.moneyType = moneyType;
        tradeOrderBean.exchangeNum = Integer.parseInt(exchangeNumber);
        if (TextUtils.isEmpty(strategyType)) {
            tradeOrderBean.strategyType = 0;
        } else {
            tradeOrderBean.strategyType = Integer.parseInt(strategyType);
        }
        return tradeOrderBean;
    }
}
