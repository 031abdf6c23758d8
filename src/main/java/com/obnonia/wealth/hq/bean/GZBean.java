/*
 * Only int constants, no state. Some names share a value: GPGP and LWTS are both 63, and JCZS and
 * JJZR are both 74. A switch over these constants therefore cannot list both names of a pair as
 * separate cases.
 */
package com.obnonia.wealth.hq.bean;

/**
 * 盘面管理所需数据定义
 */

public class GZBean {

    public static final int GZ = 75;
    public static final int SRXZ = 69;
    public static final int YXG = 68;
    public static final int GPGP = 63;
    public static final int LWTS = 63;

    public static final int JCZS = 74;
    public static final int JJZR = 74;

    public static final int QTZR = 64;
    public static final int XYZR = 60;
    public static final int ZSZR = 61;

    public static final int CXZS = 72;

    public static final int GZIndex = 1;
    public static final int GZBASE = 66;
    public static final int GZCXJH = 71;

    public static final int GZJCJH = 73;

    public static final int GZJHJJ = 67;
    public static final int GZCXC = 65;
}
