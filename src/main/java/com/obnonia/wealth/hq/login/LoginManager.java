/*
 * Keeps one shared instance that, once register() subscribes it to the default EventBus, handles
 * three kinds of events: server responses (a connect-failure dialog or a PC watchlist reload), a
 * sticky server kick-out (clears saved credentials and login state and closes the connection), and
 * network changes (starts a reconnect through CertLoginPresenter). The reconnect reports back
 * through loginListener, whose callbacks reset isReConnecting and count failures in
 * exitReconnectNotify. reLogin() re-enters the same path by posting a NetChangeEvent(true).
 * unregister() drops the instance, so the next getInstance() builds a fresh one with default
 * flags.
 */
package com.obnonia.wealth.hq.login;

import android.os.Bundle;
import android.text.TextUtils;

import com.alibaba.android.arouter.launcher.ARouter;
import com.obnonia.wealth.app.QlgHqApp;
import com.obnonia.wealth.base.LogoutEvent;
import com.gallenor.base.bean.NetChangeEvent;
import com.obnonia.wealth.hq.bean.UserInfo;
import com.obnonia.wealth.hq.event.PopDialogEvent;
import com.obnonia.wealth.hq.event.UpdateUiEvent;
import com.obnonia.wealth.hq.newlogin.CertLoginPresenter;
import com.obnonia.wealth.hq.newlogin.UserManager;
import com.obnonia.wealth.hq.utils.SelfCodeManagerBase;
import com.obnonia.wealth.manager.SecurePrefManager;
import com.obnonia.wealth.net.NettyManager;
import com.gallenor.base.logger.QlgLog;
import com.gallenor.base.resp.ResponseEvent;
import com.gallenor.base.router.MoniOptLoginService;
import com.gallenor.base.router.MoniStockLoginService;
import com.gallenor.base.utils.NetUtils;
import com.fendarel.QLTranJson;
import com.fendarel.RouterForJiaYin;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 统一处理重连和用户踢出的情况
 */
public class LoginManager {
    private static final String TAG = "LoginManager";
    /**
     * volatile so the double-checked creation in getInstance hands other threads a fully built
     * object; unregister() sets it back to null.
     */
    private static volatile LoginManager mInstance;
    public LoginManager() {
    }
    public static LoginManager getInstance() {
        // The outer check skips locking once the instance exists; the inner check, under the class
        // lock, stops two threads that both saw null from each creating one.
        if (mInstance == null) {
            synchronized (LoginManager.class) {
                if (mInstance == null) {
                    mInstance = new LoginManager();
                }
            }
        }
        return mInstance;
    }
    /**
     * Read only by reLogin(), and set from outside through setLoginSuccesState.
     */
    private boolean isLoginSuccess = false;//登录成功标志
    private boolean isUserLogin = false;//需要传入 用户登录成功失败状态
    private boolean isRegister = false;//是否注册
    /**
     * When false, onEvent(NetChangeEvent) returns at once, so no reconnect starts.
     */
    private boolean isNeedReconnect = true;//是否需要重连
    /**
     * Set when a reconnect starts and cleared in every loginListener callback; while it is true,
     * further network-up events start nothing.
     */
    private boolean isReConnecting = false;//是否正在重联
    
    /**
     * Incremented on each failed reconnect and cleared by a successful one; exitReconnectNotify
     * acts when it reaches 3.
     */
    private int connectCount = 0; // 连接次数为3 提交connectfail状态给加印
    /**
     * Time of the last handled network change; changes arriving within 2000 ms of it are dropped.
     */
    private long lastTime = 0;//最后处理网络的改变,防止被多次调用
    /**
     * 设置是否需要重连
     *
     * @param isNeedReconnect
     */
    public void setNeedReconnect(boolean isNeedReconnect) {
        this.isNeedReconnect = isNeedReconnect;
    }
    /**
     * 设置登录成功状态，reLogin时据此判断是否重连
     */
    public void setLoginSuccesState(boolean isLoginSuccess) {
        this.isLoginSuccess = isLoginSuccess;
    }
    public void setUserLoginStatus(boolean isLogin) {
        this.isUserLogin = isLogin;
    }
    public boolean isUserLogin() {
        return isUserLogin;
    }
    /**
     * 注册事件监听
     */
    public void register() {
        // Checks both the bus and the local flag so repeated calls never register twice, which
        // EventBus would reject with an exception.
        if (!EventBus.getDefault().isRegistered(this) && !isRegister) {
            EventBus.getDefault().register(this);
            QlgLog.i(TAG, "register");
            isRegister = true;
        }
      
    }
    
