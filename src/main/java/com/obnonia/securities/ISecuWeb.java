package com.obnonia.securities;

/**
 * Web entry points for one broker, looked up by numeric id through SecuFactory.
 */
public interface ISecuWeb
{
    /**
     * 开户
     * @return 开户url
     */
    public String createAccountUrl ();

    /**
     * 登录
     * @return 登录url
     */
    public String loginUrl ();

    /**
     * 交易
     * @param src 交易url标识
     * @return 交易url
     */
    public String tradeUrl (int src);
}
