package com.obnonia.wealth.main;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;

import com.alibaba.android.arouter.launcher.ARouter;
import com.obnonia.wealth.app.QlgHqApp;
import com.obnonia.wealth.common.utils.PageUtils;
import com.obnonia.wealth.hq.login.LoginManager;
import com.gallenor.base.thirdtools.QlStatService;
import com.gallenor.base.utils.QLSpUtils;

/**
 * 自选股预警 (settings item MINE_ZXGYJ): opens the alert settings the same way the home page's
 * 预警设置 does and closes. With broker-side alerts (isSupportSecuritiesWarning) it needs a saved
 * trade account, otherwise trade login opens; otherwise it needs the quote login.
 */
public class QlgZXGWarnActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        QlStatService.onEvent(this, "yujin", "yujin");
        if (QlgHqApp.getInstance().isSupportSecuritiesWarning) {
            if (TextUtils.isEmpty(QLSpUtils.getInstance().getString("qs_self_code_account"))) {
                ARouter.getInstance().build("/tradestock_Activity/main").navigation();
            } else {
                PageUtils.openUrlPage(this, null, "#/hswarning/setting", true);
            }
        } else if (!LoginManager.getInstance().isUserLogin()) {
            PageUtils.enterHqLoginPage(this);
        } else {
            PageUtils.openUrlPage(this, null, "#/warning/setting", true);
        }
        finish();
    }
}
