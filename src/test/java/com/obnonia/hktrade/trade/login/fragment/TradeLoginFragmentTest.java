package com.obnonia.hktrade.trade.login.fragment;

import android.app.Activity;

import com.obnonia.hktrade.TradeScreens;
import com.obnonia.wealth.QuoteScreens;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;

import static org.junit.Assert.assertTrue;

/**
 * The trade login form: the server's refusal of a wrong login password is shown, and the right
 * one opens the trade home of that account.
 */
@RunWith(QuoteScreens.FreshApp.class)
public class TradeLoginFragmentTest {

    @Rule
    public final TestRule servers = TradeScreens.servers();

    @Test
    public void wrongPasswordIsRefusedAndTheRightOneLogsIn() throws Exception {
        Activity main = TradeScreens.tradeTab();
        TradeScreens.submitLogin(main.getWindow().getDecorView(), TradeScreens.ACCOUNT, "999999");
        TradeScreens.awaitDialog("登录密码错误", 10000);
        QuoteScreens.tapDialog("确定");
        assertTrue(QuoteScreens.texts(main).toString(), !QuoteScreens.texts(main).contains("港币资产"));

        TradeScreens.login(main, TradeScreens.ACCOUNT, TradeScreens.LOGIN_PWD);
        assertTrue(QuoteScreens.texts(main).toString(), QuoteScreens.texts(main).contains("(**0001)"));
    }
}
