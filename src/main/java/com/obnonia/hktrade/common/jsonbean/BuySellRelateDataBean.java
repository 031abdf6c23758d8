/*
 * Holds six lists of BuySellColumnsBean column definitions: a left and a right list each for buy,
 * financed buy and sell. Getters and setters pass the list references straight through without
 * copying, so a caller that changes a returned list changes this bean, and any list never set
 * stays null.
 */
package com.obnonia.hktrade.common.jsonbean;

import java.util.List;

public class BuySellRelateDataBean {

    private List<BuySellColumnsBean> buy_left_columns;
    private List<BuySellColumnsBean> buy_right_columns;
    private List<BuySellColumnsBean> buy_finance_left_columns;
    private List<BuySellColumnsBean> buy_finance_right_columns;
    private List<BuySellColumnsBean> sell_left_columns;
    private List<BuySellColumnsBean> sell_right_columns;


    public List<BuySellColumnsBean> getBuy_left_columns() {
        return buy_left_columns;
    }

    /**
     * Stores the given reference as is; null is accepted and returned later by the getter.
     */
    public void setBuy_left_columns(List<BuySellColumnsBean> buy_left_columns) {
        this.buy_left_columns = buy_left_columns;
    }

    public List<BuySellColumnsBean> getBuy_right_columns() {
        return buy_right_columns;
    }

    public void setBuy_right_columns(List<BuySellColumnsBean> buy_right_columns) {
        this.buy_right_columns = buy_right_columns;
    }

    public List<BuySellColumnsBean> getBuy_finance_left_columns() {
        return buy_finance_left_columns;
    }

    public void setBuy_finance_left_columns(List<BuySellColumnsBean> buy_finance_left_columns) {
        this.buy_finance_left_columns = buy_finance_left_columns;
    }

    public List<BuySellColumnsBean> getBuy_finance_right_columns() {
        return buy_finance_right_columns;
    }

    public void setBuy_finance_right_columns(List<BuySellColumnsBean> buy_finance_right_columns) {
        this.buy_finance_right_columns = buy_finance_right_columns;
    }


    /**
     * Sell has only a left and a right list, with no financed pair as buy has.
     */
    public List<BuySellColumnsBean> getSell_left_columns() {
        return sell_left_columns;
    }

    public void setSell_left_columns(List<BuySellColumnsBean> sell_left_columns) {
        this.sell_left_columns = sell_left_columns;
    }

    public List<BuySellColumnsBean> getSell_right_columns() {
        return sell_right_columns;
    }

    public void setSell_right_columns(List<BuySellColumnsBean> sell_right_columns) {
        this.sell_right_columns = sell_right_columns;
    }
}
