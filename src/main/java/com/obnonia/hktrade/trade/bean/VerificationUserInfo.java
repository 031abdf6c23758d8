package com.obnonia.hktrade.trade.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * The second-factor contacts of an account from the 0x2910 reply.
 */
public class VerificationUserInfo {
    /** 验证结果 (1961) */
    public String result;
    /** 常用手机 (1963), masked */
    public List<String> contactListEncrypt = new ArrayList<>();
    /** 邮箱 (1981), masked */
    public List<String> emailListEncrypt = new ArrayList<>();
    /** 认证方式 (1982): "S", "E", "S,E" */
    public String sendWays;
}
