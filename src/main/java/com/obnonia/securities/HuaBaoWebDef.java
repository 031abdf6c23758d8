/*
 * Fixed web addresses for one broker as an ISecuWeb; login and trade return the same page, and
 * tradeUrl ignores its argument.
 */
package com.obnonia.securities;

public class HuaBaoWebDef implements ISecuWeb
{
    public String createAccountUrl()
    {
        return "https://mk.trade-partner.example/promote/promoteInfo.jsp?fwry=1021";
    }

    public String loginUrl()
    {
        return "https://m.trade-partner.example/trading/trade/position";
    }

    public String tradeUrl(int srcID) {
        return "https://m.trade-partner.example/trading/trade/position";
    }
}
