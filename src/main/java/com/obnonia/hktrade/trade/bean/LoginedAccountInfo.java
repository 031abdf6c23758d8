/*
 * Serializable record of a logged-in account; its String fields except iconName start as empty
 * strings.
 */
package com.obnonia.hktrade.trade.bean;

import java.io.Serializable;

public class LoginedAccountInfo implements Serializable {
    public String account = "";
    public int qsdm;
    public String cfgFileName = "";
    public String iconName;
    public String tradeSerName = "";
    public String qsName = "";
}
