package com.obnonia.hktrade.trade.activity;

import android.app.Activity;

import com.gallenor.hktrade.R;
import com.obnonia.hktrade.TradeScreens;
import com.obnonia.wealth.QuoteScreens;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.android.controller.ActivityController;

import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertTrue;

/**
 * The query lists: after a buy has filled, the home's 成交明细 (from the more dialog) lists
 * today's deal with its side, price and amount; 委托明细 shows the order filled, 资金流水 the cash
 * paid with fees and the balance left, 成交合并 the deal summed, 股票来往 the shares received.
 */
@RunWith(QuoteScreens.FreshApp.class)
public class TradeQueryActivityTest {

    @Rule
    public final TestRule servers = TradeScreens.servers();

    @Test
    public void dealsListShowsTheFilledBuy() throws Exception {
        Activity main = TradeScreens.tradeTab();
        TradeScreens.login(main, TradeScreens.ACCOUNT, TradeScreens.LOGIN_PWD);
        TradeScreens.order(main, "买入", "00700", "腾讯控股", null, "200");

        QuoteScreens.tap(TradeScreens.shown(main.getWindow().getDecorView(), R.id.ll_five));
        QuoteScreens.idle(500);
        QuoteScreens.tapDialog("成交明细");
        ActivityController<TradeQueryActivity> query = QuoteScreens.openNextController(TradeQueryActivity.class);
        assertTrue(QuoteScreens.texts(query.get()).toString(), QuoteScreens.waitFor(
                () -> QuoteScreens.texts(query.get()).contains("腾讯控股"), 20000));
        List<String> texts = QuoteScreens.texts(query.get());
        assertTrue(texts.toString(), texts.contains("成交明细") && texts.contains("买入") && texts.contains("74760.00"));
        query.pause().stop().destroy();

        List<String> entrusts = openQuery(main, false, "委托明细", "腾讯控股");
        assertTrue(entrusts.toString(), entrusts.containsAll(Arrays.asList("已成", "买入", "373.8", "200")));
        // 74,760.00 plus commission 0.03% (22.43) and taxes 0.14% (104.66) of the stand-in's HKD fees
        List<String> flows = openQuery(main, true, "资金流水", "证券买入");
        assertTrue(flows.toString(), flows.containsAll(Arrays.asList("HKD", "-74,887.09", "425,112.91")));
        List<String> merged = openQuery(main, true, "成交合并", "腾讯控股");
        assertTrue(merged.toString(), merged.containsAll(Arrays.asList("买入", "200", "74760.00")));
        List<String> stocks = openQuery(main, true, "股票来往", "腾讯控股");
        assertTrue(stocks.toString(), stocks.containsAll(Arrays.asList("买入", "200", "1,200")));
    }

    /** Opens a query list from the home's entry row (or its more dialog), waits for a row with this text, closes it. */
    private static List<String> openQuery(Activity main, boolean more, String title, String row) {
        if (more) {
            QuoteScreens.tap(TradeScreens.shown(main.getWindow().getDecorView(), R.id.ll_five));
            QuoteScreens.idle(500);
            QuoteScreens.tapDialog(title);
        } else {
            QuoteScreens.tap(main, title);
        }
        ActivityController<TradeQueryActivity> query = QuoteScreens.openNextController(TradeQueryActivity.class);
        assertTrue(QuoteScreens.texts(query.get()).toString(), QuoteScreens.waitFor(
                () -> QuoteScreens.texts(query.get()).contains(row), 20000));
        List<String> texts = QuoteScreens.texts(query.get());
        query.pause().stop().destroy();
        return texts;
    }
}
