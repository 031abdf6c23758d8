/*
 * Plain user fields. All start non-null, and version is preset to a fixed string.
 */
package com.obnonia.wealth.hq.bean;

public class UserInfo {
    public String userName = "";
    public String password = "";
    public String phone = "";
    public String version = "V3.20.0.00(0809-1)";
}
