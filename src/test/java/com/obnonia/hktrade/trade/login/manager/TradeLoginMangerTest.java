package com.obnonia.hktrade.trade.login.manager;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;

import com.gallenor.hktrade.R;
import com.obnonia.hktrade.TradeScreens;
import com.obnonia.hktrade.trade.activity.TradeChangeLoginPasswordActivity;
import com.obnonia.wealth.QuoteScreens;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The password checks after a trade login: a first login (100003) is made to change its initial
 * password, which the server then takes; a password about to expire (100004) is told and may be
 * changed later, and the user gets in.
 */
@RunWith(QuoteScreens.FreshApp.class)
public class TradeLoginMangerTest {

    @Rule
    public final TestRule servers = TradeScreens.servers();

    @Test
    public void firstLoginChangesPasswordAndExpiringOneIsTold() throws Exception {
        Activity main = TradeScreens.tradeTab();
        TradeScreens.submitLogin(main.getWindow().getDecorView(), "100003", "111111");
        QuoteScreens.waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null, 20000);
        ActivityController<TradeChangeLoginPasswordActivity> change = QuoteScreens.openNextController(TradeChangeLoginPasswordActivity.class);
        TradeScreens.awaitDialog("当前密码是原始密码", 5000);
        QuoteScreens.tapDialog("确定");
        View form = change.get().getWindow().getDecorView();
        ((EditText) TradeScreens.shown(form, R.id.et_original)).setText("111111");
        ((EditText) TradeScreens.shown(form, R.id.et_new1)).setText("654321");
        ((EditText) TradeScreens.shown(form, R.id.et_new2)).setText("654321");
        QuoteScreens.tap(TradeScreens.shown(form, R.id.btn_sure));
        assertTrue(QuoteScreens.texts(change.get()).toString(), QuoteScreens.waitFor(() -> change.get().isFinishing(), 10000));
        assertTrue(ShadowToast.getTextOfLatestToast(), "密码修改成功".equals(ShadowToast.getTextOfLatestToast()));
        change.pause().stop().destroy();
        assertTrue(QuoteScreens.texts(main).toString(), QuoteScreens.texts(main).contains("港币资产"));

        // the server took the new password: the next login with it is not asked to change again
        TradeScreens.logout(main);
        TradeScreens.login(main, "100003", "654321");
        QuoteScreens.idle(1000);
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() == null);

        TradeScreens.logout(main);
        TradeScreens.submitLogin(main.getWindow().getDecorView(), "100004", "111111");
        TradeScreens.awaitDialog("您的密码将于4天后过期", 20000);
        QuoteScreens.tapDialog("以后再说");
        assertTrue(QuoteScreens.texts(main).toString(),
                QuoteScreens.waitFor(() -> QuoteScreens.texts(main).contains("港币资产"), 10000));
    }
}
