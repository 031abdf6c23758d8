package com.obnonia.hktrade.trade.bean;

/**
 * Plain holder; the Strings start null and choosedQsdm starts at 0.
 */
public class LoginedInfo {
    public String strUser; // 用户名
    public String loginPwd; // 登陆密码
    public String tradePwd; // 交易密码
    public int choosedQsdm; // 最后一次选择的券商代码

}
