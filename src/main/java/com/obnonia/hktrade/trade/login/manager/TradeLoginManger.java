/*
 * Runs the trade login flow as one shared instance that serves as the view for the login,
 * certificate, 2910 and 2914 presenters. Callers must call setParameters before login(). When qsdm
 * is 0, a certificate step runs first and CertSuccess then starts the HK connect; otherwise
 * login() starts the connect directly. LoginSuccess uses the account's basic info to choose a
 * second-factor path: a soft-token date check, a verification dialog or a 2910 request. Paths that
 * pass verification go through chargeIsOriginPwd and chargeChangePwd, which report to the listener
 * through saveAccount. The context and listener are held weakly, and each progress or verification
 * dialog replaces the previous one.
 */
package com.obnonia.hktrade.trade.login.manager;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.obnonia.hktrade.app.QLHKMobileApp;
import com.obnonia.hktrade.common.jsonbean.JsonConfig;
import com.obnonia.hktrade.common.utils.DateUtil;
import com.obnonia.hktrade.common.utils.DialogUtil;
import com.obnonia.hktrade.common.utils.FirstLoginUtil;
import com.obnonia.hktrade.common.utils.LoginOutUtil;
import com.obnonia.hktrade.common.utils.NetworkUtils;
import com.obnonia.hktrade.common.utils.ProgressDialogUtils;
import com.obnonia.hktrade.common.utils.ToastUtil;
import com.obnonia.hktrade.trade.bean.LoginAccountBean;
import com.obnonia.hktrade.trade.bean.TradeLoginBean;
import com.obnonia.hktrade.trade.bean.VerificationUserInfo;
import com.obnonia.hktrade.trade.login.presenter.HKLoginPresenter;
import com.obnonia.hktrade.trade.login.presenter.QsCertPresenter;
import com.obnonia.hktrade.trade.login.presenter.Trade2914Presenter;
import com.obnonia.hktrade.trade.login.view.ITrade2914View;
import com.obnonia.hktrade.trade.login.view.QLLoginView;
import com.obnonia.hktrade.trade.login.view.QsCertView;
import com.obnonia.hktrade.trade.presenter.Trade2910Presenter;
import com.obnonia.hktrade.trade.view.IClickCallBack;
import com.obnonia.hktrade.trade.view.ITrade2910View;
import com.obnonia.hktrade.widget.VerificationDialog;
import com.obnonia.hktrade.widget.VerifyTypeChooseDialog;
import com.gallenor.base.utils.ToastUtils;

