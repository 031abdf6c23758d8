/*
 * Holds twelve boolean switches, each read through a getter of the same name. With no setters or
 * constructor, a true value can only reach the private fields from outside normal calls, as a JSON
 * library writing fields by reflection would; otherwise every switch reads false.
 */
package com.obnonia.hktrade.common.jsonbean;

/**
 * 券商专有配置的开关
 */
public class BrokerSwitchBean {


    /**
     * 是否显示今日委托标题的笔数
     */
    private boolean isShowTodayOrderTitleCount;

    /**
     * 是否将行情换成分笔重新取指数
     */
    private boolean isRefreshIndexData;

    /**
     * 是否计算证劵市值用点位撮合
     */
    private boolean isCalculateZZC_FineIntegral;

    /**
     * 是否计算证劵市值用保证金比例和证劵市值
     */
    private boolean isCalculateZZC_ZSZ_Deposite;

    /**
     * 是否显示资金对应的沪深港的汇率
     */
    private boolean isShowZFDYK_ExchangeRate;

    /**
     * 是否计算总浮动盈亏
     */
    private boolean isCalculateZFDYK;


    /**
     * 是否计算今日盈亏比
     */
    private boolean isCalculateTodayYKRate;

    /**
     * 是否设置新的资金比例
     */
    private boolean isSetNewBalanceRatio;

    /**
     * 是否显示清算所市值
     **/
    private boolean isShowQSSSZ;

    /**
     * 是否计算清算所市值
     **/
    private boolean isCalculateQSSSZ;

    /**
     * 是否从交易接口中取现价
     */
    private boolean isLastNowPriceFromTrade;

    /**
     * 是否从交易接口中取昨收
     */
    private boolean isNowClosePriceFromTrade;

    /**
     * Each getter returns its field as stored, so a switch absent from the source data reads
     * false.
     */
    public boolean isNowClosePriceFromTrade() {
        return isNowClosePriceFromTrade;
    }

    public boolean isLastNowPriceFromTrade() {
        return isLastNowPriceFromTrade;
    }

    public boolean isCalculateQSSSZ() {
        return isCalculateQSSSZ;
    }

    public boolean isSetNewBalanceRatio() {
        return isSetNewBalanceRatio;
    }

    public boolean isCalculateTodayYKRate() {
        return isCalculateTodayYKRate;
    }

    public boolean isCalculateZFDYK() {
        return isCalculateZFDYK;
    }

    public boolean isShowQSSSZ() {
        return isShowQSSSZ;
    }

    public boolean isCalculateZZC_ZSZ_Deposite() {
        return isCalculateZZC_ZSZ_Deposite;
    }

    public boolean isCalculateZZC_FineIntegral() {
        return isCalculateZZC_FineIntegral;
    }

    public boolean isShowZFDYK_ExchangeRate() {
        return isShowZFDYK_ExchangeRate;
    }

    /**
     * Method and field share a name, which Java allows because methods and fields live in separate
     * namespaces.
     */
    public boolean isShowTodayOrderTitleCount() {
        return isShowTodayOrderTitleCount;
    }

    public boolean isRefreshIndexData() {
        return isRefreshIndexData;
    }
}
