/*
 * Logs in through the 交易 tab, opens trade settings from the home's gear and changes first the
 * login and then the trade password, each through the change helper. Each change must end with the
 * expected toast and its form finishing. After 退出登录, the old login password must bring up an error
 * dialog and the new one must reach the trade home. The settings controller is shared across the
 * steps and only destroyed after logout.
 */
package com.obnonia.hktrade.trade.activity;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;

import com.gallenor.hktrade.R;
import com.obnonia.hktrade.TradeScreens;
import com.obnonia.wealth.QuoteScreens;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertTrue;

/**
 * Trade settings' password rows ([146,30]): the login and then the trade password are changed,
 * each with the app's success answer; after 退出登录 the old login password is refused and the new
 * one logs in.
 */
@RunWith(QuoteScreens.FreshApp.class)
public class TradeChangePasswordTest {

    @Rule
    public final TestRule servers = TradeScreens.servers();

    @Test
    public void changesPasswordsAndLogsInWithTheNewOne() throws Exception {
        Activity main = TradeScreens.tradeTab();
        TradeScreens.login(main, TradeScreens.ACCOUNT, TradeScreens.LOGIN_PWD);
        QuoteScreens.tap(TradeScreens.shown(main.getWindow().getDecorView(), R.id.iv_setting));
        ActivityController<TradeSettingActivity> settings = QuoteScreens.openNextController(TradeSettingActivity.class);

        // The login password changes first; the trade change still uses TRADE_PWD as its old
        // value, since only the login password has changed by then.
        change(settings, "修改登录密码", TradeChangeLoginPasswordActivity.class, TradeScreens.LOGIN_PWD, "135790", "密码修改成功");
        change(settings, "修改交易密码", TradeChangeTradePasswordActivity.class, TradeScreens.TRADE_PWD, "246801", "交易密码修改成功");

        QuoteScreens.tap(settings.get(), "退出登录");
        settings.pause().stop().destroy();
        assertTrue(QuoteScreens.texts(main).toString(), QuoteScreens.waitFor(
                () -> QuoteScreens.texts(main).contains("登录") && !QuoteScreens.texts(main).contains("港币资产"), 5000));
        // submitLogin is used rather than login because login asserts that the trade home shows,
        // which must not happen with the old password.
        TradeScreens.submitLogin(main.getWindow().getDecorView(), TradeScreens.ACCOUNT, TradeScreens.LOGIN_PWD);
        TradeScreens.awaitDialog("登录密码错误", 15000);
        QuoteScreens.tapDialog("确定");
        // The new login password from the first change must now reach the trade home.
        TradeScreens.login(main, TradeScreens.ACCOUNT, "135790");
    }

    /** Opens a password row of the settings, changes old to the new password, waits for the answer. */
    private static <T extends Activity> void change(ActivityController<TradeSettingActivity> settings, String row,
            Class<T> screen, String old, String pwd, String answer) {
        QuoteScreens.tap(settings.get(), row);
        // Pauses the settings as a device would before the form opens; the settings are resumed at
        // the end of this method.
        settings.pause();
        ActivityController<T> form = QuoteScreens.openNextController(screen);
        View v = form.get().getWindow().getDecorView();
        ((EditText) TradeScreens.shown(v, R.id.et_original)).setText(old);
        ((EditText) TradeScreens.shown(v, R.id.et_new1)).setText(pwd);
        ((EditText) TradeScreens.shown(v, R.id.et_new2)).setText(pwd);
        // The new password is typed twice, in et_new1 and et_new2, before 确定 is tapped.
        QuoteScreens.tap(TradeScreens.shown(v, R.id.btn_sure));
        // Waits for both the given toast text and the form finishing; on timeout the message shows
        // the latest toast and the form's texts.
        assertTrue(ShadowToast.getTextOfLatestToast() + " " + QuoteScreens.texts(form.get()),
                QuoteScreens.waitFor(() -> answer.equals(ShadowToast.getTextOfLatestToast()) && form.get().isFinishing(), 10000));
        form.pause().stop().destroy();
        // Resumes the settings so the next row tap or 退出登录 runs on a resumed screen.
        settings.resume();
    }
}
