/*
 * Maps a qsdm code, fixed at construction, to the product config file name and the HQ config file
 * name defined in CfgDefine. Each getter is a switch with its own default, so a code that a switch
 * does not list falls back to the SELF file. The two switches do not list the same codes.
 */
package com.obnonia.wealth.app;

public class ProductStrategy implements ICfgStrategy {

    /**
     * Set once by the constructor; 0 and any unlisted value select the SELF files.
     */
    private int qsdm = 0;

    public ProductStrategy(int qsdm) {
        this.qsdm = qsdm;
    }

    @Override
    public String getQlmobileCfgName() {
        // For example, qsdm 52 returns CFG_PRODUCT_GUOJIN here but CFG_HQ_SELF from getHqCfgName,
        // which has no case for 52 or 45.
        switch (qsdm) {
            case 50:
                return CfgDefine.CFG_PRODUCT_MINSHENG;
            case 101:
                return CfgDefine.CFG_PRODUCT_GUOYUAN;
            case 209:
                return CfgDefine.CFG_PRODUCT_TAIPINGYANG;
            case 96:
                return CfgDefine.CFG_PRODUCT_WANGXIN;
            case 103:
                return CfgDefine.CFG_PRODUCT_YINHE;
            case 106:
                return CfgDefine.CFG_PRODUCT_DONGFANG;
            case 212:
                return CfgDefine.CFG_PRODUCT_HAISHUN;
            case 9999:
                return CfgDefine.CFG_PRODUCT_ZHANGDL;
            case 108:
                return CfgDefine.CFG_PRODUCT_HUATAI;
            case 10024:
                return CfgDefine.CFG_PRODUCT_JIAYIN;
            case 1000:
                return CfgDefine.CFG_PRODUCT_FEINIU;
            case 215:
                return CfgDefine.CFG_PRODUCT_QLMONI;
            case 1001:
                return CfgDefine.CFG_PRODUCT_SHANGHAICUSTOMER;
            case 52:
                return CfgDefine.CFG_PRODUCT_GUOJIN;
            case 45:
                return CfgDefine.CFG_PRODUCT_XINAN;
            case 0:
            default:
                return CfgDefine.CFG_PRODUCT_SELF;
        }
    }

    @Override
    public String getHqCfgName() {
        switch (qsdm) {
            // 215 falls through to 50, so both codes share the MINSHENG quote file even though 215
            // has its own product file.
            case 215:
            case 50:
                return CfgDefine.CFG_HQ_MINSHENG;
            case 101:
                return CfgDefine.CFG_HQ_GUOYUAN;
            case 209:
                return CfgDefine.CFG_HQ_TAIPINGYANG;
            case 96:
                return CfgDefine.CFG_HQ_WANGXIN;
            case 103:
                return CfgDefine.CFG_HQ_YINHE;
            case 106:
                return CfgDefine.CFG_HQ_DONGFANG;
            case 212:
                return CfgDefine.CFG_HQ_HAISHUN;
            case 9999:
                return CfgDefine.CFG_HQ_ZHANGDL;
            case 108:
                return CfgDefine.CFG_HQ_HUATAI;
            case 10024:
                return CfgDefine.CFG_HQ_JIAYIN;
            case 1000:
                return CfgDefine.CFG_HQ_FEINIU;
            case 1001:
                return CfgDefine.CFG_HQ_SHANGHAICUSTOMER;
            case 0:
            default:
                return CfgDefine.CFG_HQ_SELF;
        }

    }

}
