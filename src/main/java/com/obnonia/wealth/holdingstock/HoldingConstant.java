/*
 * Integer constants: DEAL_* codes for a deal, and HOLD, TOADY_DEAL and HISTORY_DEAL, the holdType
 * values cached rows are filtered by.
 */
package com.obnonia.wealth.holdingstock;

public class HoldingConstant {

    public static final int DEAL_INIT = 0;//默认
    public static final int DEAL_B = 1;//买入
    public static final int DEAL_S = 2;//卖出
    public static final int DEAL_T = 3;

    public static final int HOLD = 1;//持仓
    public static final int TOADY_DEAL = 2;//当日成交
    public static final int HISTORY_DEAL = 3;//历史成交
}
