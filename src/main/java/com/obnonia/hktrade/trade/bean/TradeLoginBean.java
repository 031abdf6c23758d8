/*
 * Plain carrier of login parameters: account and password strings, broker code qsdm, device
 * details such as imei, phoneModel and macAddrsss, and flags like loginType and sendEvent. Ints
 * start at 0 and strings start null.
 */
package com.obnonia.hktrade.trade.bean;

public class TradeLoginBean {
    public String account;
    public int accountType;
    public String loginPwd;
    public String tradePwd;
    public int accountAtt;
    public String code_yyb;
    public String version;
    public String phoneModel;
    public String phoneOs;
    public String ipAddress;
    public int loginType;// 0 普通登录 1 帐号登录
    public String macAddrsss;
    public String remarkInfo;
    public int sendEvent; // 是否发送连接通知 0不发送 1 发送
    public int qsdm; // 登录的券商代码
    public int safeType;
    public int market;
    public String safePwd;
    public String imei;
    public String phonenumber;
    public String fileVersion;
}
