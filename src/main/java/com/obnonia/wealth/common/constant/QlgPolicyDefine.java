/*
 * Integer codes for policy kinds and for the image state shown with a policy.
 */
package com.obnonia.wealth.common.constant;

public class QlgPolicyDefine {
    public final static int POLICY_BDMC = 0x01;
    public static final int POLICY_BHMR = 0x00;
    public static final int POLICY_DZ = 0x02;
    public static final int POLICY_DD = 0x03;
    public static final int POLICY_BD = 0x04;
    public static final int POLICY_BZ = 0x05;
    public static final int POLICY_TP = 0X06;
    public static final int POLICY_PZ = 0X07;
    public static final int POLICY_WZ = 0X08;
    public static final int POLICY_WD = 0X09;
    public static final int POLICY_WZZZ = 0x0A;
    public static final int POLICY_WDZZ = 0x0B;
    public static final int POLICY_NZD = 0x0C;
    public static final int POLICY_ZHK = 0x0D;
    /**
     * These two reuse 5 and 6, the values of POLICY_BZ and POLICY_TP, so one switch cannot hold
     * both sets and a bare value is ambiguous.
     */
    public static final int POLICY_ZHULI_RENGGOU = 5;
    public static final int POLICY_ZHULI_RENGGU = 6;


    /**
     * Image codes form a separate 0 to 4 range that also overlaps the policy codes.
     */
    public final static int POLICY_IMG_GREENSELL = 4; //绿色卖出
    public static final int POLICY_IMG_GREEN = 3; //绿色
    public static final int POLICY_IMG_REDBUY = 2; //红色买
    public static final int POLICY_IMG_RED = 1; //红色
    public static final int POLICY_IMG_DISABLE = 0;//无图片
}
