/*
 * Service contract for the Hong Kong stock trading module, looked up through ARouter as an
 * IProvider. It exposes login state, login account details, logout and presenter unregistering. It
 * also starts asynchronous requests whose results come back through ITrade0207TokenView or
 * QL_IBaseView callbacks rather than return values.
 */
package com.gallenor.base.router.hqimpl;

import com.alibaba.android.arouter.facade.template.IProvider;

/**
 * 港股sdk交易功能服务类
 */


public interface QlgSdkGPTradeService extends IProvider {

    public Boolean gp_trade_loginstate();


    public String get_gp_login_account();
    public String get_gp_login_pwd();
    public String getGPLoginAccountName();



    //***********   港股登录主类的相关函数 *********************
    public void quitlogin_gp();
    public void signOutGpLogin();       // 退出登录、注销登录
    public void presenterUnregister(int id); // 注销presenter  港股特有


    //******************* 0207删除港股RSA令牌相关函数******************************************
    public void getToken_0207(final ITrade0207TokenView iTrade0207TokenView);

    //******************* 0209 5.2 账户资产数据请求函数******************************************
    public void get_gp_5_2(QL_IBaseView iView);

    //******************* 0209 查询港股账户所有的持仓数据******************************************
    public void get_gp_cc(QL_IBaseView iView);



}
