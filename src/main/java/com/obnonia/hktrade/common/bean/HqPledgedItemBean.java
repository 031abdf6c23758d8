/*
 * One typed name and value pair; all fields start null or 0.
 */
package com.obnonia.hktrade.common.bean;

public class HqPledgedItemBean {
    public int type;
    public String name;
    public String value;
}
