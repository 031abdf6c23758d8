/*
 * Initializes the app once per process, in this order: ARouter, Bugly crash reporting with an app
 * id read from string resources, BrokersCfg, then the QlgHqApp quote framework. The quote
 * framework's logging follows BuildConfig.DEBUG, and its feature switches are copied from
 * BuildConfig.
 */
package com.gallenor;

import android.app.Application;
import android.content.Context;
import android.support.multidex.MultiDex;

import com.alibaba.android.arouter.launcher.ARouter;
import com.obnonia.wealth.app.QlgHqApp;
import com.obnonia.wealth.app.SelfConfig;
import com.gallenor.base.utils.SharedPrefsUtil;
import com.tencent.bugly.crashreport.CrashReport;

public class QlgApp extends Application {

    @Override
    public void onCreate() {
        super.onCreate();

        //初始化ARouter
        ARouter.init(this);

        CrashReport.initCrashReport(this, getString(R.string.ql_appid_product), false);

        //初始化配置(包括intro的设置)
        BrokersCfg.init(this);

        //初始化行情框架
        QlgHqApp.getInstance().init(this);
        QlgHqApp.getInstance().IsPrintLog(BuildConfig.DEBUG);

        // Each build-time feature flag is copied onto the QlgHqApp singleton after its init. With
        // this build's values only isNeedHkTrade is true.
        QlgHqApp.getInstance().isNeedMsTrade = BuildConfig.isNeedMsTrade;
        QlgHqApp.getInstance().isNeedOptTrade = BuildConfig.isNeedOptTrade;
        QlgHqApp.getInstance().isNeedPush = BuildConfig.isNeedPush;
        QlgHqApp.getInstance().isNeedThirdPush = BuildConfig.isNeedThirdPush;
        QlgHqApp.getInstance().isNeedSocial = BuildConfig.isNeedSocial;
        QlgHqApp.getInstance().isNeedHkTrade = BuildConfig.isNeedHkTrade;

        SelfConfig.setSplashBg(R.drawable.splash);//启动页背景
        SharedPrefsUtil.putValue(getApplicationContext(), "pageViewShow", "key", null);
        QlgHqApp.getInstance().setPushFlag(0);
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // MultiDex is installed in attachBaseContext so that classes in secondary dex files can be
        // loaded before onCreate runs.
        MultiDex.install(this);
    }

}
