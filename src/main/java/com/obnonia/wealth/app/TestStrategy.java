/*
 * Maps a broker code to the asset file names used in the test environment, with one switch for the
 * main config and one for the market-data config. Codes without a case fall to qlmobile_test.cfg
 * and hq.cfg, which is what QlgHqApp's default TestStrategy(-1) gets. The two switches cover
 * different code sets: 45 and 52 have their own main file but use the default hq.cfg.
 */
package com.obnonia.wealth.app;

public class TestStrategy implements ICfgStrategy {

    private int qsdm = 0;

    public TestStrategy(int qsdm) {
        this.qsdm = qsdm;
    }

    @Override
    public String getQlmobileCfgName() {
        // Not every name here carries a _test suffix; for example 101 gives qlmobile_guoyuan.cfg.
        switch (qsdm) {
            case 45:
                return "qlmobile_xinan_test.cfg";
            case 50:
                return "qlmobile_minsheng_test.cfg";
            case 52:
                return "qlmobile_guojin_test.cfg";
            case 96:
                return "qlmobile_wangxin_test.cfg";
            case 101:
                return "qlmobile_guoyuan.cfg";
            case 103:
                return "qlmobile_yinhe.cfg";
            case 106:
                return "qlmobile_dongfang.cfg";
            case 108:
                return "qlmobile_huatai.cfg";
            case 209:
                return "qlmobile_taipingyang.cfg";
            case 212:
                return "qlmobile_haishun.cfg";
            case 215:
                return "qlmobile_qlmoni_test.cfg";
            case 1000:
                return "qlmobile_feiniu_test.cfg";
            case 1001:
                return "qlmobile_shanghaicustomer_test.cfg";
            case 9999:
                return "qlmobile_zhangdl_test.cfg";
            case 10024:
                return "qlmobile_jiayin.cfg";
            default:
                return "qlmobile_test.cfg";
        }
    }

    @Override
    public String getHqCfgName() {
        switch (qsdm) {
            // 215 shares the file of 50, so both return hq_minsheng.cfg.
            case 215:
            case 50:
                return "hq_minsheng.cfg";
            case 96:
                return "hq_wangxin.cfg";
            case 101:
                return "hq_guoyuan.cfg";
            case 103:
                return "hq_yinhe.cfg";
            case 106:
                return "hq_dongfang.cfg";
            case 108:
                return "hq_huatai.cfg";
            case 209:
                return "hq_taipingyang.cfg";
            case 212:
                return "hq_haishun.cfg";
            case 1000:
                return "hq_feiniu.cfg";
            case 1001:
                return "hq_shanghaicustomer.cfg";
            case 9999:
                return "hq_zhangdl.cfg";
            case 10024:
                return "hq_jiayin.cfg";
            default:
                return "hq.cfg";
        }
    }
}
