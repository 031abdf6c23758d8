/*
 * Logout request values; prepareLogoutMDBF writes every field, and osType and product have the
 * same defaults as in CertBean.
 */
package com.obnonia.wealth.hq.newlogin;

public class LogoutBean {
    public int qsdm;
    public String username = "";
    public int yybdm;
    public int osType = 5;
    public int product = 256;
    public String deviceToken = "";
    public int serverID = 1243;
    public int useTime = 100;
}
