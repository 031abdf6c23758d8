/*
 * Converts quotation (hq) market numbers on StockInfo objects into trade market numbers, using the
 * market list from JsonConfig. Markets 1, 2 and 16 get fixed trade numbers chosen by zqlb or
 * usMarket. Every other market takes trade_mid from its config entry. getTradeMarketByHqMarket
 * turns search results into TradeSearchBean lists with same-market entries first, and
 * getSupportSearchList narrows that list to allowed trade markets. getHqSourceByMoneyType looks up
 * the app's tradeMarketPermMap by money type.
 */
package com.obnonia.hktrade.common.utils;

import android.content.Context;

import com.obnonia.hktrade.app.QLHKMobileApp;
import com.obnonia.hktrade.common.jsonbean.JsonConfig;
import com.obnonia.hktrade.common.jsonbean.TradeHqMarketConfigBean;
import com.obnonia.hktrade.trade.bean.MarketTagBean;
import com.obnonia.hktrade.trade.bean.TradeSearchBean;
import com.gallenor.base.bean.StockInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * @Description: 交易与行情市场转换
 */
public class TradeHqMarketUtil {


    /**
     * @Description: 根据行情返回交易市场编号
     */
    public static int getTradeHqMarketByHqNo(StockInfo stock) {
        // Returns 0 when no config entry has the stock's hq_mid. For example, market 1 with zqlb 3
        // gives 3, and with zqlb 5 gives 12. Market 16 with usMarket 3 gives 34, and otherwise 32.
        List<TradeHqMarketConfigBean> configBeans = JsonConfig.getInstance().getTradeHqMarket();
        int tradeMarketNo = 0;
        for (TradeHqMarketConfigBean hqMarketConfigBean : configBeans) {
            if (stock.market == hqMarketConfigBean.getHq_mid()) {
                if (stock.market == 1) {
                    tradeMarketNo = stock.zqlb!=3?12:3;
                } else if (stock.market == 2) {
                    tradeMarketNo = stock.zqlb!=3?128:4;
                } else if (stock.market == 16) {
                    tradeMarketNo = stock.usMarket!=3?32:34;
                } else {
                    tradeMarketNo = hqMarketConfigBean.getTrade_mid();
                    // Only the config branch breaks. For markets 1, 2 and 16 the loop keeps
                    // running, but later matches assign the same number, so the result does not
                    // change.
                    break;
                }
            }
        }
        return tradeMarketNo;
    }

    /**
     * @Description: 根据交易市场编号返回市场配置，找不到时返回第一项
     */
    public static TradeHqMarketConfigBean getTradeHqMarketByTradeNo(Context mContext, int tradeMarketNo) {
        TradeHqMarketConfigBean tradeMarketConfig = null;
        List<TradeHqMarketConfigBean> configBeans = JsonConfig.getInstance().getTradeHqMarket();
        for (TradeHqMarketConfigBean configBean : configBeans) {
            if (configBean.getTrade_mid() == tradeMarketNo) {
                tradeMarketConfig = configBean;
                break;
            }
        }
        // With no match, the first config entry is returned. On an empty list, List.get(0) throws
        // IndexOutOfBoundsException.
        if (tradeMarketConfig == null) {
            tradeMarketConfig = configBeans.get(0);
        }
        return tradeMarketConfig;
    }

