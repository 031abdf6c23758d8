/*
 * Builds the display label for a numbered self-selected stock group by appending a Chinese numeral
 * to a fixed Chinese prefix.
 */
package com.obnonia.hktrade.common.utils;

public class SelfCodeUtil
{
    public static String digtalToLetter(int digtal)
    {
        StringBuilder sb = new StringBuilder();
        sb.append("自选股");
        // Only 1 to 8 map to a numeral; any other value, including 0, returns the prefix alone.
        switch (digtal)
        {
            case 1:
                sb.append("一");
                break;
            case 2:
                sb.append("二");
                break;
            case 3:
                sb.append("三");
                break;
            case 4:
                sb.append("四");
                break;
            case 5:
                sb.append("五");
                break;
            case 6:
                sb.append("六");
                break;
            case 7:
                sb.append("七");
                break;
            case 8:
                sb.append("八");
                break;
        }
        return sb.toString();
    }
}
