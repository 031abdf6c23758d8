package com.obnonia.securities.bean;

/**
 * 新手引导图
 */
public class GuideBean {
    /**
     * 第三方配置文件对应的tag字段key值
     */
    public String name;
    /**
     * 对应图片更新版本号
     */
    public String version;
}