    /**
     * @Description: 将行情搜索结果转换为带交易市场编号的结果
     * @param marketNo 交易市场编号
     * @param excludeOther true 只返回该交易市场的股票  false 返回全部
     */
    public static List<TradeSearchBean> getTradeMarketByHqMarket(int marketNo, boolean excludeOther,
                                                                 List<StockInfo> searchList,
                                                                 List<TradeHqMarketConfigBean> hqMarketConfigBeans) {
        List<TradeSearchBean> stockList = new ArrayList<>();
        List<TradeSearchBean> sameMarketList = new ArrayList<TradeSearchBean>();
        List<TradeSearchBean> otherMarketList = new ArrayList<TradeSearchBean>();
        TradeSearchBean stockInfo;
        // With no config, the result is empty even when searchList has stocks.
        if (hqMarketConfigBeans == null || hqMarketConfigBeans.isEmpty()) {
            return stockList;
        }
        for (StockInfo stock : searchList) {
            for (TradeHqMarketConfigBean marketConfigBean : hqMarketConfigBeans) {
                if (marketConfigBean.getHq_mid() == stock.market) {
                    // Stocks with zqlb 1 are dropped. Any later config with the same hq_mid hits
                    // this same skip.
                    if (stock.zqlb == 1) continue;
                    int tradeMarketNo = 0;
                    if (stock.market == 1) {
                        tradeMarketNo = stock.zqlb!=3?12:3;
                    } else if (stock.market == 2) {
                        tradeMarketNo = stock.zqlb!=3?128:4;
                    } else if (stock.market == 16) {
                        tradeMarketNo = stock.usMarket!=3?32:34;
                    } else {
                        tradeMarketNo = marketConfigBean.getTrade_mid();
                    }
                    stockInfo = new TradeSearchBean(stock.zqmc, stock.zqdm, stock.market,tradeMarketNo,stock.zqlb);
                    // For example, with marketNo 12, a market-1 stock whose zqlb is 0 maps to 12
                    // and goes into sameMarketList.
                    if (stockInfo.tradeMarket == marketNo) {
                        sameMarketList.add(stockInfo);
                    } else {
                        otherMarketList.add(stockInfo);
                    }
                    // Stopping at the first matching config means each stock produces at most one
                    // bean.
                    break;
                }
            }
        }
        // Same-market beans come first and other-market beans after. Each group keeps its search
        // order.
        stockList.addAll(sameMarketList);
        if (!excludeOther) {
            stockList.addAll(otherMarketList);
        }
        return stockList;
    }

    /**
     * @Description: 只保留属于给定交易市场的股票
     */
    public static List<TradeSearchBean> getSupportSearchList(int marketNo, boolean excludeOther,
                                                                List<StockInfo> searchList,
                                                                List<Integer> tradeMarkets,
                                                                 List<TradeHqMarketConfigBean> hqMarketConfigBeans) {
        List<TradeSearchBean> tempList = new ArrayList<TradeSearchBean>();
        List<TradeSearchBean> stockList = getTradeMarketByHqMarket(marketNo, excludeOther, searchList, hqMarketConfigBeans);
        // A null tradeMarkets means no filtering, so the full converted list is returned.
        if (tradeMarkets == null) {
            return stockList;
        }
        for (TradeSearchBean searchBean : stockList) {
            // The inner loop has no break, so a trade market listed twice in tradeMarkets adds the
            // bean twice.
            for (Integer tradeType : tradeMarkets) {
                if (searchBean.tradeMarket == tradeType) {
                    tempList.add(searchBean);
                }
            }
        }
        return tempList;
    }

    /**
     * @Description: 根据货币类型获取对应的行情源
     */
    public static MarketTagBean.TimeLinessBean getHqSourceByMoneyType(int zqlb) {
        QLHKMobileApp qLHKMobileApp = QLHKMobileApp.getInstance();
        Map<Integer, MarketTagBean.TimeLinessBean> accountTagBeanMap = qLHKMobileApp.tradeMarketPermMap;
        if (accountTagBeanMap.isEmpty()) {
            return null;
        }
        // Returns the first entry whose moneyType equals zqlb. When several entries match, which
        // one is first depends on the map's iteration order.
        for (Map.Entry<Integer, MarketTagBean.TimeLinessBean> tag : accountTagBeanMap.entrySet()) {
            MarketTagBean.TimeLinessBean accountTag = tag.getValue();
            if (accountTag.moneyType == zqlb) {
                return accountTag;
            }
        }
        return null;
    }

}
