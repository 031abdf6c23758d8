/*
 * Maps integer filter keys to the Chinese display labels of four filter menus. Each method starts
 * from the 全部 (all) label, so key -1 and any key without a case both return it. No method returns
 * null.
 */
package com.obnonia.wealth.hq.utils;

public class HybjFilterUtils {
    /**
     * Keys 0 and 1 give 认购 and 认沽; anything else gives 全部.
     */
    public static String byKeyGetHyType(int key) {
        String value = "全部";
        switch (key) {
            case -1:
                value = "全部";
                break;
            case 0:
                value = "认购";
                break;
            case 1:
                value = "认沽";
                break;
        }
        return value;
    }

    /**
     * Keys 0 to 5 run in order from 深实值 through 浅虚值 to 深虚值. For example, key 3 gives 浅虚值, while
     * key 6 falls back to 全部.
     */
    public static String byKeyGetHyXsd(int key) {
        String value = "全部";
        switch (key) {
            case -1:
                value = "全部";
                break;
            case 0:
                value = "深实值";
                break;
            case 1:
                value = "中实值";
                break;
            case 2:
                value = "浅实值";
                break;
            case 3:
                value = "浅虚值";
                break;
            case 4:
                value = "中虚值";
                break;
            case 5:
                value = "深虚值";
                break;
        }
        return value;
    }

    /**
     * Keys 0 to 2 give the three activity labels, from 非常活跃 down to 不活跃.
     */
    public static String byKeyGetHyHyd(int key) {
        String value = "全部";
        switch (key) {
            case -1:
                value = "全部";
                break;
            case 0:
                value = "非常活跃";
                break;
            case 1:
                value = "较活跃";
                break;
            case 2:
                value = "不活跃";
                break;
        }
        return value;
    }

    /**
     * Keys 0 to 3 give 当月, 下月, 下季 and 隔季; a negative key other than -1 still gives 全部.
     */
    public static String byKeyGetHyDate(int key) {
        String value = "全部";
        switch (key) {
            case -1:
                value = "全部";
                break;
            case 0:
                value = "当月";
                break;
            case 1:
                value = "下月";
                break;
            case 2:
                value = "下季";
                break;
            case 3:
                value = "隔季";
                break;
        }
        return value;
    }
}
