package com.obnonia.hktrade.trade.fragment;

import android.app.Activity;

import com.obnonia.hktrade.TradeScreens;
import com.obnonia.wealth.QuoteScreens;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;

import static org.junit.Assert.assertTrue;

/**
 * The trade home's 今日订单: a limit buy under the market waits there as 已报 and holds cash; its
 * 撤单 (confirmed, with the trade password) cancels it and the cash is available again.
 */
@RunWith(QuoteScreens.FreshApp.class)
public class TradeTodayOrderFrgmentTest {

    @Rule
    public final TestRule servers = TradeScreens.servers();

    @Test
    public void waitingOrderIsListedAndRevoked() throws Exception {
        Activity main = TradeScreens.tradeTab();
        TradeScreens.login(main, TradeScreens.ACCOUNT, TradeScreens.LOGIN_PWD);
        TradeScreens.order(main, "买入", "00700", "腾讯控股", "370.000", "100");

        // the frozen cash shows with the positions' next refresh
        assertTrue(QuoteScreens.texts(main).toString(),
                QuoteScreens.waitFor(() -> QuoteScreens.texts(main).contains("462,937.10"), 15000));

        TradeScreens.tapPrefix(main, "今日订单");
        assertTrue(QuoteScreens.texts(main).toString(),
                QuoteScreens.waitFor(() -> QuoteScreens.texts(main).contains("已报"), 10000));
        QuoteScreens.tap(main, "已报");
        QuoteScreens.waitFor(() -> QuoteScreens.texts(main).contains("撤单"), 5000);
        QuoteScreens.tap(main, "撤单");
        QuoteScreens.tapDialog("确定");
        TradeScreens.givePassword();
        assertTrue(QuoteScreens.texts(main).toString(),
                QuoteScreens.waitFor(() -> QuoteScreens.texts(main).contains("已撤"), 15000));

        TradeScreens.tapPrefix(main, "持仓");
        assertTrue(QuoteScreens.texts(main).toString(),
                QuoteScreens.waitFor(() -> QuoteScreens.texts(main).contains("500,000.00"), 15000));
    }
}
