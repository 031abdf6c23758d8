package com.obnonia.hktrade.trade.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * One trade market of the broker's "markets" config (SupportMarketPresenter): the tag on the
 * trade home, its order types, quote depth, price step, lot and quote source, and its entries.
 */
public class MarketTagBean {
    public String name;
    public String icon;
    /** Trade market id: 9 HK, 32-35 US, 3/4/12/128 Stock Connect and A shares ... */
    public int tradeMarketId;
    public int moneyType;
    /** The tag chosen on the tag bar or the market list. */
    public boolean isSelected;
    public StrategyInfo strategyInfo;
    public QuotationInfo quotationInfo;
    public MinStepBean minStepBean;
    public MinTradeBean minTradeBean;
    public HqSourceBean hqSourceBean;
    public List<NextTradeEntryBean> nextEntryBeens = new ArrayList<>();

    /**
     * Price step. firstSource 0 from the quote, 1 the configured unit, 2 the price table at
     * priceTablePath.
     */
    public static class MinStepBean {
        public int firstSource;
        public String unit;
        public String priceTablePath;
    }

    /**
     * Lot size. firstSource 0 from the quote, 1 the configured cfgvalue.
     */
    public static class MinTradeBean {
        public int firstSource;
        public int cfgvalue;
    }

    /**
     * Quote source: firstSource 1 prices holdings from the quote service; the tips name the quote
     * level shown.
     */
    public static class HqSourceBean {
        public int firstSource;
        public String delayTip;
        public String t1Tip;
        public String nohqtip;
    }

    /**
     * Quote permission of a trade market (QLHKMobileApp.tradeMarketPermMap): timeLiness 0 none,
     * 2 delayed, 3 real time, 4 real time with depth.
     */
    public static class TimeLinessBean {
        public int tradeMarketId;
        public int moneyType;
        public int timeLiness;
        public HqSourceBean mHqSourceBean;
    }
}