    /**
     * 反注册--心跳连接、行情登录、用户登录
     */
    public void unregister() {
        QlgLog.i(TAG, "unregister");
        isRegister = false;
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        if (mCertPresenter != null) {
            mCertPresenter.unregister();
        }
        mCertPresenter = null;
        // Clearing the singleton means a later getInstance() returns a new manager with a new
        // CertLoginPresenter.
        mInstance = null;
    }
    /**
     * PC端修改了自选股，更新自选股
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ResponseEvent event) {
        if (event == null) {
            return;
        }
        // Only type 1 events are acted on: result -101 raises a dialog, and any other result with
        // main type 0x90 (144) and child type 53 reloads the watchlist.
        int resultCode = event.getResultCode();
        int mainType = event.getMainType();
        int childType = event.getChildType();
        int type = event.getType();
        if (type == 1 && resultCode == -101) {
            //连接行情失败,请检查您的网络
            PopDialogEvent popDialogEvent = new PopDialogEvent(-1);
            popDialogEvent.tip = "\u8fde\u63a5\u884c\u60c5\u5931\u8d25,\u8bf7\u68c0\u67e5\u60a8\u7684\u7f51\u7edc";
            EventBus.getDefault().post(popDialogEvent);
        }
        if (type == 1 && resultCode != -101 && mainType == 0x90 && childType == 53) {
            QlgLog.e(TAG, "---PC自选股更新[144,53]---");
            // The PC flag is set before the download starts, so it is already in place when
            // downloadSelfCode runs.
            SelfCodeManagerBase.getManagerInstance().setPCUpdate(true);
            SelfCodeManagerBase.getManagerInstance().downloadSelfCode();
        }
    }
    //服务器踢出用户应答
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(LogoutEvent event) {
        QlgLog.e(TAG, "---行情服务器踢除用户应答[144,12]---");
        //这里使用粘性事件 取出 所以需要取消
        EventBus.getDefault().removeStickyEvent(LogoutEvent.class);
        // Clears the in-memory user flag, then overwrites the saved username and password with the
        // fields of an empty UserInfo.
        setUserLoginStatus(false);
        UserInfoUtils.saveUserInfo(new UserInfo());//清除
        //发通知给加印（数据同步）
        QLTranJson qlTranJson = new QLTranJson();
        qlTranJson.setFrom("obnonia");
        qlTranJson.setType("logout");
        // The qlTranJson built above is sent only in the 10024 branch below; the connection is
        // closed in every case.
        NettyManager.getInstance().close();
        //通知模拟交易登出
        if (QlgHqApp.getInstance().qsdm == 0) {
            ARouter.getInstance().navigation(MoniStockLoginService.class).tradeLoginOut();
            ARouter.getInstance().navigation(MoniOptLoginService.class).tradeLoginOut();
        }
        // With qsdm 10024 the logout goes to RouterForJiaYin; any other value posts a sticky
        // PopDialogEvent(1), so a subscriber that registers later still receives it.
        if (QlgHqApp.getInstance().getQsdm() == 10024) {
            //通知加印退出
            RouterForJiaYin.getInstance().sendDataSyncToJiayin(qlTranJson);
        } else {
            EventBus.getDefault().postSticky(new PopDialogEvent(1));
        }
    }
    /**
     * 连接状态改变
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(NetChangeEvent event) {
        if (!isNeedReconnect) {
            return;
        }
        // lastTime advances only for handled events. Example: events at 0 ms, 1500 ms and 2100 ms,
        // where the second is dropped and the third handled; the check starts at 0, so the first
        // event always passes.
        if (System.currentTimeMillis() - lastTime < 2000) {
            return;
        }
        lastTime = System.currentTimeMillis();
        boolean isHasNet = NetUtils.isNetWorkConnected(QlgHqApp.getInstance().getContext());
        QlgLog.i(TAG,"isHasNet:" + isHasNet);
        //网络由断开变为连接
        if (event.isNetConnect() && !isReConnecting && isHasNet) {
            QlgLog.i(TAG,"开始重连 isUserLogin:" + isUserLogin);
            isReConnecting = true;
            //行情登录服务器
            mCertPresenter.attachView(loginListener);
            mCertPresenter.login();
        }
    }
    /**
     * Created together with the manager; unregister() releases it and sets it to null.
     */
    private CertLoginPresenter mCertPresenter = new CertLoginPresenter();
    private ICertView loginListener = new ICertView() {
        @Override
        public UserInfo getUserInfo() {
            //赋值
            UserInfo userInfo = new UserInfo();
            // Reads the same secure-preference keys that UserInfoUtils.saveUserInfo writes.
            userInfo.phone = SecurePrefManager.getInstance().getString("username");
            userInfo.password = SecurePrefManager.getInstance().getString("userpwd");
            QlgLog.i(TAG, "重连用户--->phone:" + userInfo.phone);
            return userInfo;
        }
        @Override
        public void LoginSuccess(HqLoginResponse hqLoginResponse) {
            QlgLog.i(TAG, "重连成功并通知页面更新数据");
            final QlgHqApp qlApp = QlgHqApp.getInstance();
            final String qlUser = UserManager.getInstance().getQl18User();//青龙用户
            
            //更新界面的数据请求
            EventBus.getDefault().post(new UpdateUiEvent());
            //重连标志
            isReConnecting = false;
            // A success clears the failure count, so the 3-failure notice needs three failures in
            // a row.
            connectCount = 0;
            //刷新用户登录状态
            if (!TextUtils.isEmpty(qlUser) && qlApp.getQsdm() != 10024) {
                setUserLoginStatus(true);
            }
        }
        
        @Override
        public void certFail(String certError) {
            isReConnecting = false;//无论成功失败都要重置重连标志,否则不会再重连
            exitReconnectNotify();
        }
        
        @Override
        public void HqLoginFail(String loginError) {
            isReConnecting = false;
            exitReconnectNotify();
        }
    };
    
