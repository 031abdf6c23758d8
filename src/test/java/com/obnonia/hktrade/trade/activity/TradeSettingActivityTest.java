/*
 * Opens trade settings from the logged-in home through the gear, checks the broker, account and
 * default auto-logout time, then picks a new time on the picker screen and logs out. Robolectric
 * runs each activity under its own controller and does not pass the picker's result back by
 * itself, so the test keeps the intent settings started, pauses settings, finishes the picker,
 * hands its result to settings, and only then resumes settings.
 */
package com.obnonia.hktrade.trade.activity;

import android.app.Activity;
import android.content.Intent;

import com.gallenor.hktrade.R;
import com.obnonia.hktrade.TradeScreens;
import com.obnonia.wealth.QuoteScreens;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.List;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Trade settings from the home's gear: broker and account, the auto-logout time picked in its
 * list shows on the settings, and 退出登录 leaves the trade home for the login form.
 */
@RunWith(QuoteScreens.FreshApp.class)
public class TradeSettingActivityTest {

    @Rule
    public final TestRule servers = TradeScreens.servers();

    @Test
    public void picksAutoLogoutTimeAndLogsOut() throws Exception {
        Activity main = TradeScreens.tradeTab();
        TradeScreens.login(main, TradeScreens.ACCOUNT, TradeScreens.LOGIN_PWD);
        QuoteScreens.tap(TradeScreens.shown(main.getWindow().getDecorView(), R.id.iv_setting));
        ActivityController<TradeSettingActivity> settings = QuoteScreens.openNextController(TradeSettingActivity.class);
        List<String> texts = QuoteScreens.texts(settings.get());
        assertTrue(texts.toString(), texts.contains("港股交易券商") && texts.contains(TradeScreens.ACCOUNT)
                && texts.contains("15分钟"));

        QuoteScreens.tap(TradeScreens.shown(settings.get().getWindow().getDecorView(), R.id.rl_loginouttime));
        // Peeking leaves the started intent in place; receiveResult needs it later to match the
        // picker's result to this request.
        Intent asked = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
        settings.pause();
        ActivityController<TradeTimeLinessActvity> times = QuoteScreens.openNextController(TradeTimeLinessActvity.class);
        QuoteScreens.tap(times.get(), "5分钟");
        // Tapping a time finishes the picker, which carries the choice in its result.
        assertTrue(times.get().isFinishing());
        times.pause();
        // The result goes in while settings is paused and is followed by its resume, as a real
        // return from the picker would happen.
        shadowOf(settings.get()).receiveResult(asked, shadowOf(times.get()).getResultCode(),
                shadowOf(times.get()).getResultIntent());
        settings.resume();
        times.stop().destroy();
        assertTrue(QuoteScreens.texts(settings.get()).toString(), QuoteScreens.texts(settings.get()).contains("5分钟"));

        QuoteScreens.tap(settings.get(), "退出登录");
        // Logging out finishes settings; the home underneath must then show the login form instead
        // of the assets.
        assertTrue(settings.get().isFinishing());
        settings.pause().stop().destroy();
        assertTrue(QuoteScreens.texts(main).toString(), QuoteScreens.waitFor(
                () -> QuoteScreens.texts(main).contains("登录") && !QuoteScreens.texts(main).contains("港币资产"), 5000));
    }
}
