/*
 * Plain data holder for one option record.
 */
package com.gallenor.base.bean;

public class OptionInfo {
    public String zqdm;
    public String zqmc;
    public String hydm;
    public int market;
    public Double xqj;
    public int type;

    @Override
    public String toString() {
        // Builds a debug string of all six fields. The boxed xqj prints as null when unset, and
        // type is printed inside quotes like the string fields.
        return "OptionInfo{" +
                "zqdm='" + zqdm + '\'' +
                ", zqmc='" + zqmc + '\'' +
                ", hydm='" + hydm + '\'' +
                ", market=" + market +
                ", xqj=" + xqj +
                ", type='" + type + '\'' +
                '}';
    }
}
