package com.obnonia.hktrade.trade.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * Funds of one currency from the 0x2502 reply (TradeNew0X2502Presenter), with the sums the trade
 * home adds from the holdings, and the exchange rate of a currency pair from 0x2503.
 * All amounts are decimal strings as the server sends them.
 */
public class MoneyInfoBean {
    /** 币种 (field 200), e.g. "0" HKD */
    public String moneyType;
    /** 币种名称 (201) */
    public String moneyName;
    /** 总资产 (1129, or 2010 for some brokers) */
    public String totalMoney;
    /** 汇率 (678) */
    public String exChangeRate;
    /** 单币种总市值 (1130) */
    public String totalStkValue;
    /** 资金余额 (210) */
    public String deposite;
    /** 可取现金 (212) */
    public String avaiable;
    /** 可买资金 (216) */
    public String buyAble;
    /** 罚息积数 (2066, qsdm 109) */
    public String fineIntegral;
    /** 可用资金 (column 1931) */
    public String comCashAvailable;
    /** 冻结资金 (column 633 or 1933) */
    public String frozenMoney;
    /** 资产 computed from holdings: available + market value + frozen */
    public String totalMoneySum;
    /** 持仓市值 of this currency */
    public String moneyMarketValue;
    /** 持仓昨收市值 of this currency */
    public String moneyMarketBeforeClosingValue;
    /** The home page's configured columns of this currency, in configuration order. */
    public List<MoneyBean> moneyList = new ArrayList<>();

    /** 0x2503: rate (2005), reverse rate (2006), sign (2007: 0 use rate, 1 use reverse rate) */
    public String exch_rate;
    public String exch_rate_reverse;
    public String sign;
    /** The currency pair a 0x2503 request was sent for. */
    public String fromMoneyType;
    public String toMoneyType;

    /**
     * One configured column: currency, caption, field number and value.
     */
    public static class MoneyBean {
        public int bz;
        public String name;
        public int no;
        public String value;
    }

    /**
     * Rates against a base currency from the exchange-rate HTTP service.
     */
    public static class ExChangeRateBean {
        public String BASE;
        public String CNY_Rate;
        public String HKD_Rate;
        public String USD_Rate;
    }
}
