package com.obnonia.hktrade.trade.bean;

import java.util.List;

/**
 * The broker as the login form shows it, from stockjobber_info and stockjobber_nomal of
 * trade_server<qsdm>.json (QsParPresenter).
 */
public class QsInfo {
    /** 券商代码 */
    public int tradecode;
    public String name;
    public String icon;
    public String service_tel;
    public String showservice_tel;
    /** 风险提示: "强" ticked, "无" none, other unticked */
    public String riskgrade;
    public String risktext;
    public boolean tradepasswordEnable;
    public boolean siteselect_support;
    /** Config file version (stockjobber_nomal.ver), sent at login. */
    public String version;
    /** Sites to choose from (stockjobber_nomal.site_name). */
    public List<String> sitePick;
}
