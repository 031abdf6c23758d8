package com.obnonia.hktrade.trade.bean;

/**
 * A trade site to choose on the login form; the original name is what SP site_pick keeps.
 */
public class SiteInfo {
    public String originalName;
    public String showName;
    public boolean isSelected;

    public SiteInfo(String site, boolean isSelected) {
        this.originalName = site;
        this.showName = site + "站点";
        this.isSelected = isSelected;
    }
}
