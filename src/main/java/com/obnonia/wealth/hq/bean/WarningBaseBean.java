/*
 * Alert parameter holder. Its strings start non-null, and qsdm has a fixed default.
 */
package com.obnonia.wealth.hq.bean;

/**
 * 预警的对应参数
 */

public class WarningBaseBean{
    public String phone = ""; //手机号
    public String qsdm = "55555"; //券商代码
    public String zqdm = ""; //证券代码
    public String zqmc = ""; //证券名称
    public int market; //市场
    public String setting = ""; //提醒设置

    /**
     * zqmc is left out of the text.
     */
    @Override
    public String toString() {
        return "phone:"+phone+" qsdm:"+qsdm+" zqdm:"+zqdm+" market:"+market+"  setting:"+setting;
    }
}
