/*
 * Request holder for syncing self-selected groups. The strings default to empty rather than null.
 * toString prints date and time together and leaves out version, platform, product and qsdm_4X.
 */
package com.obnonia.wealth.hq.bean;

/**
 * [145,153] 自选股分组同步请求参数. actionType 1 = 下载, 2 = 上传.
 */
public class Hq153Bean {
    public int actionType;
    public String username = "";
    public int date;
    public int time;
    public String version = "";
    public int platform = 5;        //Android
    public int product = 256;
    public int qsdm_4X;
    public String codeList = "";    //股票code列表
    public String selfGroups = "";  //自选分组信息

    @Override
    public String toString() {
        return "actionType:" + actionType + " username:" + username + " date:" + date + " " + time
                + " selfGroups:" + selfGroups + " codeList:" + codeList;
    }
}