import java.lang.ref.WeakReference;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class TradeLoginManger implements QLLoginView, QsCertView,ITrade2910View,ITrade2914View {
    private QLHKMobileApp mQlApp;

    /**
     * Volatile so the double-checked locking in getInstance never hands out a partly built
     * instance.
     */
    private static volatile TradeLoginManger mInstance;
    private Trade2910Presenter trade2910Presenter;
    private Trade2914Presenter trade2914Presenter;
    private QsCertPresenter qsCertPresenter;
    public ProgressDialogUtils prodialogUtils;
    /**
     * The constructor fixes this bean's type to 1 and market to 9, and both connect paths pass it
     * to LoginHkConnect.
     */
    private LoginAccountBean mAccountBean = new LoginAccountBean();
    private HKLoginPresenter mLoginPresenter;
    /**
     * Set in setParameters; login, the callbacks and every dialog dereference it, so setParameters
     * must run first.
     */
    private WeakReference<Context> mWeakContext;
    private WeakReference<SavaInfoListener> mWeakListener;
    private TradeLoginBean tradeLoginBean;
    private String cfgFileName;
    /**
     * saveAccount gets 1 when login may finish without a password change (none needed or the user
     * deferred). It gets 0 when the user chooses to change the password now.
     */
    public interface SavaInfoListener {
        void saveAccount(int stage);
    }
    private String mStrQsName;

    private VerificationDialog verifyDialog;//双重验证弹框
    //        选择验证方式
    private VerifyTypeChooseDialog typeChooseDialog;
    private String showTelPhone;
    /**
     * Forwarded to FirstLoginUtil.startActivity only in the forced-change branch (ChangeOption 2);
     * the optional branch passes 0.
     */
    private  int isForceChangePwd;
    public static TradeLoginManger getInstance() {
        if (mInstance == null) {
            synchronized (TradeLoginManger.class) {
                if (mInstance == null) {
                    mInstance = new TradeLoginManger();
                }
            }
        }
        return mInstance;
    }

    private TradeLoginManger() {
        mAccountBean.accountType = 1;
        mAccountBean.accountMarket = 9;
        mQlApp = QLHKMobileApp.getInstance();
    }

    /**
     * The old login presenter is unregistered before a new one is built, so it can no longer
     * deliver callbacks to this shared instance.
     */
    public void setParameters(Context context,TradeLoginBean tradeLoginBean,String cfgFileName,String qsName,String showTelPhone,int isForceChange,String msg,SavaInfoListener SavaInfoListener) {
        mWeakContext = new WeakReference<>(context);
        this.tradeLoginBean = tradeLoginBean;
        mWeakListener = new WeakReference<>(SavaInfoListener);
        this.cfgFileName = cfgFileName;
        proMsg = msg;
        mStrQsName = qsName;
        this.showTelPhone = showTelPhone;
        this.isForceChangePwd=isForceChange;
        if (mLoginPresenter != null) {
            mLoginPresenter.unregister();
            mLoginPresenter = null;
        }
        mLoginPresenter = new HKLoginPresenter(this);
    }
    private String proMsg;
    public void login() {
        // Resets the JSON config and the other-login flag before the network check, so they are
        // cleared even when login stops for lack of network.
        JsonConfig.resetmInstance();
        mQlApp.isOtherLogin = false;
        if (!NetworkUtils.getNetworkState(mQlApp.getContext())) {
            com.gallenor.base.utils.ToastUtils.showToast(mQlApp.getContext(), "请检测网络");
            return;
        }
        if (mQlApp.qsdm == 0) {  //如果是证书登录
            if (!TextUtils.isEmpty(cfgFileName)) {
                // A new certificate presenter is created on each call; its result arrives in
                // CertSuccess or CertFailed, which both unregister it.
                qsCertPresenter = new QsCertPresenter(mWeakContext.get(), cfgFileName, this);
                qsCertPresenter.register();
                qsCertPresenter.CertifyLogin();
                // The progress dialog is opened only on the certificate path; the direct connect
                // path opens none here.
                showLoading();
            } else {
                showShortText(mWeakContext.get(), "券商配置文件不能为空！");
            }
        } else {
            mLoginPresenter.register();
            // Passes an empty config file name, whereas CertSuccess passes cfgFileName after the
            // certificate step.
            mLoginPresenter.LoginHkConnect(mAccountBean, "");
        }
    }

    @Override
    public void CertSuccess() {
        // The certificate presenter is unregistered before the login presenter is registered, so
        // only one of them delivers callbacks at a time.
        if (qsCertPresenter != null) {
            qsCertPresenter.unregister();
        }
        mLoginPresenter.register();
        mLoginPresenter.LoginHkConnect(mAccountBean, cfgFileName);
    }

    @Override
    public void CertFailed(String msg) {
        if (qsCertPresenter != null) {
            qsCertPresenter.unregister();
        }
        hideLoading();
        showShortText(mWeakContext.get(), msg);
    }

    @Override
    public TradeLoginBean GetLoginParams() {
        return tradeLoginBean;
    }

    @Override
    public Context getLoginContext() {
        return mWeakContext.get();
    }

    @Override
    public void showLoading() {
        showProgressDialog(mWeakContext.get(), proMsg);
    }

    @Override
    public void hideLoading() {
        closeProgressDialog();
    }

    @Override
    public void showError(String msg) {
        closeProgressDialog();
        if (mLoginPresenter != null) {
            mLoginPresenter.unregister();
        }
        /*根据从券商接口传过来的券商对应的电话弹框*/
        if (msg.contains("交易连接地址") || TextUtils.isEmpty(showTelPhone) || mQlApp.qsdm == 101 || mQlApp.qsdm == 103) {
        } else {
            msg = msg + " 请致电" + mStrQsName + " " + showTelPhone;
        }
        DialogUtil.getInstance().showErrorHintDialog(mWeakContext.get(),
                "确定", "拨号", msg, true);
    }

    @Override
    public void LoginSuccess() {
        if (mLoginPresenter != null) {
            mLoginPresenter.unregister();
        }

        // Broker 108 chooses by FA_TwoFactorMode and FA_SwtockenAct. Other brokers choose by
        // VerificationType.
        if (108 == QLHKMobileApp.getInstance().qsdm) {
            // Mode "-1" means no email or SMS is bound, so login stops here with a toast.
            if (TextUtils.equals(mQlApp.newsAccountInfo.mBasicInfo.FA_TwoFactorMode, "-1")) {
                com.obnonia.hktrade.common.utils.ToastUtil.showShortInfo(mWeakContext.get(), "未绑定邮箱或短信");
                closeProgressDialog();
            } else if (TextUtils.equals(mQlApp.newsAccountInfo.mBasicInfo.FA_TwoFactorMode, "N") && TextUtils.equals(mQlApp.newsAccountInfo.mBasicInfo.FA_SwtockenAct, "N")) {
                closeProgressDialog();
                chargeIsOriginPwd();
            } else if (TextUtils.equals(mQlApp.newsAccountInfo.mBasicInfo.FA_TwoFactorMode, "N") && TextUtils.equals(mQlApp.newsAccountInfo.mBasicInfo.FA_SwtockenAct, "Y")) {
                checkTokenRegister(1);
                closeProgressDialog();
            } else if (TextUtils.equals(mQlApp.newsAccountInfo.mBasicInfo.FA_TwoFactorMode, "S") || TextUtils.equals(mQlApp.newsAccountInfo.mBasicInfo.FA_TwoFactorMode, "E")) {
                if (TextUtils.equals(mQlApp.newsAccountInfo.mBasicInfo.FA_SwtockenAct, "Y")) {
                    //token认证逻辑
                    checkTokenRegister(0);
                } else {
                    showVerificationDialog(getTypeNum(mQlApp.newsAccountInfo.mBasicInfo.FA_TwoFactorMode), null);
                }
                closeProgressDialog();
            } else if (TextUtils.equals(mQlApp.newsAccountInfo.mBasicInfo.FA_TwoFactorMode, "T")) {
                showVerificationDialog(getTypeNum(mQlApp.newsAccountInfo.mBasicInfo.FA_TwoFactorMode), null);
            } else {
                closeProgressDialog();
                chargeIsOriginPwd();
            }
        } else {
            // Types 1, 2 and 3 match the type numbers that getTypeNum produces from S, T and E.
            if (mQlApp.newsAccountInfo.mBasicInfo.VerificationType == 3 || mQlApp.newsAccountInfo.mBasicInfo.VerificationType == 2 || mQlApp.newsAccountInfo.mBasicInfo.VerificationType == 1) {//只有验证方式有开启时才请求2910
                if (entry2FADial(mQlApp.qsdm)) {
                    closeProgressDialog();
                    String ql2FAClient = mQlApp.newsAccountInfo.mBasicInfo.ql2FAClient;
                    // Brokers on the direct-dialog list still use 2910 when ql2FAClient is set and
                    // is not "0". Otherwise the dialog opens with the account's VerificationType.
                    if (!TextUtils.isEmpty(ql2FAClient) && !TextUtils.equals(ql2FAClient, "0")) {
                        request_2910();
                    } else {
                        showVerificationDialog(mQlApp.newsAccountInfo.mBasicInfo.VerificationType, null);
                    }
                } else {
                    // The progress dialog stays open here; show2910SucessMsg or show2910ErrorMsg
                    // closes it.
                    request_2910();
                }
            } else {
                closeProgressDialog();
                chargeIsOriginPwd();
            }
        }
    }

    // S -> 1, T -> 2, E -> 3, 其他 -> -1
    private int getTypeNum(String type) {
        // The type must not be null, because a switch on a null String throws
        // NullPointerException.
        int mtype = -1;
        switch (type) {
            case "S":
                mtype = 1;
                break;
            case "E":
                mtype = 3;
                break;
            case "T":
                mtype = 2;
                break;
        }
        return mtype;
    }

    @Override
    public void show2910SucessMsg(VerificationUserInfo userInfo) {
        if (trade2910Presenter != null) {
            trade2910Presenter.unregister();
        }
        closeProgressDialog();
        if (TextUtils.isEmpty(userInfo.sendWays)) {
            com.obnonia.hktrade.common.utils.ToastUtil.showShortInfo(mWeakContext.get(), "未绑定电话号码/邮箱");
        } else if (userInfo.sendWays.equals("S")) {
            showVerificationDialog(1, userInfo);
        } else if (userInfo.sendWays.equals("E")) {
            showVerificationDialog(3, userInfo);
        } else if (userInfo.sendWays.equals("S,E") || userInfo.sendWays.equals("E,S")) {
            // Closes any verification or chooser dialog still open before the new chooser replaces
            // typeChooseDialog.
            cancleVerifyDialog();
            typeChooseDialog = new VerifyTypeChooseDialog(mWeakContext.get(), mStrQsName, tradeLoginBean.account,
                    new VerifyTypeChooseDialog.VerifyChooseListener() {
                        @Override
                        public void chooseType(int position) {
                            // Position 1 is phone and 3 is email. An empty encrypted list shows a
                            // toast and returns, leaving the chooser open for another choice.
                            if (position == 1) {
                                if (userInfo.contactListEncrypt.isEmpty()) {
                                    com.obnonia.hktrade.common.utils.ToastUtil.showShortInfo(mWeakContext.get(), "未绑定电话号码");
                                    return;
                                }
                            } else if (position == 3) {
                                if (userInfo.emailListEncrypt.isEmpty()) {
                                    com.obnonia.hktrade.common.utils.ToastUtil.showShortInfo(mWeakContext.get(), "未绑定邮箱");
                                    return;
                                }
                            }
                            showVerificationDialog(position, userInfo);
                        }
                    });
            typeChooseDialog.show();
        }
    }

    @Override
    public void show2910ErrorMsg(String msg) {
        if (trade2910Presenter != null) {
            trade2910Presenter.unregister();
        }
        closeProgressDialog();
        //断开交易服务器的连接
        LoginOutUtil.closeTradeNet();
        DialogUtil.getInstance().showErrorHintDialog(mWeakContext.get(),
                "确定", "", msg + "\n请致电" + mStrQsName + " " + showTelPhone, true);
    }

    private void showVerificationDialog(int type, final VerificationUserInfo userInfo) {
        // Cancels any open dialogs first, so at most one verification dialog is tracked. The
        // dialog's success callback continues to the password check.
        cancleVerifyDialog();
        verifyDialog = new VerificationDialog(mWeakContext.get(),
                mStrQsName,
                tradeLoginBean.account,
                showTelPhone,
                type, userInfo,
                new VerificationDialog.VerifyListener() {
                    @Override
                    public void verificationSucess() {
                        chargeIsOriginPwd();
                        closeProgressDialog();
                    }
                });
        verifyDialog.show();
    }

    private void chargeIsOriginPwd() {
        // If FirstLoginUtil.isOriginPwd() returns true, the listener gets saveAccount(1) and no
        // change-password dialog follows. Otherwise broker 106 first asks 2914 and reaches
        // chargeChangePwd only through show2914Success.
        if (FirstLoginUtil.isOriginPwd()) {
            if (mWeakListener.get() != null) {
                mWeakListener.get().saveAccount(1);
            }
        } else {
            if (mQlApp.qsdm == 106) {
                trade2914Presenter = new Trade2914Presenter(this);
                trade2914Presenter.register();
                trade2914Presenter.request_2914();
            } else {
                chargeChangePwd();
            }
        }
    }


    @Override
    public void show2914Success() {
        // Relies on trade2914Presenter having been set in chargeIsOriginPwd before request_2914.
        trade2914Presenter.unregister();
        chargeChangePwd();
    }

    @Override
    public void error(String msg) {
        // On a 2914 error the flow stops at the dialog: chargeChangePwd is skipped and the
        // listener is not notified.
        trade2914Presenter.unregister();
        DialogUtil.getInstance().showErrorHintDialog(mWeakContext.get(), "确定", "", msg, true);
    }


    private void chargeChangePwd() {
        // ChangeOption 0 finishes with saveAccount(1). Option 1 offers a change that can be
        // deferred. Option 2 forces it. Any other value does nothing.
        int changeOption = mQlApp.newsAccountInfo.mBasicInfo.ChangeOption;
        String described = mQlApp.newsAccountInfo.mBasicInfo.RemainDateTip;
        if (changeOption == 0) {//不用更改密码
            if (mWeakListener.get() != null) {
                mWeakListener.get().saveAccount(1);
            }
        } else if (changeOption == 1) {
            DialogUtil.getInstance().showChooseDialog(mWeakContext.get(),
                    "修改密码",
                    "以后再说",
                    described,
                    false, new IClickCallBack() {
                        @Override
                        public void onClickOk() {
                            // Reports stage 0 before opening the password change screen with mode
                            // 0.
                            if (mWeakListener.get() != null) {
                                mWeakListener.get().saveAccount(0);
                            }
                            FirstLoginUtil.startActivity(mWeakContext.get(), mQlApp.qsdm, 0);
                        }

                        @Override
                        public void onClickCancel() {
                            if (mWeakListener.get() != null) {
                                mWeakListener.get().saveAccount(1);
                            }
                        }
                    });
        } else if (changeOption == 2) {
            // Forced change: the second button label is empty and cancel does nothing. OK opens
            // the change screen without calling the listener.
            DialogUtil.getInstance().showChooseDialog(mWeakContext.get(),
                    "修改密码",
                    "",
                    described,
                    true, new IClickCallBack() {
                        @Override
                        public void onClickOk() {
                            FirstLoginUtil.startActivity(mWeakContext.get(), mQlApp.qsdm,isForceChangePwd);
                        }

                        @Override
                        public void onClickCancel() {
                        }
                    });
        }
    }


    private void request_2910() {
        // Builds a new presenter on each request; both 2910 callbacks unregister it.
        trade2910Presenter = new Trade2910Presenter(this);
        trade2910Presenter.register();
        trade2910Presenter.request_2910();
    }

    public void cancleVerifyDialog() {
        if (verifyDialog != null) {
            // The dialog's own progress dialog is closed first, even when the dialog is not
            // showing. The field is cleared only if the dialog was showing, so a hidden one stays
            // referenced until it is replaced.
            verifyDialog.closeProgressDialog();
            if (verifyDialog.isShowing()) {
                verifyDialog.cancel();
                verifyDialog.dismiss();
                verifyDialog = null;
            }
        }
        if (typeChooseDialog != null && typeChooseDialog.isShowing()) {
            typeChooseDialog.cancel();
            typeChooseDialog.dismiss();
            typeChooseDialog = null;
        }
    }

    private void showShortText(Context context, String msg) {
        Toast toast = Toast.makeText(context, msg, Toast.LENGTH_SHORT);
        toast.show();
    }

    public void showProgressDialog(Context mContext, String strMsg) {
        // Dismisses a showing dialog before creating the new one, so prodialogUtils tracks at most
        // one visible progress dialog.
        if (prodialogUtils != null) {
            if (prodialogUtils.isShowing()) {
                prodialogUtils.cancel();
                prodialogUtils.dismiss();
                prodialogUtils = null;
            }
        }
        prodialogUtils = new ProgressDialogUtils(mContext, strMsg);
        prodialogUtils.show();
    }

    public void closeProgressDialog() {
        if (prodialogUtils != null) {
            if (prodialogUtils.isShowing()) {
                prodialogUtils.cancel();
                prodialogUtils.dismiss();
                prodialogUtils = null;
            }
        }
    }

    private void checkTokenRegister(int action) { //0-进入验证弹框  1-检查密码  -1-关闭进度框
        // Dates are parsed as yyyy-MM-dd, so each one is midnight. The server's FA_CurrentDate is
        // used when present; otherwise the device clock is used.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        Date now = null;
        Date date = null;
        Date endDate = null;
        try {
            if (TextUtils.isEmpty(mQlApp.newsAccountInfo.mBasicInfo.FA_CurrentDate)) {
                now = new Date();
            } else {
                now = dateFormat.parse(mQlApp.newsAccountInfo.mBasicInfo.FA_CurrentDate);
            }
            date = dateFormat.parse(mQlApp.newsAccountInfo.mBasicInfo.FA_SwtockenActDate);
            endDate = dateFormat.parse(mQlApp.newsAccountInfo.mBasicInfo.FA_SwtockenActExpDate);
            String msg = "";
            // Before the activation start, the message shows the start-to-expiry window. Inside
            // the half-open range from start up to expiry, it shows the day count from
            // DateUtil.daysBetween. A current time exactly at expiry falls through to the "today"
            // message, because the range excludes the expiry date.
            if (now.getTime() < date.getTime()) {
                msg = "尊贵的客户,请在" + dateFormat.format(date) + "到" + dateFormat.format(endDate) + "期间安装和注册软件保安编码,启用软令牌认证,详情参阅";
            } else if (date.getTime() <= now.getTime() && now.getTime() < endDate.getTime()) {
                msg = "尊贵的客户,请在" + com.obnonia.hktrade.common.utils.DateUtil.daysBetween(endDate, now) + "天之内安装和注册软件保安编码,启用软令牌认证,详情参阅";
            } else if (now.getTime() == endDate.getTime()) {
                msg = "尊贵的客户,请在今天之内安装和注册软件保安编码,启用软令牌认证,详情参阅";
            } else if (endDate.getTime() < now.getTime()) {
                msg = "尊贵的客户,请立即注册软件保安编码以登入系统,点击此处参阅详情";
                // An expired token overrides the caller's action, so it never opens the dialog or
                // continues to the password check; only the progress dialog is closed.
                action = -1;
            }
            com.obnonia.hktrade.common.utils.ToastUtil.showShortInfo(mWeakContext.get(), msg);
            switch (action) {
                case -1:
                    closeProgressDialog();
                    break;
                case 0:
                    showVerificationDialog(getTypeNum(mQlApp.newsAccountInfo.mBasicInfo.FA_TwoFactorMode), null);
                    break;
                case 1:
                    closeProgressDialog();
                    chargeIsOriginPwd();
                    break;
                default:

                    break;
            }

        } catch (ParseException e) {
            // If any of the three dates fails to parse, only an error toast follows: no dialog or
            // password check runs.
            e.printStackTrace();
            com.obnonia.hktrade.common.utils.ToastUtil.showShortInfo(mWeakContext.get(), "双重认证出错!");
        }
    }

    private boolean entry2FADial(int qsdm) {
        // Brokers 101, 103, 209 and 10024 close the progress dialog and may show the verification
        // dialog without asking 2910.
        if (qsdm == 101 || qsdm == 103 || qsdm == 209 || qsdm == 10024) {
            return true;
        }
        return false;
    }
}
