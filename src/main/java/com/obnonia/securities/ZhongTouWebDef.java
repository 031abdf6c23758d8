/*
 * Fixed ISecuWeb addresses for account opening, login and trading; tradeUrl ignores its type and
 * returns the same page as loginUrl.
 */
package com.obnonia.securities;

public class ZhongTouWebDef implements ISecuWeb {
    @Override
    public String createAccountUrl() {
        return "https://account.broker.example/kh/phone/downloadAPP.html?short_code=YOUR_SHORT_CODE";
    }

    @Override
    public String loginUrl() {
        return "https://trade.broker.example/h5/index.html#!/deal/login?logintype=1";
    }

    @Override
    public String tradeUrl(int type) {
        return "https://trade.broker.example/h5/index.html#!/deal/login?logintype=1";
    }
}
