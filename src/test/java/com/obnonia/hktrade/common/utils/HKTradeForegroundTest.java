package com.obnonia.hktrade.common.utils;

import android.app.Activity;

import androidx.test.platform.app.InstrumentationRegistry;

import com.obnonia.hktrade.TradeScreens;
import com.obnonia.wealth.QuoteScreens;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;

import static org.junit.Assert.assertTrue;

/**
 * Auto-logout: with the app in the background longer than the stored login time, the trade
 * login ends; back in front the user is told so and sees the login form.
 */
@RunWith(QuoteScreens.FreshApp.class)
public class HKTradeForegroundTest {

    @Rule
    public final TestRule servers = TradeScreens.servers();

    @Test
    public void backgroundLongerThanTheLoginTimeLogsOut() throws Exception {
        Activity main = TradeScreens.tradeTab();
        TradeScreens.login(main, TradeScreens.ACCOUNT, TradeScreens.LOGIN_PWD);
        // the stored login time (the settings' list offers 5 minutes and more; one keeps this short)
        SPUtils.getInstance(main).putInt("loginingTime", 1);

        InstrumentationRegistry.getInstrumentation().callActivityOnPause(main);
        QuoteScreens.idle(65000);
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(main);

        TradeScreens.awaitDialog("长时间未操作，交易已自动退出", 5000);
        QuoteScreens.tapDialog("确定");
        assertTrue(QuoteScreens.texts(main).toString(), QuoteScreens.waitFor(
                () -> QuoteScreens.texts(main).contains("登录") && !QuoteScreens.texts(main).contains("港币资产"), 5000));
    }
}
