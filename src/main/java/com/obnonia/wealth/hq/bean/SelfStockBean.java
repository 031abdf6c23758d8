/*
 * Request holder for uploading or downloading self-selected stocks. The strings default to empty.
 * toString prints date and time together and leaves out version, platform, product and qsdm_4X.
 */
package com.obnonia.wealth.hq.bean;

/**
 * [145,53] 自选股上传/下载请求参数. actionType 1 = 下载.
 */
public class SelfStockBean {
    public int actionType;
    public String username = "";
    public int date;
    public int time;
    public String codeList = "";
    public String version = "";
    public int platform = 5;        //Android
    public int product = 256;
    public int qsdm_4X;
    public int uploadType;

    @Override
    public String toString() {
        return "actionType:" + actionType + " username:" + username + " date:" + date + " " + time
                + " uploadType:" + uploadType + " codeList:" + codeList;
    }
}
