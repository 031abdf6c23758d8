/*
 * Turns qsdm into the config file name used when QLHKMobileApp.setEnvir is called with the test
 * flag true, mirroring ProductStrategy code for code. Any unlisted code, including the -1 used by
 * QLHKMobileApp's constructor, gives CFG_TEST_SELF.
 */
package com.obnonia.hktrade.app;

public class TestStrategy implements ICfgStrategy {

    private int qsdm = -1;

    public TestStrategy(int qsdm) {
        this.qsdm = qsdm;
    }

    @Override
    public String getQlmobileCfgName() {
        switch (qsdm) {
            case 101:
                return CfgDefine.CFG_TEST_GUOYUAN;
            case 103:
                return CfgDefine.CFG_TEST_YINHE;
            case 106:
                return CfgDefine.CFG_TEST_DONGFANG;
            case 108:
                return CfgDefine.CFG_TEST_HUATAI;
            case 10024:
                return CfgDefine.CFG_TEST_JIAYIN;
            case 212:
                return CfgDefine.CFG_TEST_HAISHUN;
            case 209:
                return CfgDefine.CFG_TEST_TAIPINGYANG;
            default:
                return CfgDefine.CFG_TEST_SELF;
        }
    }
}
