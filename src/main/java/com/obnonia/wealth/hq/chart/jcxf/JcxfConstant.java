package com.obnonia.wealth.hq.chart.jcxf;

/**
 * 决策先锋: the K-line menu numbers its three indicators 37 (QLCX), 38 (DBJJ) and 39 (ZLLN); the
 * JGCL trial server numbers them 1, 2 and 3. Any other number is passed through unchanged, so a
 * number already converted stays as it is.
 */
public class JcxfConstant {
    public static final int CLIENT_QLCX = 37;
    public static final int CLIENT_DBJJ = 38;
    public static final int CLIENT_ZLLN = 39;

    public static final int SERVER_QLCX = 1;
    public static final int SERVER_DBJJ = 2;
    public static final int SERVER_ZLLN = 3;

    /** menu indicator -> server indicator */
    public static int changeToServerIndic(int indic) {
        switch (indic) {
            case CLIENT_QLCX:
                return SERVER_QLCX;
            case CLIENT_DBJJ:
                return SERVER_DBJJ;
            case CLIENT_ZLLN:
                return SERVER_ZLLN;
            default:
                return indic;
        }
    }

    /** server indicator -> menu indicator */
    public static int changeToClientIndic(int indic) {
        switch (indic) {
            case SERVER_QLCX:
                return CLIENT_QLCX;
            case SERVER_DBJJ:
                return CLIENT_DBJJ;
            case SERVER_ZLLN:
                return CLIENT_ZLLN;
            default:
                return indic;
        }
    }
}
