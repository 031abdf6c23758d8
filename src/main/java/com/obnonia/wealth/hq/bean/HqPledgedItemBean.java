package com.obnonia.wealth.hq.bean;

/**
 * 质押式回购 盘口条目 (name, value, type); the same fields as the trade module's HqPledgedItemBean.
 */
public class HqPledgedItemBean extends com.obnonia.hktrade.common.bean.HqPledgedItemBean {
}
