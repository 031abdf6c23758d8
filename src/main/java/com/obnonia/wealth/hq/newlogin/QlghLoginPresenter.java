/*
 * Drives the market-data account login over two socket connections: login stores the passport,
 * subscribes to network responses and reconnects both links to the configured or switched address
 * list. When a connection reports result 99 the login request is sent. The response for module
 * 144, command 7 then ends either in handleHqSuccessInfo, which records login state and starts
 * follow-up work such as self-selected stock sync and push, or in a failure callback to the view.
 * Every call to the view first checks getView, since no view may be attached.
 */
package com.obnonia.wealth.hq.newlogin;

import android.text.TextUtils;

import com.obnonia.wealth.app.QlgHqApp;
import com.obnonia.wealth.base.BasePresenter;
import com.obnonia.wealth.common.net.utils.MDBF;
import com.obnonia.wealth.hq.bean.UserInfo;
import com.obnonia.wealth.hq.chart.jcxf.JcxfUtils;
import com.obnonia.wealth.hq.login.HqLoginResponse;
import com.obnonia.wealth.hq.login.ICertView;
import com.obnonia.wealth.hq.login.LoginManager;
import com.obnonia.wealth.hq.utils.QLSelfCheckoutManager;
import com.obnonia.wealth.hq.utils.SelfCodeManagerBase;
import com.obnonia.wealth.net.HqNet;
import com.obnonia.wealth.net.NettyManager;
import com.gallenor.base.http.IRequestCallback;
import com.gallenor.base.http.RequestFactory;
import com.gallenor.base.logger.QlgLog;
import com.gallenor.base.utils.QLSpUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 功能描述：行情账号登录网络层处理
 */
public class QlghLoginPresenter extends BasePresenter<ICertView> {
    private static final String TAG = "QlghLoginPresenter";
    private UserInfo userInfo;
    private String passport;
    /**
     * Set while login closes an already open link itself, so a -101 caused by that close is not
     * reported to the view as a login failure.
     */
    private boolean isOwnClose = false;
    public QlghLoginPresenter(ICertView view) {
        userInfo = null;
        passport = "";
        attachView(view,true);
    }

    public void login(String passport) {
        this.passport = passport;
        // Subscribes to network responses; unregister runs once a login result for module 144,
        // command 7 arrives, whether success or failure.
        register();
        // A saved switch address overrides the stored address list and gives a one-element list.
        String switchAddr = QLSpUtils.getInstance().getString("switch_addr_hq", "");
        List<String> dns;
        if (!TextUtils.isEmpty(switchAddr)) {
            dns = new ArrayList<>();
            dns.add(switchAddr);
        } else {
            dns = QLSpUtils.getInstance().getArray("addr_hq");
        }
        // An already connected main link is closed before connect, with isOwnClose set around the
        // close.
        HqNet hqNet = NettyManager.getInstance().createHqNet();
        if(hqNet.isConnect()){
            isOwnClose = true;
            hqNet.close();
            isOwnClose = false;
        }
        hqNet.connect(dns);
        // 第二条连接初始化
        HqNet mHQConn1 = NettyManager.getInstance().createHqNet1();
        // The second link is reconnected to the same address list without setting isOwnClose.
        if (mHQConn1.isConnect()) {
            mHQConn1.close();
        }
        mHQConn1.connect(dns);
    }

    /**
     * 网络数据返回监听，具体返回可以根据kind、module、cmd区分
     * @param kind   = 1 代表一次请求返回
     * @param result  = 99 连接成功
     *                = 100 数据成功/登录成功  返回 data=MDBF
     *                = -101 连接失败/网络异常
     *                其他为失败               返回 data= String message
     * @param module  = 当前模块
     * @param cmd       = 当前命令字
     * @param data      = 数据体
     */
    @Override
    public void ResponseListener(int kind, int result, int module, int cmd, Object data) {
        // Only kind 1, a single request's return, is handled; other kinds are ignored.
        if (kind != 1)
            return;
        if (result == 99) {
            //连接成功，发起登录验证
            isOwnClose = false; // the closed link's -101 does not come (NettyNet.close drops its handler first)
            // Without a view a new UserInfo is sent in place of the view's one.
            userInfo = getView() == null ? new UserInfo() : getView().getUserInfo();
            LoginRequest.createLoginRequest().hqLogin(userInfo,passport);
        } else if(result == -101){
            // A -101 caused by login's own close is swallowed once; any other -101 reaches the
            // view as a failure with an empty message.
            if (isOwnClose) {
                isOwnClose = false;
            } else if (getView() != null) {
                getView().HqLoginFail("");
            }
        }else if (result == 100) {
            //行情服务器登录成功
            if ((module == 144 && cmd == 7)) {
                unregister();
                QlgLog.i(TAG, "行情登录成功");
                handleHqSuccessInfo(data);
            }
        } else {
            //失败的情况
            if ((module == 144 && cmd == 7)) {
                unregister();
                UserManager.getInstance().loingStatus(false);
                String errorInfo = "";
                if (data instanceof String) {
                    errorInfo = (String) data;
                    QlgLog.e(TAG,errorInfo);
                }
                if (getView() != null) {
                    getView().HqLoginFail(errorInfo);
                }
            }
        }
    }

