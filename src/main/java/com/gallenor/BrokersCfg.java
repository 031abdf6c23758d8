/*
 * Sets app-wide startup options: four intro page images and normal and selected dot drawables go
 * to IntroManager, and QlgHqApp and QLHKMobileApp get the same environment arguments.
 * QLHKMobileApp is initialized with the context and its logging is turned off, then IAppService is
 * requested through ARouter. ARouter must already be initialized, which QlgApp.onCreate does
 * before calling here.
 */
package com.gallenor;

import android.content.Context;

import com.alibaba.android.arouter.launcher.ARouter;
import com.obnonia.hktrade.app.QLHKMobileApp;
import com.obnonia.wealth.app.QlgHqApp;
import com.obnonia.wealth.intro.IntroManager;
import com.gallenor.base.router.IAppService;

public class BrokersCfg {

    public static void init(Context context) {
        //设置介绍页图片
        IntroManager.getInstance().initIntroResIds(R.mipmap.intro_0, R.mipmap.intro_1,
                R.mipmap.intro_2, R.mipmap.intro_3);
        //设置介绍页圆点
        IntroManager.getInstance().setDotNormalResId(R.drawable.intro_red_point_normal);
        IntroManager.getInstance().setDotSelectedResId(R.drawable.intro_red_point_selected);

        QlgHqApp.getInstance().setEnvir(false, 103);
        QLHKMobileApp.getInstance().init(context);
        QLHKMobileApp.getInstance().IsPrintLog(false);
        QLHKMobileApp.getInstance().setEnvir(false, 103);

        //手动初始化服务
        ARouter.getInstance().navigation(IAppService.class);

    }
}
