package com.gallenor.base.router.hqimpl;

/**
 * Callback for getToken_0207; the token comes on success, a message on failure.
 */
public interface ITrade0207TokenView {
    /**
     * 获取令牌值
     * @param token
     */
    public void showTrade0207TokenInfo(String token);

    /**
     * 获取令牌失败
     * @param msg
     */
    public void show0207TokenError(String msg);
}
