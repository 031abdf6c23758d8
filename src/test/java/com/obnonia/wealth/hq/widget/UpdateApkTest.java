package com.obnonia.wealth.hq.widget;

import android.app.Activity;
import android.os.Environment;

import com.obnonia.wealth.QuoteScreens.FreshApp;
import com.obnonia.wealth.hq.login.HqLoginResponse;
import com.obnonia.wealth.main.EntryMainTipManager;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;

import java.io.File;

import static com.obnonia.wealth.QuoteScreens.*;
import static org.junit.Assert.assertTrue;

/**
 * An upgrade notice in the quote login reply is offered on the main screen; 确定 opens the
 * update screen, which downloads the notice's installer to external storage and shows 100%.
 * (The quote stand-in's newest version equals this build's, so its login reply carries no
 * notice: the test hands the reply's upgrade fields to the manager as the login presenter does.)
 */
@RunWith(FreshApp.class)
public class UpdateApkTest {

    @Rule
    public final TestRule servers = servers();

    @Test
    public void upgradeNoticeDownloadsPackage() throws Exception {
        Activity main = main();
        HqLoginResponse reply = new HqLoginResponse();
        reply.upgradeInfo = "发现新版本，建议升级";
        reply.upgradeUrl = "http://127.0.0.1:18080/files/qlmobile.apk";
        EntryMainTipManager.getInstance().setLoginResp(reply);
        EntryMainTipManager.getInstance().init(main);
        assertTrue(dialogTexts().toString(), dialogTexts().contains("发现新版本，建议升级"));

        tapDialog("确定");
        Activity update = openNext(UpdateApkActivity.class);
        assertTrue(texts(update).toString(), waitFor(() -> texts(update).contains("100%"), 10000));
        assertTrue(new File(Environment.getExternalStorageDirectory(), "qlmobile.apk").length() > 0);
    }
}
