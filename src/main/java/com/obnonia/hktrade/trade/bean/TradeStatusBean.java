package com.obnonia.hktrade.trade.bean;

/**
 * An order-state filter of today's orders (全部, 已成交, 待成交, 已撤单) with its count.
 */
public class TradeStatusBean {
    private String name;
    private int count;
    private boolean selected;

    public TradeStatusBean(String name, int count) {
        this.name = name;
        this.count = count;
    }

    public String getName() {
        return name;
    }

    public int getCount() {
        return count;
    }

    /**
     * The caption with its count, e.g. "已成交(3)".
     */
    public String getShowName() {
        return name + "(" + count + ")";
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
