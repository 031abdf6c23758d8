/*
 * Names of asset configuration files, grouped into quote (HQ) files, product files and test
 * alternatives. ProductStrategy chooses among the CFG_HQ_ and CFG_PRODUCT_ names by qsdm code. The
 * values are plain file names, so renaming an asset requires changing the matching constant.
 */
package com.obnonia.wealth.app;

public class CfgDefine {
    /**
     * Returned by ProductStrategy.getHqCfgName for code 0 and for any code it has no case for.
     */
    public final static String CFG_HQ_SELF = "hq.cfg";
    public final static String CFG_HQ_ZHANGDL = "hq_zhangdl.cfg";
    public final static String CFG_HQ_HUATAI = "hq_huatai.cfg";
    public final static String CFG_HQ_JIAYIN = "hq_jiayin.cfg";
    public final static String CFG_HQ_GUOYUAN = "hq_guoyuan.cfg";
    public final static String CFG_HQ_MINSHENG = "hq_minsheng.cfg";
    public final static String CFG_HQ_TAIPINGYANG = "hq_taipingyang.cfg";
    public final static String CFG_HQ_WANGXIN = "hq_wangxin.cfg";
    public final static String CFG_HQ_YINHE = "hq_yinhe.cfg";
    public final static String CFG_HQ_FEINIU = "hq_feiniu.cfg";

    public final static String CFG_HQ_QLMONI = "hq_qlmoni.cfg";

    public final static String CFG_HQ_SHANGHAICUSTOMER = "hq_shanghaicustomer.cfg";
    public final static String CFG_HQ_DONGFANG = "hq_dongfang.cfg";
    public final static String CFG_HQ_HAISHUN = "hq_haishun.cfg";

    /**
     * Returned by getQlmobileCfgName for code 0 and for unmatched codes; CFG_PRODUCT_QLMONI is
     * returned for code 215.
     */
    public final static String CFG_PRODUCT_SELF = "qlmobile_product.cfg";
    public final static String CFG_PRODUCT_QLMONI = "qlmobile_qlmoni_product.cfg";

    /**
     * 测试备选
     */
    public final static String CFG_TEST_SELF = "qlmobile_test.cfg";
    /**
     * The test names do not share one suffix: some end in _test.cfg and others, such as the HUATAI
     * and YINHE entries, have none. Always go through the constant instead of building a name from
     * parts.
     */
    public final static String CFG_TEST_QLMONI = "qlmobile_qlmoni_test.cfg";
    public final static String CFG_TEST_HUATAI = "qlmobile_huatai.cfg";
    public final static String CFG_TEST_JIAYIN = "qlmobile_jiayin.cfg";
    public final static String CFG_TEST_GUOJIN = "qlmobile_guojin_test.cfg";
    public final static String CFG_TEST_GUOYUAN = "qlmobile_guoyuan.cfg";
    public final static String CFG_TEST_MINSHENG = "qlmobile_minsheng_test.cfg";
    public final static String CFG_TEST_TAIPINGYANG = "qlmobile_taipingyang.cfg";
    public final static String CFG_TEST_WANGXIN = "qlmobile_wangxin_test.cfg";
    public final static String CFG_TEST_YINHE = "qlmobile_yinhe.cfg";
    public final static String CFG_TEST_ZHANGDL = "qlmobile_zhangdl_test.cfg";
    public final static String CFG_TEST_FEINIU = "qlmobile_feiniu_test.cfg";
    public final static String CFG_TEST_XINAN = "qlmobile_xinan_test.cfg";
    public final static String CFG_TEST_SHANGHAICUSTOMER = "qlmobile_shanghaicustomer_test.cfg";
    public final static String CFG_TEST_DONGFANG = "qlmobile_dongfang.cfg";

    /**
     * Each product file below has a case in getQlmobileCfgName. GUOJIN and XINAN have no HQ
     * constant, so their codes get CFG_HQ_SELF from getHqCfgName.
     */
    public final static String CFG_PRODUCT_GUOJIN = "qlmobile_guojin_product.cfg";
    public final static String CFG_PRODUCT_SHANGHAICUSTOMER = "qlmobile_shanghaicustomer_product.cfg";
    public final static String CFG_PRODUCT_DONGFANG = "qlmobile_dongfang_product.cfg";
    public final static String CFG_PRODUCT_HAISHUN = "qlmobile_haishun_product.cfg";
    public final static String CFG_PRODUCT_ZHANGDL = "qlmobile_zhangdl_product.cfg";
    public final static String CFG_PRODUCT_HUATAI = "qlmobile_huatai_product.cfg";
    public final static String CFG_PRODUCT_JIAYIN = "qlmobile_jiayin_product.cfg";
    public final static String CFG_PRODUCT_FEINIU = "qlmobile_feiniu_product.cfg";
    public final static String CFG_PRODUCT_MINSHENG = "qlmobile_minsheng_product.cfg";
    public final static String CFG_PRODUCT_GUOYUAN = "qlmobile_guoyuan_product.cfg";
    public final static String CFG_PRODUCT_TAIPINGYANG = "qlmobile_taipingyang_product.cfg";
    public final static String CFG_PRODUCT_WANGXIN = "qlmobile_wangxin_product.cfg";
    public final static String CFG_PRODUCT_YINHE = "qlmobile_yinhe_product.cfg";
    public final static String CFG_PRODUCT_XINAN = "qlmobile_xinan_product.cfg";
}
