/*
 * Opens the trade tab and its A股交易 hub, then checks that the broker cards' texts are shown. It
 * taps 开户 and expects a WebActivity whose url extra matches ZhongTouWebDef's createAccountUrl.
 * That WebActivity's WebView must have loaded the same URL.
 */
package com.obnonia.securities;

import android.app.Activity;
import android.webkit.WebView;

import com.obnonia.hktrade.TradeScreens;
import com.obnonia.wealth.QuoteScreens;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.android.controller.ActivityController;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The A-share broker hub (交易 → A股交易): the brokers of seculist.cfg as cards, and a card's 开户
 * opens that broker's account-opening page.
 */
@RunWith(QuoteScreens.FreshApp.class)
public class AstockTradeHomeFragmentTest {

    @Rule
    public final TestRule servers = TradeScreens.servers();

    @Test
    public void listsBrokersAndOpensTheAccountPage() throws Exception {
        Activity main = TradeScreens.tradeTab();
        QuoteScreens.tap(main, "A股交易");
        // The second of idle lets the hub lay out its cards before their texts are read.
        QuoteScreens.idle(1000);
        List<String> texts = QuoteScreens.texts(main);
        assertTrue(texts.toString(), texts.contains("合作券商一") && texts.contains("合作券商二")
                && texts.contains("A股网上开户,手机炒股"));

        // tap picks the first shown view in layout order whose text is exactly 开户, so with several
        // cards the first card's button is the one used.
        QuoteScreens.tap(main, "开户");
        ActivityController<WebActivity> web = QuoteScreens.openNextController(WebActivity.class);
        String url = new ZhongTouWebDef().createAccountUrl();
        // The URL has to match twice: once as the intent extra the app passed, and once as what
        // the page's WebView last loaded.
        assertEquals(url, web.get().getIntent().getStringExtra("url"));
        WebView page = QuoteScreens.first(web.get().getWindow().getDecorView(), WebView.class);
        assertEquals(url, shadowOf(page).getLastLoadedUrl());
    }
}
