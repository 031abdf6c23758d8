/*
 * A vertical panel for a logged-in user, with logout and switch-user buttons bound by ButterKnife.
 * Logging out stops push, marks the user logged out, clears search history and path1, and saves an
 * empty UserInfo. When qsdm is 0 it also calls tradeLoginOut on both routed trade login services.
 * It then starts a certificate login through CertLoginPresenter and tells the listener last. The
 * presenter is registered before each login and unregistered by whichever result callback arrives.
 * While attached to a window the view also listens on EventBus, where a CordovaSwitchEvent of type
 * 14 performs the same logout.
 */
package com.obnonia.wealth.main;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.android.arouter.launcher.ARouter;
import com.obnonia.wealth.R;
import com.obnonia.wealth.app.QlgHqApp;
import com.obnonia.wealth.common.utils.PageUtils;
import com.obnonia.wealth.hq.bean.UserInfo;
import com.obnonia.wealth.hq.login.HqLoginResponse;
import com.obnonia.wealth.hq.login.ICertView;
import com.obnonia.wealth.hq.login.LoginManager;
import com.obnonia.wealth.hq.login.UserInfoUtils;
import com.obnonia.wealth.hq.newlogin.CertLoginPresenter;
import com.obnonia.wealth.hq.newlogin.QlgPushManager;
import com.gallenor.base.logger.QlgLog;
import com.gallenor.base.router.MoniOptLoginService;
import com.gallenor.base.router.MoniStockLoginService;
import com.gallenor.base.utils.QLSpUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 已登录
 * 安全退出
 * 切换账号
 */
public class LoginedView extends LinearLayout implements ICertView {
    private static final String TAG = LoginedView.class.getSimpleName();

    private Context mContext;
    /**
     * Created with this view on the first logout and reused after that.
     */
    private CertLoginPresenter mCertPresenter;

    public LoginedView(Context context) {
        super(context);
        initView(context);
    }

    public LoginedView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }


    /**
     * Shared by both constructors. The layout is inflated with this view as its attached root, so
     * its children become this LinearLayout's. ButterKnife binding must follow inflation so the
     * click targets exist.
     */
    private void initView(Context context) {
        mContext = context;
        setOrientation(VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.ql_view_mine_logined, this, true);
        ButterKnife.bind(this);
    }


    /**
     * EventBus registration follows window attachment, so events arrive only while the view is
     * attached.
     */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        register();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        unregister();
    }

    private void register() {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    private void unregister() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * 点击安全退出
     */
    @OnClick(R.id.logout)
    public void ClickLogout() {
        // Also reached from the type 14 event. The listener is told only after the certificate
        // login has been started.
        QlgPushManager.getInstance().cancelPush();

        LoginManager.getInstance().setUserLoginStatus(false);
        QLSpUtils.getInstance().putString("search_history", "");
        QLSpUtils.getInstance().putString("path1", "");

        /**
         * 保存空的 userInfo
         */
        UserInfoUtils.saveUserInfo(new UserInfo());

        if (QlgHqApp.getInstance().qsdm == 0) {
            ARouter.getInstance().navigation(MoniStockLoginService.class).tradeLoginOut();
            ARouter.getInstance().navigation(MoniOptLoginService.class).tradeLoginOut();
        }

        // Registration comes before login so the result can reach this view; it is repeated on
        // every logout and undone in each result callback.
        if (mCertPresenter == null) {
            mCertPresenter = new CertLoginPresenter(this);
        }
        mCertPresenter.register();
        mCertPresenter.login();

        if(null != mListener){
            mListener.onLogout();
        }
    }

    /**
     * 点击 切换用户
     */
    @OnClick(R.id.switch_user)
    public void ClickSwitchUser() {
        PageUtils.enterHqLoginPage(mContext);
    }

    /**
     * Supplies only the version string from resources; every other field keeps the UserInfo
     * defaults.
     */
    @Override
    public UserInfo getUserInfo() {
        UserInfo mUserInfo = new UserInfo();
        mUserInfo.version = getResources().getString(R.string.ql_version);
        return mUserInfo;
    }

    /**
     * Each of the three outcomes only unregisters the presenter.
     */
    @Override
    public void LoginSuccess(HqLoginResponse response) {
        if (mCertPresenter != null) {
            mCertPresenter.unregister();
        }
    }

    @Override
    public void certFail(String msg) {
        if (mCertPresenter != null) {
            mCertPresenter.unregister();
        }
    }

    @Override
    public void HqLoginFail(String msg) {
        if (mCertPresenter != null) {
            mCertPresenter.unregister();
        }
    }

    public interface onLogoutListener{
        void onLogout();
    }
    /**
     * Optional; ClickLogout skips it while it is null.
     */
    private onLogoutListener mListener;

    public void setOnLogoutListener(onLogoutListener listener){
        mListener = listener;
    }

    /**
     * Delivered on the main thread; types other than 14 are only logged.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(CordovaSwitchEvent event) {
        int type = event.getType();
        QlgLog.i(TAG, "type:" + type);
        if (type == 14) {
            ClickLogout();
        }
    }
}
