package com.obnonia.hktrade.trade.fragment;

import android.app.Activity;
import android.graphics.drawable.GradientDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.gallenor.hktrade.R;
import com.obnonia.hktrade.TradeScreens;
import com.obnonia.wealth.QuoteScreens;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The trade home: the account's assets by currency (cash plus positions at the quote), the
 * positions of the chosen market tag, and the entries of the more dialog.
 */
@RunWith(QuoteScreens.FreshApp.class)
public class TradeHomeFrgmentTest {

    @Rule
    public final TestRule servers = TradeScreens.servers();

    @Test
    public void showsAssetsPositionsByMarketAndEntries() throws Exception {
        Activity main = TradeScreens.tradeTab();
        TradeScreens.login(main, TradeScreens.ACCOUNT, TradeScreens.LOGIN_PWD);
        // HKD: 500,000 cash + 1,000 x 373.8 + 2,000 x 62.7
        assertTrue(QuoteScreens.texts(main).toString(),
                QuoteScreens.waitFor(() -> QuoteScreens.texts(main).contains("999,200.00"), 10000));
        List<String> texts = QuoteScreens.texts(main);
        assertTrue(texts.toString(), texts.contains("港币资产") && texts.contains("美元资产") && texts.contains("人民币资产")
                && texts.contains("腾讯控股") && texts.contains("汇丰控股") && texts.contains("持仓(2)"));
        // the exchange rates of 0x2503 against the shown currency
        assertTrue(QuoteScreens.texts(main).toString(),
                QuoteScreens.waitFor(() -> TradeScreens.anyContains(QuoteScreens.texts(main), "USD/HKD: "), 10000));

        QuoteScreens.tap(main, "美股");
        assertTrue(QuoteScreens.texts(main).toString(),
                QuoteScreens.waitFor(() -> QuoteScreens.texts(main).contains("苹果"), 10000));
        assertTrue(QuoteScreens.texts(main).toString(), !QuoteScreens.texts(main).contains("腾讯控股"));
        // the chosen tag has the selected border, the others the plain one
        assertEquals(0xFFE8F0FC, tagFill(main, "美股"));
        assertEquals(0xFFFFFFFF, tagFill(main, "港股"));

        QuoteScreens.tap(main, "港股");
        QuoteScreens.tap(TradeScreens.shown(main.getWindow().getDecorView(), R.id.ll_five));
        QuoteScreens.idle(500);
        QuoteScreens.tapDialog("银行转账");
        assertEquals("银行转账暂未开通", ShadowToast.getTextOfLatestToast());
    }

    /** The fill colour of the market tag with this name. */
    private static int tagFill(Activity main, String name) {
        View tag = QuoteScreens.find(main.getWindow().getDecorView(), name);
        while (!(tag.getParent() instanceof RecyclerView)) {
            tag = (View) tag.getParent();
        }
        return ((GradientDrawable) tag.getBackground()).getColor().getDefaultColor();
    }
}
