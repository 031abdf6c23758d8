/*
 * Callbacks a login flow calls: it reads credentials from getUserInfo, then reports success, a
 * key-fetch failure or a login failure.
 */
package com.obnonia.wealth.hq.login;

import com.obnonia.wealth.hq.bean.UserInfo;

public interface ICertView {
    //获取登录需要的用户信息
    public UserInfo getUserInfo();
    //登录成功
    public void LoginSuccess(HqLoginResponse responseHqLogin);
    //拉取加密秘钥失败
    public void certFail(String certError);
    //登录失败
    public void HqLoginFail(String loginError);
}
