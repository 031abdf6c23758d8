/*
 * Runs the trade login over the socket held on the app object (mTradeHkNet). LoginHkConnect resets
 * login state, builds the network object and starts its socket thread, and ResponseListener then
 * reacts to code 8 replies with mainType 146. A [146,0] reply means the link is up. It triggers
 * Login146170Request when the view's qsdm is 106, or LoginRequest otherwise. A [146,170] reply
 * leads to picking a group sub-account, which again ends in LoginRequest, and a [146,1] reply
 * finishes the login. LoginRequest must run before that last reply, because the passwords it
 * captures are what LoginSuccessJumpPage copies into the shared account info.
 */
package com.obnonia.hktrade.trade.login.presenter;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.obnonia.hktrade.app.QLHKMobileApp;
import com.obnonia.hktrade.base.BasePresenter;
import com.obnonia.hktrade.common.event.OutOffLoginEvent;
import com.obnonia.hktrade.common.net.HKTradeNetProcess;
import com.obnonia.hktrade.common.utils.AddrUtils;
import com.obnonia.hktrade.common.utils.NetUtils;
import com.obnonia.hktrade.trade.bean.GroupAccountInfo;
import com.obnonia.hktrade.trade.bean.LoginAccountBean;
import com.obnonia.hktrade.trade.bean.TradeLoginBean;
import com.obnonia.hktrade.trade.login.manager.TradeReLoginManager;
import com.obnonia.hktrade.trade.login.view.QLLoginView;
import com.obnonia.hktrade.widget.GroupAccountChooseDialog;
import com.obnonia.net.MDBF;
import com.gallenor.base.logger.QlgLog;
import com.gallenor.base.utils.QueryIPUtil;
import com.gallenor.hktrade.R;

