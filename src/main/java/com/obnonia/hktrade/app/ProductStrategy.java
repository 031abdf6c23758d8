/*
 * Turns qsdm into the config file name used when QLHKMobileApp.setEnvir is called with the test
 * flag false, one fixed name per listed code.
 */
package com.obnonia.hktrade.app;

public class ProductStrategy implements ICfgStrategy {

    private int qsdm = -1;

    public ProductStrategy(int qsdm) {
        this.qsdm = qsdm;
    }

    @Override
    public String getQlmobileCfgName() {
        switch (qsdm) {
            case 101:
                return CfgDefine.CFG_PRODUCT_GUOYUAN;
            case 103:
                return CfgDefine.CFG_PRODUCT_YINHE;
            case 106:
                return CfgDefine.CFG_PRODUCT_DONGFANG;
            case 108:
                return CfgDefine.CFG_PRODUCT_HUATAI;
            case 10024:
                return CfgDefine.CFG_PRODUCT_JIAYIN;
            case 212:
                return CfgDefine.CFG_PRODUCT_HAISHUN;
            case 209:
                return CfgDefine.CFG_PRODUCT_TAIPINGYANG;
            // Any unlisted code, such as the unset value -1, gives CFG_PRODUCT_SELF.
            default:
                return CfgDefine.CFG_PRODUCT_SELF;
        }
    }
}
