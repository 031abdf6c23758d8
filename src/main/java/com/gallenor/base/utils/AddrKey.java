/*
 * String keys for each kind of server address: function, quote, quote login, trade, message, push,
 * QQ, Alipay and warning. ADDR_HQ_USER's value is written in upper case, unlike the rest, so it
 * differs from a lowercase spelling.
 */
package com.gallenor.base.utils;

/**
 * 类描述: 地址KEY
 */
public class AddrKey {
    //功能服务器
    public final static String ADDR_CERT = "addr_cert";
    //行情服务器
    public final static String ADDR_HQ = "addr_hq";
    //行情用户登录服务器
    public final static String ADDR_HQ_USER = "ADDR_HQ_USER";
    //交易服务器
    public final static String ADDR_TRADE = "addr_trade";
    //消息服务器
    public final static String ADDR_MESSAGE = "addr_message";
    //推送服务器
    public final static String ADDR_PUSH = "addr_push";
    //QQ地址
    public final static String ADDR_HTTP_QQ = "addr_http_qq";
    public final static String ADDR_TRADE_QQ = "addr_trade_qq";
    //阿里支付服务器地址
    public final static String ADDR_HTTP_ALI_PAY = "addr_http_ali_pay";

    //预警消息服务器地址
    public final static String ADDR_WARNING = "addr_warning";
}
