/*
 * Names of config files that QLHKMobileApp parses from the app's assets. Each code group has a
 * product name and a test name; ProductStrategy returns one from the first group and TestStrategy
 * one from the second.
 */
package com.obnonia.hktrade.app;

public class CfgDefine {

    /**
     * Fallback file name for any qsdm that ProductStrategy does not list.
     */
    public static final String CFG_PRODUCT_SELF = "qlmobile_product.cfg";
    public static final String CFG_PRODUCT_GUOYUAN = "qlmobile_guoyuan_product.cfg";
    public static final String CFG_PRODUCT_DONGFANG = "qlmobile_dongfang_product.cfg";
    public static final String CFG_PRODUCT_YINHE = "qlmobile_yinhe_product.cfg";
    public static final String CFG_PRODUCT_HUATAI = "qlmobile_huatai_product.cfg";
    public static final String CFG_PRODUCT_JIAYIN = "qlmobile_jiayin_product.cfg";
    public static final String CFG_PRODUCT_HAISHUN = "qlmobile_haishun_product.cfg";
    public static final String CFG_PRODUCT_TAIPINGYANG = "qlmobile_taipingyang_product.cfg";

    /**
     * Fallback file name for any qsdm that TestStrategy does not list.
     */
    public static final String CFG_TEST_SELF = "qlmobile_test.cfg";
    public static final String CFG_TEST_GUOYUAN = "qlmobile_guoyuan.cfg";
    public static final String CFG_TEST_DONGFANG = "qlmobile_dongfang.cfg";
    public static final String CFG_TEST_YINHE = "qlmobile_yinhe.cfg";
    public static final String CFG_TEST_HUATAI = "qlmobile_huatai.cfg";
    public static final String CFG_TEST_JIAYIN = "qlmobile_jiayin.cfg";
    public static final String CFG_TEST_HAISHUN = "qlmobile_haishun.cfg";
    public static final String CFG_TEST_TAIPINGYANG = "qlmobile_taipingyang.cfg";
}
