/*
 * Holds integer user-right identifiers as static final constants. The numbers are scattered
 * between 5 and 133 rather than sequential, and each is distinct, so one code never names two
 * rights.
 */
package com.gallenor.base.constant;

public class HQRights {
	public static final int UR_SH_SZ_L2 = 30;
	public static final int UR_PC_SH_L2 = 5;
	public static final int UR_PC_SZ_L2 = 9;

	public static final int UR_SJ_QJ = 88;
	public static final int UR_SJ_LH = 89;
	public static final int UR_SJ_LHJY = 125;

	public static final int UR_SJ_QJJY = 124;
	public static final int UR_SJ_HS_JG = 133;
	public static final int UR_SJ_HK_JG = 128;
	public static final int UR_SJ_US_JG = 129;

	public static final int UR_HK_HWREAL = 73; // 恒生LV2

	public static final int UR_HK_REAL = 32;// 香港实时

	public static final int UR_HK_DELAY = 31;// 香港延时

	public static final int UR_US_REAL = 49;// 美国实时

	public static final int UR_HK_DJ = 121;

	public static final int UR_US_DJ = 122;

	public static final int UR_SJ_HS_WMJY = 127;

	public static final int UR_SJ_WMJYJJB = 126;

}
