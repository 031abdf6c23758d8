package com.obnonia.hktrade.trade.login.fragment;

import android.app.Activity;

import com.obnonia.hktrade.TradeScreens;
import com.obnonia.hktrade.app.QLHKMobileApp;
import com.obnonia.hktrade.trade.login.activity.HKTradeLoginActivity;
import com.obnonia.wealth.QuoteScreens;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.android.controller.ActivityController;

import java.util.List;

import static org.junit.Assert.assertTrue;

/**
 * Broker choice, as a build without a fixed broker (code 0) shows it: the 交易 tab lists the
 * brokers of trade_server0.json, and tapping one opens the trade login for that broker.
 */
@RunWith(QuoteScreens.FreshApp.class)
public class TradeQsChooseFragmentTest {

    @Rule
    public final TestRule servers = TradeScreens.servers();

    @Test
    public void listsBrokersAndOpensTheChosenOnesLogin() throws Exception {
        Activity main = QuoteScreens.main();
        // what BrokersCfg sets for a build without a fixed broker
        QLHKMobileApp.getInstance().qsdm = 0;
        QuoteScreens.tap(main, "交易");
        QuoteScreens.idle(1500);
        List<String> texts = QuoteScreens.texts(main);
        assertTrue(texts.toString(), texts.contains("选择券商") && texts.contains("港股交易券商"));

        QuoteScreens.tap(main, "港股交易券商");
        ActivityController<HKTradeLoginActivity> login = QuoteScreens.openNextController(HKTradeLoginActivity.class);
        texts = QuoteScreens.texts(login.get());
        assertTrue(texts.toString(), texts.contains("港股交易券商") && texts.contains("登录"));
    }
}
