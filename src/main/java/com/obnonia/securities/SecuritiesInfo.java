/*
 * Mutable row model that AstockTradeHomeFragment.loadCfg fills from the bundled config and that
 * its listeners update.
 */
package com.obnonia.securities;

public class SecuritiesInfo
{
    public boolean isCheck = false;
    public String topName;
    public String midIntro;
    public String btmIntro;
    public int index;
    public int resId;
    public boolean isNeedCreateAcct = false;
    public boolean isLogin;
}
