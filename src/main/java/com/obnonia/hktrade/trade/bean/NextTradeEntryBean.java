/*
 * Plain holder for an entry's name, nextTradeId and clicked, normal and disabled icon strings.
 */
package com.obnonia.hktrade.trade.bean;

public class NextTradeEntryBean {
    public String name;
    public String nextTradeId;
    public String clickedIcon;
    public String normalIcon;
    public String disableIcon;

    public NextTradeEntryBean() {
    }
}
