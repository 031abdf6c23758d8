package com.obnonia.hktrade.common.jsonbean;

/**
 * One entry of "maximum_support_moneytypes": a currency the broker shows, in display order.
 * moneytype is the server's currency code, e.g. 0.
 */
public class MaximumSupportMoneytypesBean {
    private int moneytype;
    private String name;
    /** Short name, e.g. "HKD". */
    private String simplified;
    private String icon;

    public int getMoneytype() {
        return moneytype;
    }

    public String getName() {
        return name;
    }

    public String getSimplified() {
        return simplified;
    }

    public String getIcon() {
        return icon;
    }
}
