package com.obnonia.hktrade.trade.bean;

/**
 * A one-time password: the 0x2911 reply (send) and the 0x2912 request (verify).
 */
public class VerifyInfo {
    /** 验证结果 (1961) */
    public String result;
    /** 剩余获取次数 (1969) */
    public String remainTimes;
    /** 序列号 (1968) */
    public String seiralNo;
    /** 验证码 */
    public String veriyCode;
    /** 1 SMS, 3 e-mail ... (1959) */
    public int verifyType;
    /** "S" or "E" (1982) */
    public String sendways;
    /** The phone or e-mail the code went to. */
    public String contactEncrypt;
    /** 客户端IP (1966) */
    public String clientIP;
}
