/*
 * Supplies the main qlmobile and market-quote config file names for one variant.
 */
package com.obnonia.wealth.app;

public interface ICfgStrategy {
    /**
     * 获取qlmobile.cfg文件名称
     */
    String getQlmobileCfgName();

    /**
     * 获取行情配置文件名
     */
    String getHqCfgName();

}
