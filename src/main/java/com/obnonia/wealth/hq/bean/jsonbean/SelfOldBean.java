package com.obnonia.wealth.hq.bean.jsonbean;

/**
 * 旧版自选股条目: c 市场, b 代码
 */
public class SelfOldBean {
    public int c;
    public String b;
}