import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class HKLoginPresenter extends BasePresenter {
    private final String TAG = HKLoginPresenter.class.getSimpleName();
    private QLHKMobileApp mQlApp;
    /**
     * Login password taken from the view params by LoginRequest before the request is rewritten
     * for group accounts, and saved as DLPassWord on success.
     */
    private String mStrLoginPwd;
    private QLLoginView mView;
    private LoginAccountBean mAccountBean;
    /**
     * The context is held weakly and get() is called again each time a context is needed.
     */
    private WeakReference<Context> mRefContext;
    private String userAccount;
    private String userPwd;
    /**
     * Copied from the view params in LoginRequest; a value of 2 sets isFristEnterAfterLogin on
     * success.
     */
    private int sendEvent;
    /**
     * Group sub-account and password set from the chosen GroupAccountInfo; LoginRequest sends them
     * only when the view's qsdm is 106.
     */
    private String zuZjzh;
    private String zuPwd;
    /**
     * Kept so that a dialog still open from an earlier [146,170] reply can be closed before a new
     * one is built.
     */
    private GroupAccountChooseDialog dialog;

    public HKLoginPresenter(QLLoginView loginView) {
        this.mView = loginView;
        this.mAccountBean = new LoginAccountBean();
        this.mQlApp = QLHKMobileApp.getInstance();
        this.mRefContext = new WeakReference<>(mView.getLoginContext());
    }
    public void LoginHkConnect(LoginAccountBean tmpBean, String gpIp) {
        this.mAccountBean = tmpBean;
        // Clears any sticky OutOffLoginEvent on the default bus and detaches the relogin presenter
        // before a fresh connection is made.
        EventBus.getDefault().removeStickyEvent(OutOffLoginEvent.class);
        TradeReLoginManager.getInstance().unRegisterReloginPresenter();
        mView.showLoading();
        mQlApp.logout = false;
        mQlApp.isLoginProcess = true;
        // With an empty gpIp the two-argument ResaveAddr is used; otherwise the given address is
        // passed as the third argument.
        if (TextUtils.isEmpty(gpIp)) {
            mQlApp.initHkTradeNet(AddrUtils.ResaveAddr("addr_trade", "GpIp"));
        } else {
            mQlApp.initHkTradeNet(AddrUtils.ResaveAddr("addr_trade", "GpIp", gpIp));
        }
        // If no network object exists after init, the error is shown and no socket is started.
        if (mQlApp.mTradeHkNet == null) {
            mView.showError("无港股委托交易连接地址");
            return;
        }
        // The socket thread starts from both callbacks, so the IP lookup only delays connecting.
        // LoginRequest later falls back to the local IP when QueryIPUtil.realIp is empty.
        QueryIPUtil.getRealIp(new QueryIPUtil.IpCallback() {
            @Override
            public void doSuccess(String realIp) {
                mQlApp.mTradeHkNet.initSocketThread();
            }

            @Override
            public void doFailure() {
                mQlApp.mTradeHkNet.initSocketThread();
            }
        });
   }

    @Override
    public void ResponseListener(int code, int netType, int mainType, int childType, Object bean, int result) {
        switch (code) {
            case 8:
                QlgLog.i(TAG,"type:"+code+",resultCode:"+netType+",mainType:"+mainType+",childType:"+childType);
                // Only mainType 146 with childType 0, 1 or 170 is handled; any other code 8 reply
                // is only logged.
                if (mainType == 146&&(childType == 0||childType ==1||childType == 170)) {
                    switch (netType) {
                        case 100:
                            // [146,0]: the connection step is done, so isLoginProcess is cleared
                            // before the first request goes out.
                            if (childType == 0) {
                                mQlApp.isLoginProcess = false;
                                if (mView.GetLoginParams().qsdm == 106)Login146170Request();
                                else   LoginRequest();
                            } else if (childType == 1) {
                                // [146,1]: login succeeded; an MDBF body is loaded into the shared
                                // account info before the view is told.
                                if (bean instanceof MDBF) {
                                    MDBF tmp = (MDBF) bean;
                                    mQlApp.newsAccountInfo.SetAccountInfo(tmp);
                                }
                                LoginSuccessJumpPage(code);
                            } else if (childType == 170) {
                                // [146,170]: a group sub-account must be chosen before
                                // LoginRequest is sent.
                                showAccountChooseDialog();
                            }
                            break;
                        // Error replies carry the message text as the bean.
                        case 102:
                        case 205:
                            String msg = (String) bean;
                            QlgLog.e(TAG, "msg:" + msg);
                            mView.showError(msg);
                            break;
                    }
                }
                break;
        }

    }

    /**
     * 选择组合子账号弹窗
     */
    private void showAccountChooseDialog() {
        List<GroupAccountInfo> accountInfos = mQlApp.mGroupAccounts;
        // With a null or empty list nothing is sent and the loading state is left as it is.
        if (accountInfos != null && accountInfos.size() > 0) {
            // verifiAccount always takes the first entry, even when the user later picks another
            // one.
            mQlApp.verifiAccount = accountInfos.get(0).ZJZH;
            // A single account logs in at once without a dialog, provided both its ZJZH and ZJZHMM
            // are non-empty.
            if (accountInfos.size() == 1) {
                GroupAccountInfo groupInfo  = accountInfos.get(0);
                zuZjzh = groupInfo.ZJZH;
                zuPwd = groupInfo.ZJZHMM;
                if (!TextUtils.isEmpty(zuZjzh) && !TextUtils.isEmpty(zuPwd)) {
                    LoginRequest();
                }
            } else if (accountInfos.size() > 1) {
                // hasChildAccount is set only here, for more than one account; Login146170Request
                // resets it to false.
                mQlApp.hasChildAccount = true;
                mView.hideLoading();
                if (dialog != null && dialog.isShowing()) {
                    dialog.cancel();
                    dialog.dismiss();
                    dialog = null;
                }
                dialog = new GroupAccountChooseDialog(mRefContext.get(), accountInfos, new GroupAccountChooseDialog.OnChildChoosedListener() {
                    @Override
                    public void choosed(GroupAccountInfo info) {
                        // Loading is shown again only for a choice with both fields filled; any
                        // other choice sends nothing.
                        if (info != null) {
                            zuZjzh = info.ZJZH;
                            zuPwd = info.ZJZHMM;
                            if (!TextUtils.isEmpty(zuZjzh) && !TextUtils.isEmpty(zuPwd)) {
                                mView.showLoading();
                                LoginRequest();
                            }
                        }
                    }
                });
                dialog.show();
            }
        }
    }

    private void LoginSuccessJumpPage(int code) {
        // Always 8 when called from ResponseListener. TradeReloginPresenter.login14601 later reads
        // the DLPassWord stored here.
        if (code == 8) {
            mQlApp.newsAccountInfo.mBasicInfo.PassWord = userPwd;
            mQlApp.newsAccountInfo.mBasicInfo.DLPassWord = mStrLoginPwd;
            // When the app's qsdm is 213, the calling thread sleeps 1000*2 = 2000 ms before the
            // view is told.
            if(mQlApp.qsdm == 213){
                try {
                    Thread.sleep(1000*2);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
            mView.LoginSuccess();
            if (sendEvent ==2) {
                mQlApp.isFristEnterAfterLogin = true;
            }
            savaLoginTime();
        }
    }

    /**
     * 保存当前登录的时间
     */
    private void savaLoginTime() {
        // The text has the form yyyy-MM-dd HH:mm:ss, 19 characters, stored under login_time_stock.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String currentTime = sdf.format(new Date());
        QlgLog.e("当前时间：" + currentTime);
        mQlApp.spUtils.putString("login_time_stock", currentTime + "");
    }

    /**
     * Takes the view's params, keeps the account, passwords and sendEvent in fields, fills in
     * account and device data, and sends Request_Login with a last argument of 0.
     */
    public void LoginRequest() {
        TradeLoginBean param = mView.GetLoginParams();
        userAccount = param.account;
        userPwd = param.tradePwd;
        mStrLoginPwd = param.loginPwd;
        sendEvent = param.sendEvent;
        // Market and account type come from the bean given to LoginHkConnect, or from a fresh
        // LoginAccountBean if none was given.
        param.market = mAccountBean.accountMarket;
        param.accountType = mAccountBean.accountType;
        param.loginType = 2;
        param.phonenumber = mQlApp.spUtils.getString("phone");
        // QueryIPUtil.realIp is preferred; when it is empty the local address is sent instead.
        if (TextUtils.isEmpty(QueryIPUtil.realIp)) {
            param.ipAddress = NetUtils.getLocalIpAddress();
        } else {
            param.ipAddress = QueryIPUtil.realIp;
        }
        param.macAddrsss = NetUtils.getLocalMacAddress1(mRefContext.get());
        param.imei = mQlApp.IMEI;
        param.version = mRefContext.get().getString(R.string.ql_version);
        param.code_yyb = mQlApp.yybCode;
        param.phoneOs = Build.MODEL + "," + Build.VERSION.RELEASE;
        // For qsdm 106 the chosen sub-account replaces the account and login password in the
        // request only; userAccount and mStrLoginPwd keep the view's values.
        if (param.qsdm == 106) {
            param.account = zuZjzh;
            param.loginPwd = zuPwd;
        }
        param.accountAtt = 4;
        HKTradeNetProcess.Request_Login(mQlApp.mTradeHkNet, param, 0);
    }

    /**
     * First step for qsdm 106. It sends Request_146170 with accountType 2 and device data, but
     * without the market, loginType, accountAtt and phone fields that LoginRequest sets.
     */
    private void Login146170Request() {
        mQlApp.hasChildAccount = false;
        TradeLoginBean param = mView.GetLoginParams();
        param.accountType = 2;
        if (TextUtils.isEmpty(QueryIPUtil.realIp)) {
            param.ipAddress = NetUtils.getLocalIpAddress();
        } else {
            param.ipAddress = QueryIPUtil.realIp;
        }
        param.macAddrsss = NetUtils.getLocalMacAddress1(mRefContext.get());
        param.version = mRefContext.get().getString(R.string.ql_version);
        param.imei = mQlApp.IMEI;
        HKTradeNetProcess.Request_146170(mQlApp.mTradeHkNet, param);
    }

}
