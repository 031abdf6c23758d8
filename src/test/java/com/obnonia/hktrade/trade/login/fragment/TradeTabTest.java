package com.obnonia.hktrade.trade.login.fragment;

import android.app.Activity;

import com.obnonia.hktrade.TradeScreens;
import com.obnonia.wealth.QuoteScreens;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;

import java.util.List;

import standin.trade.TradeStandIn;

import static org.junit.Assert.assertTrue;

/**
 * The 交易 tab: its sub-tabs from the cfg, the HK trade login form of the configured broker, the
 * trade home after a login, and back to the form with a notice when the trade server goes away.
 */
@RunWith(QuoteScreens.FreshApp.class)
public class TradeTabTest {

    @Rule
    public final TestRule servers = TradeScreens.servers();

    @Test
    public void showsLoginThenHomeAndDropsBackWhenTheServerGoes() throws Exception {
        Activity main = TradeScreens.tradeTab();
        List<String> texts = QuoteScreens.texts(main);
        assertTrue(texts.toString(), texts.contains("港股交易") && texts.contains("A股交易")
                && texts.contains("港股交易券商") && texts.contains("登录"));

        TradeScreens.login(main, TradeScreens.ACCOUNT, TradeScreens.LOGIN_PWD);
        assertTrue(QuoteScreens.texts(main).toString(), QuoteScreens.texts(main).contains("(**0001)"));

        TradeStandIn.stop();
        TradeScreens.awaitDialog("交易连接已断开", 10000);
        QuoteScreens.tapDialog("确定");
        texts = QuoteScreens.texts(main);
        assertTrue(texts.toString(), texts.contains("登录") && !texts.contains("港币资产"));
    }
}
