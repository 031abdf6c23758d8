package com.obnonia.hktrade.common.jsonbean;

import java.util.List;

/**
 * "stockjobber_nomal" of trade_server<qsdm>.json:
 * {"ver":"20190101.01","siteselect_support":true,"site_name":["A","B"]}.
 * ver decides whether a downloaded copy of the file replaces the asset (JsonParseUtil).
 */
public class StockjobberNomalConfigBean {
    private String ver;
    private boolean siteselect_support;
    private List<String> site_name;

    public String getVer() {
        return ver;
    }

    public boolean isSiteselect_support() {
        return siteselect_support;
    }

    public List<String> getSite_name() {
        return site_name;
    }
}
