/*
 * Feeds EntryMainTipManager a hand-built login reply and checks both results of a single init
 * call: the activity it starts and the dialog it shows. The reply has to be stored with
 * setLoginResp before init runs, because init is expected to act on the stored reply.
 */
package com.obnonia.wealth.main;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;

import com.obnonia.wealth.hq.login.HqLoginResponse;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static com.obnonia.wealth.QuoteScreens.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A login reply whose status is a link and that also carries an upgrade notice opens the
 * notice page and still offers the upgrade.
 */
@RunWith(RobolectricTestRunner.class)
public class EntryMainTipManagerTest {

    @Test
    public void upgradeIsOfferedBesideALinkStatus() {
        // A plain FragmentActivity hosts the call, so none of the app's own main-screen code runs
        // alongside the manager.
        FragmentActivity main = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        HqLoginResponse reply = new HqLoginResponse();
        reply.loginStatus = "http://127.0.0.1:18080/aStocks/news.html";
        reply.upgradeInfo = "发现新版本，建议升级";
        reply.upgradeUrl = "http://127.0.0.1:18080/files/qlmobile.apk";
        EntryMainTipManager.getInstance().setLoginResp(reply);
        EntryMainTipManager.getInstance().init(main);

        // getNextStartedActivity gives null when nothing was started, so a missing notice page
        // fails on the next line with a NullPointerException, not an assertion message.
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(NoticeShowActivity.class.getName(), next.getComponent().getClassName());
        // texts collects the strings in the dialog's view tree, and the upgrade text must be among
        // them; the message prints the dialog, or null when none was shown.
        assertTrue(String.valueOf(ShadowDialog.getLatestDialog()), ShadowDialog.getLatestDialog() != null
                && texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("发现新版本，建议升级"));
    }
}