    /**
     * The login flags are set before the response is read, so they are true even when data is not
     * an MDBF, and then the view gets a response with no fields filled.
     */
    private void handleHqSuccessInfo(Object data) {
        //此刻已经登录成功，进行保存的动作
        LoginManager.getInstance().setLoginSuccesState(true);
        UserManager.getInstance().loingStatus(true);
        HqLoginResponse hqLoginResponse = new HqLoginResponse();
        if (data instanceof MDBF) {
            MDBF tdbf = (MDBF) data;
            String pwdQues = tdbf.GetFieldValueString(74);//密码保护问题
            String upgradeInfo = tdbf.GetFieldValueString(28);//升级信息
            String upgradeUrl = tdbf.GetFieldValueString(46);//升级url
            String permissionsListStr = tdbf.GetFieldValueString(35);//权限列表
            String statusInfo = tdbf.GetFieldValueString(38);//状态信息
            QlgLog.i(TAG,"pwdProtQuest:" + pwdQues + " upgradeUrl:" + upgradeUrl + " upgradeInfo:" +
                                        upgradeInfo + " permissionsListStr:" + permissionsListStr + " statusInfo:" + statusInfo);
            hqLoginResponse.pwdProtQuest1 = pwdQues;
            hqLoginResponse.upgradeInfo = upgradeInfo;
            hqLoginResponse.loginStatus = statusInfo;
            hqLoginResponse.upgradeUrl = upgradeUrl;
            UserManager.getInstance().permissionsListStr(permissionsListStr);
        }
        // Marks the user logged in only when userInfo has a phone and an account is already set,
        // and saves userInfo.
        UserManager.getInstance().hqUserLoginStatus(userInfo);
        //进行自营模拟交易的登录
        selfLoginMoniTrade();
        initSelfCode();
        //启动推送服务
        QlgPushManager.getInstance().startPushService();
        sendJoinAct();
        //Jcxf 请求用户信息
        JcxfUtils.requestUserJcxfInfo();
        if (getView() != null) {
            getView().LoginSuccess(hqLoginResponse);
        }
    }

    /**
     * 自选股加载
     */
    private void initSelfCode() {
        boolean canDownload;
        // With broker self-codes, download depends on the stored auto-sync consent; otherwise it
        // depends on LoginManager's login state.
        if (QlgHqApp.getInstance().isQsSelfCode) {
            canDownload = QLSpUtils.getInstance().getBoolean("agreed_auto_sync");
        } else {
            canDownload =LoginManager.getInstance().isUserLogin();
        }
        if (canDownload) {
            SelfCodeManagerBase.getManagerInstance().downloadSelfCode();
        } else {
            // When not downloading, the local list is set up for no user and then uploaded.
            SelfCodeManagerBase.getManagerInstance().initSelfNoUser();
            SelfCodeManagerBase.getManagerInstance().uploadSelfCode();
        }
        QlgLog.d("原版本已有自选股:" + QLSpUtils.getInstance().getString("self_list"));
    }

    /**
     * 通知服务器账号已登录
     */
    private void sendJoinAct() {
        // Skipped when no account is set; the response and any failure are ignored.
        String user = UserManager.getInstance().getQl18User();
        if (!TextUtils.isEmpty(user)) {
            Map<String, String> params = new HashMap<>();
            params.put("userId", user);
            RequestFactory.getRequestManager().post("http://www.stock-service.example/SecurityInterface/JoinAct.ashx", params, new IRequestCallback() {
                @Override
                public void onFailure(Throwable e) {

                }

                @Override
                public void onSuccess(String result) {

                }
            });
        }
    }

    /**
     * 自营模拟交易登录
     */
    private void selfLoginMoniTrade() {
        // The simulated-trade checkout runs only when qsdm is 0, using the phone and password from
        // the userInfo sent at login.
        if (QlgHqApp.getInstance().qsdm == 0) {
            QLSelfCheckoutManager.getInstance().checkout(userInfo.phone, userInfo.password);
        }
    }
}
