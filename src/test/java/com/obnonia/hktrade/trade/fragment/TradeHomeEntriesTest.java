package com.obnonia.hktrade.trade.fragment;

import android.app.Activity;
import android.view.View;

import com.gallenor.hktrade.R;
import com.obnonia.hktrade.TradeScreens;
import com.obnonia.hktrade.trade.activity.TradeBuySellActivity;
import com.obnonia.hktrade.trade.activity.TradeQueryActivity;
import com.obnonia.hktrade.trade.ipo.IPOQueryActivity;
import com.obnonia.hktrade.widget.SecondaryTansactionView;
import com.obnonia.wealth.QuoteScreens;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Every entry the trade home offers for this broker (trade_server103.json), market tag by market
 * tag, in its row and its more dialog: each opens the screen its name says, with its title (an
 * order ticket's is the market's name and the order kind's) and its buy or sell button, or shows
 * the app's message for an entry not yet offered.
 */
@RunWith(QuoteScreens.FreshApp.class)
public class TradeHomeEntriesTest {
    /** entry, screen (null: a message), title (a ticket's follows the market's name) or message */
    private static final Object[][] ENTRIES = {
            {"买入", TradeBuySellActivity.class, "买入"},
            {"卖出", TradeBuySellActivity.class, "卖出"},
            {"撤单/改单", TradeQueryActivity.class, "可撤/可改订单"},
            {"委托明细", TradeQueryActivity.class, "委托明细"},
            {"成交明细", TradeQueryActivity.class, "成交明细"},
            {"成交合并", TradeQueryActivity.class, "成交合并"},
            {"资金流水", TradeQueryActivity.class, "资金流水"},
            {"股票来往", TradeQueryActivity.class, "股票来往"},
            {"新股认购", IPOQueryActivity.class, "港股新股查询"},
            {"暗盘买入", TradeBuySellActivity.class, "暗盘买入"},
            {"暗盘卖出", TradeBuySellActivity.class, "暗盘卖出"},
            // a strategy ticket shows its 条件类型; its title is the market's name alone
            {"条件买入", TradeBuySellActivity.class, ""},
            {"条件卖出", TradeBuySellActivity.class, ""},
            {"银行转账", null, "银行转账暂未开通"},
    };

    @Rule
    public final TestRule servers = TradeScreens.servers();

    @Test
    public void everyEntryOpensWhatItsNameSays() throws Exception {
        Activity main = TradeScreens.tradeTab();
        TradeScreens.login(main, TradeScreens.ACCOUNT, TradeScreens.LOGIN_PWD);
        View row = QuoteScreens.first(main.getWindow().getDecorView(), SecondaryTansactionView.class);
        String[] markets = {"港股", "美股", "沪股通", "深股通"};
        int[] counts = {ENTRIES.length, 8, 5, 5}; // the markets' next_trades in the broker's config
        for (int m = 0; m < markets.length; m++) {
            String market = markets[m];
            QuoteScreens.tap(main, market);
            List<String> rowNames = QuoteScreens.texts(row);
            List<String> offered = new ArrayList<>(rowNames);
            if (row.findViewById(R.id.ll_five).isShown()) {
                openMore(row);
                offered.addAll(QuoteScreens.dialogTexts());
                ShadowDialog.getLatestDialog().dismiss();
            }
            assertEquals(market + " offers " + offered, counts[m], offered.size());
            for (String name : offered) {
                Object[] e = entry(name);
                if (rowNames.contains(name)) {
                    QuoteScreens.tap(QuoteScreens.find(row, name));
                } else {
                    openMore(row);
                    QuoteScreens.tapDialog(name);
                }
                if (e[1] == null) {
                    assertEquals(name, e[2], ShadowToast.getTextOfLatestToast());
                    continue;
                }
                @SuppressWarnings("unchecked")
                ActivityController<? extends Activity> screen = QuoteScreens.openNextController((Class<? extends Activity>) e[1]);
                List<String> texts = QuoteScreens.texts(screen.get());
                boolean ticket = e[1] == TradeBuySellActivity.class;
                assertTrue(market + " " + name + ": " + texts, texts.contains(ticket ? market + e[2] : e[2]) && (!ticket
                        || texts.contains(name.endsWith("卖出") ? "卖    出" : "买入") && texts.contains("条件类型") == name.startsWith("条件")));
                screen.pause().stop().destroy();
            }
        }
    }

    private static void openMore(View row) {
        QuoteScreens.tap(TradeScreens.shown(row, R.id.ll_five));
        QuoteScreens.idle(500);
    }

    private static Object[] entry(String name) {
        for (Object[] e : ENTRIES) {
            if (e[0].equals(name)) {
                return e;
            }
        }
        throw new AssertionError("entry not in the table: " + name);
    }
}
