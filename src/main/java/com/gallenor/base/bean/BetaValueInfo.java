package com.gallenor.base.bean;

/**
 * Beta结果
 */
public class BetaValueInfo {
    /**
     * Values start at 0.0 and syltype starts null until the result is filled in.
     */
    public double a_val;//a值
    public double b_val;//b值
    public double r_val;//r值
    public String syltype;
}