    /**
     * 重连失败3次后通知加印连接失败
     */
    private void exitReconnectNotify() {
        // Runs after each failed reconnect. On the third failure with qsdm 10024 it clears the
        // user flag, sends a connectfail message through RouterForJiaYin and restarts the count.
        connectCount++;
        //判断是否是附带投顾服务 加印
        QlgHqApp qlApp = QlgHqApp.getInstance();
        if (connectCount == 3 && qlApp.getQsdm() == 10024) {
            connectCount = 0;
            setUserLoginStatus(false);
            QLTranJson qlTranJson = new QLTranJson();
            qlTranJson.setFrom("obnonia");
            qlTranJson.setType("connectfail");
            RouterForJiaYin.getInstance().sendDataSyncToJiayin(qlTranJson);
        }
    }
    /**
     * 恢复缓存的用户数据
     */
    public void restoreCache(Bundle saved) {
        // A null bundle means nothing was saved, so the current state is kept.
        if (saved == null) {
            return;
        }
        // The keys must match those written in saveCacheInRecycle.
        setUserLoginStatus(saved.getBoolean("userLoginStatus"));
        UserManager.getInstance().ql18User(saved.getString("ql18user"));
    }
    /**
     * 回收缓存用户数据
     */
    public void saveCacheInRecycle(Bundle outState) {
        if (outState == null) {
            return;
        }
        outState.putBoolean("userLoginStatus", isUserLogin());
        outState.putString("ql18user", UserManager.getInstance().getQl18User());
        
    }
    /**
     * 重新登录
     */
    public void reLogin() {
        // Posting NetChangeEvent(true) loops into onEvent(NetChangeEvent), which still applies the
        // reconnect flag, the 2-second debounce and the connectivity check.
        if (isLoginSuccess) {
            EventBus.getDefault().post(new NetChangeEvent(true));//网络改变
        }
    }
}
