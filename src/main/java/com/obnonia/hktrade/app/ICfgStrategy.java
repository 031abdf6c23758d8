/*
 * Supplies the name of the asset config file that QLHKMobileApp parses.
 */
package com.obnonia.hktrade.app;

public interface ICfgStrategy {
    String getQlmobileCfgName();
}
