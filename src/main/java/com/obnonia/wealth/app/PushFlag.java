/*
 * Integer codes selecting the push mode; 0 turns push off.
 */
package com.obnonia.wealth.app;

public class PushFlag {
    /**
     * 不启用推送功能
     */
    public static final int PUSH_DIABALE = 0;
    /**
     * socket 推送行情
     */
    public static final int PUSH_SOCKET = 1;
    /**
     * 极光推送支持行情
     */
    public static final int PUSH_JPUSH = 2;
}
