package com.obnonia.wealth.hq.bean;

/**
 * 质押式回购 品种与日期 (pledged.cfg); the same fields as the trade module's HqPledgedBean.
 */
public class HqPledgedBean extends com.obnonia.hktrade.common.bean.HqPledgedBean {
}
