/*
 * Classifies a time value into one of four trading-state constants, and maps an int market type to
 * an exchange name.
 */
package com.obnonia.wealth.hq.utils;

public class UsTradeStateUtils {
    public static final int US_STATE_BEFORE_PLATE = 1;
    public static final int US_STATE_NARMAL_TRADE = 2;
    public static final int US_STATE_AFTER_PLATE = 3;
    public static final int US_STATE_CLOSE_TRADE = 4;

    /**
     * time is treated as seconds since midnight: 04:00:00 to 09:29:59 gives 1, 09:30:00 to
     * 16:00:00 inclusive gives 2, and 16:00:01 to 20:00:00 gives 3; for example, 34200 (9.5 ×
     * 3600) gives 2, and anything else, including negative values, gives 4.
     */
    public static int getUsTradeState(long time) {
        if (time >= 4 * 60 * 60 && time <= (9 * 60 + 30) * 60 - 1) {
            return US_STATE_BEFORE_PLATE;
        } else if (time >= (9 * 60 + 30) * 60 && time <= 16 * 60 * 60) {
            return US_STATE_NARMAL_TRADE;
        } else if (time >= 16 * 60 * 60 + 1 && time <= 20 * 60 * 60) {
            return US_STATE_AFTER_PLATE;
        } else {
            return US_STATE_CLOSE_TRADE;
        }
    }

    /**
     * Any value other than 0 to 4 falls back to the same name as 0.
     */
    public static String getUsMarketName(int MarketType) {
        switch (MarketType) {
            case 0:
                return "NYSE";
            case 1:
                return "NYSE ARCA";
            case 2:
                return "NYSE MKT";
            case 3:
                return "NASDAQ";
            case 4:
                return "BATS";
            default:
                return "NYSE";
        }
    }
}
