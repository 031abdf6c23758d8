/*
 * Converts a market code string to an int, reading text containing 0x or 0X as hex and anything
 * else as decimal; null or empty gives 0.
 */
package com.obnonia.hktrade.trade.ipo.utils;

import android.text.TextUtils;

public class MarketSwitchUtils {

    public static int marketStringToInt(String marketString) {
        int marketNum = 0;
        if (TextUtils.isEmpty(marketString)) {
            return 0;
        }else if(marketString.contains("0x")){
            marketNum = Integer.parseInt(marketString.substring(marketString.indexOf("x") + 1, marketString.length()), 16);
        }else if(marketString.contains("0X")){
            marketNum = Integer.parseInt(marketString.substring(marketString.indexOf("X") + 1, marketString.length()), 16);
        }else{
            marketNum = Integer.parseInt(marketString, 10);
        }
        return marketNum;
    }
}
