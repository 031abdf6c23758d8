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

import static org.junit.Assert.assertTrue;

/**
 * Order entry for sells and changes: a sell at the best bid (373.600, one step under the last
 * 373.800) fills and the position of 1,000 腾讯控股 drops to 900 with the proceeds in cash; a limit
 * sell of 汇丰控股 above the market waits, and its 改单 from 今日订单 (new price and quantity,
 * confirmed with the trade password) shows in the order list.
 */
@RunWith(QuoteScreens.FreshApp.class)
public class TradeSellChangeTest {

    @Rule
    public final TestRule servers = TradeScreens.servers();

    @Test
    public void sellsAtTheBidAndChangesAWaitingSell() throws Exception {
        Activity main = TradeScreens.tradeTab();
        TradeScreens.login(main, TradeScreens.ACCOUNT, TradeScreens.LOGIN_PWD);

        // 500,000 + 37,360.00 - fees 63.51
        TradeScreens.order(main, "卖出", "00700", "腾讯控股", "373.600", "100");
        assertTrue(QuoteScreens.texts(main).toString(), QuoteScreens.waitFor(
                () -> QuoteScreens.texts(main).contains("900") && QuoteScreens.texts(main).contains("537,296.49"), 15000));

        TradeScreens.order(main, "卖出", "00005", "汇丰控股", "63.000", "400");
        TradeScreens.tapPrefix(main, "今日订单");
        assertTrue(QuoteScreens.texts(main).toString(),
                QuoteScreens.waitFor(() -> QuoteScreens.texts(main).contains("已报"), 10000));
        QuoteScreens.tap(main, "已报");
        QuoteScreens.waitFor(() -> QuoteScreens.texts(main).contains("改单"), 5000);
        QuoteScreens.tap(main, "改单");
        ActivityController<TradeBuySellActivity> ticket = QuoteScreens.openNextController(TradeBuySellActivity.class);
        View screen = ticket.get().getWindow().getDecorView();
        // the ticket holds the order (the app drops trailing zeros) and has the stock's quote
        assertTrue(QuoteScreens.texts(ticket.get()).toString(), QuoteScreens.waitFor(
                () -> TradeScreens.anyContains(QuoteScreens.texts(ticket.get()), "0.050")
                        && "63".equals(((EditText) TradeScreens.shown(screen, R.id.et_price)).getText().toString())
                        && "400".equals(((EditText) TradeScreens.shown(screen, R.id.et_amount)).getText().toString()), 10000));
        ((EditText) TradeScreens.shown(screen, R.id.et_price)).setText("63.500");
        ((EditText) TradeScreens.shown(screen, R.id.et_amount)).setText("800");
        assertTrue(QuoteScreens.texts(ticket.get()).toString(), QuoteScreens.waitFor(
                () -> TradeScreens.anyContains(QuoteScreens.texts(ticket.get()), "50,800.00"), 10000));
        TradeScreens.submitOrder(ticket.get());
        TradeScreens.awaitDialog("改单成功", 10000);
        ticket.pause().stop().destroy();

        // back on the home (the list shows prices without trailing zeros), 今日订单 asked again
        TradeScreens.tapPrefix(main, "持仓");
        TradeScreens.tapPrefix(main, "今日订单");
        assertTrue(QuoteScreens.texts(main).toString(), QuoteScreens.waitFor(
                () -> QuoteScreens.texts(main).contains("63.5") && QuoteScreens.texts(main).contains("800")
                        && !QuoteScreens.texts(main).contains("400"), 10000));
    }
}
