/*
 * Certification request data: UserInfo plus the extra values that prepareCertifyMDBF writes, with
 * osType 5 and product 256 as defaults.
 */
package com.obnonia.wealth.hq.newlogin;

import com.obnonia.wealth.hq.bean.UserInfo;

public class CertBean extends UserInfo {
    public int qsdm_4X;
    public int usertype;
    public int yybdm;
    public int qsdm;
    public String version = "";
    public int osType = 5;
    public int product = 256;
    public String deviceid = "";
    public String deviceToken = "";
    public int if_create_deviceToken;
}
