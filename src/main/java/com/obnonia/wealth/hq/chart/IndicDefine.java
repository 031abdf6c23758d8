/*
 * Integer codes that name chart indicators, used as switch cases and as entries in indicator
 * lists. IndicTrendUtils reuses the VOL, AMT, MACD and KDJ codes as the slots of the trend chart's
 * lower panel, so those four values have a second meaning there.
 */
package com.obnonia.wealth.hq.chart;

public class IndicDefine {

    /**
     * NOT_SELECT (-1) and DEFAULT (0) lie outside the indicator range of 1 to 39, so neither can
     * match a real indicator code.
     */
    public static final int NOT_SELECT = -1;
    public static final int DEFAULT = 0;

    /**
     * Codes run consecutively from 1. A new indicator needs an unused value, because two equal
     * constants used as cases in one switch will not compile.
     */
    public static final int VOL = 1;
    public static final int AMT = 2;
    public static final int MACD = 3;
    public static final int KDJ = 4;
    public static final int RSI = 5;
    public static final int BOLL = 6;
    public static final int WR = 7;
    public static final int BIAS = 8;
    public static final int CCI = 9;
    public static final int DMI = 10;
    public static final int DDX = 11;
    public static final int MA = 12;
    public static final int QFQ = 13;
    public static final int XR = 14;
    public static final int HJJT = 15;
    public static final int HLT = 16;
    public static final int ZLYD = 17;
    public static final int ZLVOL = 18;
    public static final int ZLCC = 19;
    public static final int ZLHYD = 20;
    public static final int WARINGLINE = 21;
    public static final int OBV = 22;
    public static final int TOPWIN = 23;
    public static final int ZFHJJT = 24;
    public static final int PERFECT_TRANSACTION = 25;
    public static final int SUPER_HLT = 26;
    public static final int QL_SUN_LINE = 27;
    public static final int WNL = 28;
    public static final int JSSP = 29;
    public static final int JGCC = 30;
    public static final int DHCC = 31;
    public static final int ZLGJ = 32;
    public static final int SAR = 33; //SAR
    public static final int ZF_CJQS = 34;
    public static final int ZF_ZJZH = 35;
    public static final int ZF_ZLGJT = 36;
    public static final int QL_LONGLINE_2 = 37;
    public static final int DBJJ = 38;
    public static final int ZLLN = 39;


}
