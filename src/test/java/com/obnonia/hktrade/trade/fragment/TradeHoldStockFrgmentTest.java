package com.obnonia.hktrade.trade.fragment;

import android.app.Activity;
import android.view.View;

import com.gallenor.hktrade.R;
import com.obnonia.hktrade.TradeScreens;
import com.obnonia.hktrade.trade.activity.TradeBuySellActivity;
import com.obnonia.wealth.QuoteScreens;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.android.controller.ActivityController;

import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The trade home's 持仓 list: a position's market value, quantity, price/cost and profit/loss at
 * the quote; tapping its row opens the quick menu, whose 卖出 opens the sell ticket for it.
 */
@RunWith(QuoteScreens.FreshApp.class)
public class TradeHoldStockFrgmentTest {

    @Rule
    public final TestRule servers = TradeScreens.servers();

    @Test
    public void positionRowShowsFiguresAndSellsFromItsMenu() throws Exception {
        Activity main = TradeScreens.tradeTab();
        TradeScreens.login(main, TradeScreens.ACCOUNT, TradeScreens.LOGIN_PWD);
        // 1,000 00700 at cost 320.500, last 373.800: worth 373,800.00, up 53,300 (16.63%), trailing zeros trimmed
        assertTrue(QuoteScreens.texts(main).toString(),
                QuoteScreens.waitFor(() -> QuoteScreens.texts(main).contains("373,800.00"), 10000));
        List<String> texts = QuoteScreens.texts(main);
        int row = texts.indexOf("腾讯控股");
        assertEquals(texts.toString(), Arrays.asList("腾讯控股", "00700 HKD", "373,800.00", "1,000", "373.8", "320.5",
                "+53,300", "+16.63%"), texts.subList(row, row + 8));

        // the row opens its menu; its 卖出 opens the sell ticket for the position
        QuoteScreens.tap(main, "腾讯控股");
        View menu = TradeScreens.shown(main.getWindow().getDecorView(), R.id.secondView);
        assertEquals(Arrays.asList("分时", "买入", "卖出"), QuoteScreens.texts(menu));
        QuoteScreens.tap(QuoteScreens.find(menu, "卖出"));
        ActivityController<TradeBuySellActivity> ticket = QuoteScreens.openNextController(TradeBuySellActivity.class);
        assertTrue(QuoteScreens.texts(ticket.get()).toString(), QuoteScreens.waitFor(() ->
                String.join("", QuoteScreens.texts(ticket.get())).replaceAll("[\\s\\u00a0]", "").contains("可卖数量1,000"),
                10000));
        List<String> sell = QuoteScreens.texts(ticket.get());
        assertTrue(sell.toString(), sell.contains("港股卖出") && sell.contains("00700") && sell.contains("腾讯控股"));
        ticket.pause().stop().destroy();
    }
}
