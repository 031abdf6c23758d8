package com.obnonia.hktrade.trade.activity;

import android.app.Activity;

import com.gallenor.hktrade.R;
import com.obnonia.hktrade.TradeScreens;
import com.obnonia.wealth.QuoteScreens;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.android.controller.ActivityController;

import java.util.List;

import static org.junit.Assert.assertTrue;

/**
 * The query lists: after a buy has filled, the home's 成交明细 (from the more dialog) lists
 * today's deal with its side, price and amount.
 */
@RunWith(QuoteScreens.FreshApp.class)
public class TradeQueryActivityTest {

    @Before
    public void setUp() throws Exception {
        TradeScreens.startServers();
    }

    @After
    public void tearDown() {
        TradeScreens.stopServers();
    }

    @Test
    public void dealsListShowsTheFilledBuy() throws Exception {
        Activity main = TradeScreens.tradeTab();
        TradeScreens.login(main, TradeScreens.ACCOUNT, TradeScreens.LOGIN_PWD);
        TradeScreens.order(main, "买入", "00700", "腾讯控股", null, "200");

        QuoteScreens.tap(TradeScreens.shown(main.getWindow().getDecorView(), R.id.ll_five));
        QuoteScreens.idle(500);
        QuoteScreens.tapDialog("成交明细");
        ActivityController<TradeQueryActivity> query = TradeScreens.openNext(TradeQueryActivity.class);
        assertTrue(QuoteScreens.texts(query.get()).toString(), QuoteScreens.waitFor(
                () -> QuoteScreens.texts(query.get()).contains("腾讯控股"), 20000));
        List<String> texts = QuoteScreens.texts(query.get());
        assertTrue(texts.toString(), texts.contains("成交明细") && texts.contains("买入") && texts.contains("74760.00"));
    }
}
