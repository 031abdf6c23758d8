/*
 * Keeps one static launch-screen background value that callers set and read.
 */
package com.obnonia.wealth.app;

public class SelfConfig {

    /*启动页背景*/
    private static int splashBg;

    public static void setSplashBg(int bg) {
        splashBg = bg;
    }

    public static int getSplashBg() {
        return splashBg;
    }

}
