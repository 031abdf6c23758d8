package com.obnonia.wealth.hq.bean.jsonbean;

/**
 * 港股经纪商席位号段 [startNum, endNum] 对应的名称 ([145,7] fields 22-24, SP "hk_mamage_name").
 */
public class ManageBean {
    public int startNum;
    public int endNum;
    public String manageName;
}
