package com.obnonia.hktrade.trade.ipo.bean;

/**
 * A caption and value row of the IPO subscription confirm dialog.
 */
public class IPOConfirmBean {
    private String title;
    private String value;

    public IPOConfirmBean(String title, String value) {
        this.title = title;
        this.value = value;
    }

    public String getTitle() {
        return title;
    }

    public String getValue() {
        return value;
    }
}
