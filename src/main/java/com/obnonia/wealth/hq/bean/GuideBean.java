package com.obnonia.wealth.hq.bean;

/**
 * 新手引导图配置 ([Tip] "name,version"); the same shape as the broker module's GuideBean.
 */
public class GuideBean extends com.obnonia.securities.bean.GuideBean {
}
