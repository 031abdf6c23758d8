/*
 * Integer codes for K-line data. One set picks the history period of a request: day, week, month,
 * quarter, year or a minute bar. The other set names the fields of a K-line record. The two sets
 * overlap in value, so a code means nothing without knowing which set it belongs to.
 */
package com.obnonia.wealth.common.constant;

public class KLineDefine {
    /*********************定义历史数据类型**********************/
    public static final int HISTORY_TYPE_DAY = 1;
    public static final int HISTORY_TYPE_WEEK = 2;
    public static final int HISTORY_TYPE_MONTH = 3;
    /**
     * Minute-bar codes are not ordered by bar length: 5, 60, 15, 30 and 120 minutes map to 4
     * through 8, so comparing codes does not compare periods.
     */
    public static final int HISTORY_TYPE_5MIN = 4;
    public static final int HISTORY_TYPE_60MIN = 5;
    public static final int HISTORY_TYPE_15MIN = 6;
    public static final int HISTORY_TYPE_30MIN = 7;
    public static final int HISTORY_TYPE_120MIN = 8;
    /**
     * Codes 9 and 11 are unused, leaving QUARTER at 10 and YEAR at 12.
     */
    public static final int HISTORY_TYPE_QUARTER = 10;
    public static final int HISTORY_TYPE_YEAR = 12;


    /*********************定义K线数据字段名称**********************/
    public static final int FIELD_KDATA_TIME = 1;
    public static final int FIELD_KDATA_OPEN = 2;
    public static final int FIELD_KDATA_HIGH = 3;
    public static final int FIELD_KDATA_LOW = 4;
    public static final int FIELD_KDATA_CLOSE = 5;
    public static final int FIELD_KDATA_VOLUME = 6;
    public static final int FIELD_KDATA_AMOUNT = 7;
    public static final int FIELD_KDATA_MAINBVOL = 8;
    public static final int FIELD_KDATA_MAINSVOL = 9;
    public static final int FIELD_KDATA_MAINCC = 10;
    /**
     * Codes 11 to 20 mirror 1 to 10 with an _S suffix, each exactly 10 higher; for example CLOSE 5
     * becomes CLOSE_S 15.
     */
    public static final int FIELD_KDATA_TIME_S = 11;
    public static final int FIELD_KDATA_OPEN_S = 12;
    public static final int FIELD_KDATA_HIGH_S = 13;
    public static final int FIELD_KDATA_LOW_S = 14;
    public static final int FIELD_KDATA_CLOSE_S = 15;
    public static final int FIELD_KDATA_VOLUME_S = 16;
    public static final int FIELD_KDATA_AMOUNT_S = 17;
    public static final int FIELD_KDATA_MAINBVOL_S = 18;
    public static final int FIELD_KDATA_MAINSVOL_S = 19;
    public static final int FIELD_KDATA_MAINCC_S = 20;
    public static final int FIELD_KDATA_MAINBSC_S = 21;
    public static final int FIELD_KDATA_MAINHYD_S = 22;
    public static final int FIELD_KDATA_MMQ_S = 23;
    public static final int FIELD_KDATA_DDX = 24;
    public static final int FIELD_KDATA_VOLUME_F = 25;
    public static final int FIELD_KDATA_AMOUNT_F = 26;
    public static final int FIELD_KDATA_AVERAGE_S = 27;
    public static final int FIELD_KDATA_CC_C = 28;
    public static final int FIELD_KDATA_JSJ = 29;
    public static final int FIELD_KDATA_QRBZ = 30;
    public static final int FIELD_KDATA_CONTRACTVOLUME = 31;
}
