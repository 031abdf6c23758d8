package com.gallenor.base.router;

import com.alibaba.android.arouter.facade.template.IProvider;

/**
 * 实现模拟登录
 */
public interface MoniStockLoginService extends IProvider{

    /**
     * 模拟登录
     * @param account
     * @param password
     */
    public void tradeLogin(String account, String password);

    /**
     * 登出
     */
    public void tradeLoginOut();

    /**
     * 当前登录的模拟状态
     * @return false 未登录，true用户已登录
     */
    public boolean getLoginState();
}
