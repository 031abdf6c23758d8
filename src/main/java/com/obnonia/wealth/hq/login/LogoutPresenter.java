/*
 * Sends a logout request for the saved username, then handles the reply in its ResponseListener
 * override. When a one-shot reply with request code 8 arrives, it clears the user data, resets the
 * watchlist code, closes both connections and tells the view. Logout() must run first.
 */
package com.obnonia.wealth.hq.login;

import com.obnonia.wealth.app.QlgHqApp;
import com.obnonia.wealth.base.BasePresenter;
import com.obnonia.wealth.common.net.GlobalNetProcess;
import com.obnonia.wealth.hq.newlogin.LogoutBean;
import com.obnonia.wealth.hq.newlogin.UserManager;
import com.obnonia.wealth.hq.utils.SelfCodeManager;
import com.obnonia.wealth.manager.SecurePrefManager;
import com.obnonia.wealth.net.NettyManager;
import com.gallenor.base.logger.QlgLog;

/**
 * 客户端登出协议
 * 子类型：8 其他：无
 */
public class LogoutPresenter extends BasePresenter {
    private static final String TAG = "LogoutPresenter";
    private QlgHqApp qlApp;
    private ILogoutView mView;
    
    public LogoutPresenter(ILogoutView logoutView) {
        this.mView = logoutView;
        qlApp=QlgHqApp.getInstance();
    }
    /**
     * 登出
     */
    public void Logout() {
        QlgLog.i(TAG, "退出登录/注销");
        LogoutBean logoutBean = new LogoutBean();
        logoutBean.username = SecurePrefManager.getInstance().getString("username");
        logoutBean.qsdm = qlApp.qsdm;
        // The request goes out on the connection returned by createCertNet; the outcome arrives
        // later in ResponseListener.
        GlobalNetProcess.Request_Logout(NettyManager.getInstance().createCertNet(), logoutBean);
    }
    @Override
    public void ResponseListener(int responseType, int mainType, int childType, int requestCode, Object eventObject) {
        //单次事件
        if (responseType == 0) {
            QlgLog.i(TAG, "onEvent--->type:" + responseType + "--->[" + mainType + "," + requestCode + "]");
            // Other request codes and any non-zero responseType are ignored.
            if (requestCode == 8) {
                QlgLog.i(TAG, "---用户登出成功---");
                //切换selfcode=-1
                LogoutChangeSelfCode();
                mView.LogoutSuccess();
            }
        }
    }
    
    /**
     * 更改selfcode为-1,清除用户缓存，主动断开行情和鉴权连接
     */
    private void LogoutChangeSelfCode() {
        // User data and the watchlist code are reset before both connections are closed.
        UserManager.getInstance().clearUserInfo();
        SelfCodeManager.getInstance().resetUserSelfCode();
        NettyManager.getInstance().closeHqNet();
        NettyManager.getInstance().closeCertNet();
    }
    
}
