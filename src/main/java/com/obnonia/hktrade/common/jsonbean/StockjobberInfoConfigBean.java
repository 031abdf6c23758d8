/*
 * Holds the stockjobber_info section of the trade configuration, which JsonConfig parses with Gson
 * into one instance. Each field takes the JSON key of the same name. Absent keys leave the strings
 * null and tradepassword_enable false.
 */
package com.obnonia.hktrade.common.jsonbean;

/**
 * 交易设置页面的基础数据
 */
public class StockjobberInfoConfigBean {

    private String name;
    private String icon;
    private String tradecode;
    /**
     * Takes a JSON true or false. Gson also accepts the strings "true" and "false" here.
     */
    private boolean tradepassword_enable;
    /**
     * Two telephone strings are kept. service_tel and showservice_tel are each read on their own,
     * and nothing here links them.
     */
    private String service_tel;
    private String showservice_tel;
    /**
     * riskgrade and risktext are plain strings, with no check that one is present when the other
     * is.
     */
    private String riskgrade;
    private String risktext;

    public String getTradecode() {
        return tradecode;
    }

    public void setTradecode(String tradecode) {
        this.tradecode = tradecode;
    }

    public boolean isTradepassword_enable() {
        return tradepassword_enable;
    }

    public void setTradepassword_enable(boolean tradepassword_enable) {
        this.tradepassword_enable = tradepassword_enable;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getService_tel() {
        return service_tel;
    }

    public void setService_tel(String service_tel) {
        this.service_tel = service_tel;
    }

    public String getShowservice_tel() {
        return showservice_tel;
    }

    public void setShowservice_tel(String showservice_tel) {
        this.showservice_tel = showservice_tel;
    }

    public String getRiskgrade() {
        return riskgrade;
    }

    public void setRiskgrade(String riskgrade) {
        this.riskgrade = riskgrade;
    }

    public String getRisktext() {
        return risktext;
    }

    public void setRisktext(String risktext) {
        this.risktext = risktext;
    }
}
