/*
 * Holds the fields of a market-data login request, with preset defaults for os type and product
 * and empty strings; qsdm, version, pmd_type and handwareCode start unset.
 */
package com.obnonia.wealth.hq.newlogin;

public class QlghLoginBean {
    public int osType = 5;
    public int product = 256;
    public String phoneModel = "";
    public int qsdm;
    public String version;
    public String phone = "";
    public String password = "";
    public int yybdm = 0;
    public String deviceToken = "";
    public String passport = "";
    public String pmd_version = "";
    public int pmd_type;
    public String handwareCode;
    public String ext = "";
}
