package com.gallenor.base.router;

import com.alibaba.android.arouter.facade.template.IProvider;

/**
 * 期权模拟登录服务
 */
public interface MoniOptLoginService extends IProvider{

    /**
     * 模拟登陆
     * @param account
     * @param password
     */
    public void tradeLogin(String account, String password);

    /**
     * 登出
     */
    public void tradeLoginOut();

}
