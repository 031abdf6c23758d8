/*
 * Runs the launch screen: it shows the splash image, asks for storage permission, records the app
 * channel for statistics, then starts authentication through CertLoginPresenter, with this
 * activity as its ICertView. Success and both failure outcomes each end in entryNextPage. That
 * method releases the presenter and opens either the home page or the intro pages, depending on
 * whether the cached intro version equals the current version. The channel setup runs through a
 * worker-thread helper and initCert follows it, while the advert and overseas address requests
 * start without waiting.
 */
package com.obnonia.wealth.main;

import android.Manifest;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.baidu.mobstat.StatService;
import com.obnonia.wealth.R;
import com.obnonia.wealth.app.QlgHqApp;
import com.obnonia.wealth.app.SelfConfig;
import com.obnonia.wealth.common.utils.FileHelper;
import com.obnonia.wealth.hq.bean.UserInfo;
import com.obnonia.wealth.hq.login.HqLoginResponse;
import com.obnonia.wealth.hq.login.ICertView;
import com.obnonia.wealth.hq.login.LoginManager;
import com.obnonia.wealth.hq.newlogin.CertLoginPresenter;
import com.obnonia.wealth.hq.utils.LoginUtils;
import com.obnonia.wealth.intro.AdvertManager;
import com.obnonia.wealth.intro.PageManager;
import com.obnonia.wealth.manager.SecurePrefManager;
import com.obnonia.wealth.manager.SecuritiesManager;
import com.gallenor.base.logger.QlgLog;
import com.gallenor.base.utils.QLSpUtils;
import com.gallenor.base.utils.rxjava.RxJavaUtils;
import com.gallenor.base.utils.rxjava.RxScheduler;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.functions.Consumer;

public class QlgSplashActivity extends AppCompatActivity implements ICertView {
    private static final String TAG = "QlgSplashActivity";
    private ImageView ivSplash;
    private ProgressBar mProgressBar;
    private CertLoginPresenter mCertPresenter;
    private Context mContext;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When the activity is not the root of its task it closes at once, so no second permission
        // request or login starts.
        if (!isTaskRoot()) {
            finish();
            return;
        }
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.ql_activity_splash);
        initData();
    }

    private void initData() {
        AdvertManager.getInstance().requestAvert();
        ivSplash = findViewById(R.id.iv_splash);
        ivSplash.setImageResource(SelfConfig.getSplashBg());
        mProgressBar = findViewById(R.id.progressBar);
        mContext = this;
        // A qsdm of zero triggers fetching the securities list, keyed by the app version string.
        if (QlgHqApp.getInstance().qsdm == 0) {
            SecuritiesManager.getInstance().getSecurityList(getResources().getString(R.string.ql_version));
        }

        RxPermissions rxPermissions = new RxPermissions(this);
        // Both permissions are requested together; the consumer gets one Boolean, which is true
        // only when all of them are granted.
        rxPermissions.request(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean isGranted) throws Exception {
                        if (isGranted) {
                            new RxJavaUtils<Boolean>().handleDataByThread(new RxScheduler<Boolean>() {
                                @Override
                                public Boolean doInThread() {
                                    QlgLog.i(TAG, "获取权限成功：WRITE_EXTERNAL_STORAGE");
                                    // The channel id is read from the ini "channelId" section with
                                    // "qlself" as default; an empty configured value becomes
                                    // "qlupdate".
                                    String appChannelId = QlgHqApp.getInstance().getMIniFile().ReadString("channelId", "appchannelId", "qlself");//读取appchannelId
                                    if (TextUtils.isEmpty(appChannelId)) {
                                        appChannelId = "qlupdate";
                                    }
                                    String channelId = FileHelper.getInstance(mContext.getApplicationContext()).readSDFile("appchannelId");
                                    // The SD-card file is written only when it holds no channel id
                                    // yet, so an existing stored value is kept; the statistics
                                    // channel still uses the ini value, not the file's.
                                    if (TextUtils.isEmpty(channelId)) {
                                        FileHelper.getInstance(mContext.getApplicationContext()).writeSDFile(appChannelId, "appchannelId");
                                    }
                                    QlgLog.i(TAG, "appchannelId----------------------->" + appChannelId);
                                    StatService.setAppChannel(mContext, appChannelId, true);
                                    // initNeedTime runs on both the granted and the denied branch
                                    // before initCert.
                                    QlgHqApp.getInstance().initNeedTime();
                                    return true;
                                }

                                @Override
                                public void doInUI(Boolean t) {
                                    // Authentication is started from doInUI, after the channel
                                    // work in doInThread.
                                    initCert();
                                }
                            });
                        } else {
                            QlgLog.e(TAG, "获取权限失败：WRITE_EXTERNAL_STORAGE");
                            QlgHqApp.getInstance().initNeedTime();
                            initCert();
                        }
                    }
                });
        //初始化海外Ip
        LoginUtils.requestAbroadIp();
    }

    /**
     * 认证判断
     */
    private void initCert() {
        // The presenter receives this activity as its view, and the callbacks below all lead to
        // entryNextPage.
        mCertPresenter = new CertLoginPresenter(this);
        mCertPresenter.login();
    }


    @Override
    public UserInfo getUserInfo() {
        UserInfo userInfo = new UserInfo();
        // Credentials are read from SecurePrefManager under "username" and "userpwd" and passed on
        // as returned.
        userInfo.phone = SecurePrefManager.getInstance().getString("username");
        userInfo.password = SecurePrefManager.getInstance().getString("userpwd");
        userInfo.version = getResources().getString(R.string.ql_version);
        return userInfo;
    }

    @Override
    public void LoginSuccess(HqLoginResponse response) {
        //存储认证结果
        EntryMainTipManager.getInstance().setLoginResp(response);
        mProgressBar.setVisibility(View.GONE);
        entryNextPage();
    }

    @Override
    public void certFail(String errorMsg) {
        QlgLog.i(TAG, "认证失败,进入主页");
        // An authentication failure still marks login as successful and moves on; unlike the other
        // callbacks, it leaves the progress bar as it is.
        LoginManager.getInstance().setLoginSuccesState(true);
        entryNextPage();
    }

    @Override
    public void HqLoginFail(String errorMsg) {
        QlgLog.i(TAG, "行情失败,进入主页");
        mProgressBar.setVisibility(View.GONE);
        entryNextPage();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Backing out of the splash also exits the whole app through ExitApp.
        QlgHqApp.getInstance().ExitApp();
    }

    /**
     * 进入下个页面
     */

    private void entryNextPage() {
        // The presenter is released before navigating, so its registrations end before the next
        // page opens.
        unregisterReq();
        String curVersion = getString(R.string.ql_version);
        String cacheVersion = QLSpUtils.getInstance().getString("intro_version");
        // A cached "intro_version" equal to the current version goes straight home; otherwise the
        // intro opens, with the last argument true when no version is cached.
        if (TextUtils.equals(curVersion, cacheVersion)) {
            PageManager.entryHome(QlgSplashActivity.this);
        } else {
            PageManager.entryIntro(QlgSplashActivity.this, curVersion, TextUtils.isEmpty(cacheVersion));
        }
    }

    private void unregisterReq() {
        // Because the presenter is cleared after the first call, a second call does nothing.
        if (mCertPresenter != null) {
            mCertPresenter.unregisterHqLogin();
            mCertPresenter.unregister();
            mCertPresenter.detachView();
            mCertPresenter = null;
        }
    }
}
