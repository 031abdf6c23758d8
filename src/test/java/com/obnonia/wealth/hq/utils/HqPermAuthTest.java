package com.obnonia.wealth.hq.utils;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.webkit.WebView;
import android.widget.EditText;

import com.obnonia.wealth.QuoteScreens.FreshApp;
import com.obnonia.wealth.R;
import com.obnonia.wealth.app.QlgHqApp;
import com.obnonia.wealth.base.WebViewActivity;
import com.obnonia.wealth.hq.activity.QLHqLoginActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static com.obnonia.wealth.QuoteScreens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The quote permissions of the login reply gate the pages. The guest (only 31) who taps
 * 美股 is sent to the quote login and stays on 沪深; after logging in as the user with 31,49 the
 * 美股 page opens with its index head, 港股 opens with the delayed-data notice (31 without 32/79),
 * and 策略选股 shows the pool's intro page, as the user lacks 131 and 134.
 */
@RunWith(FreshApp.class)
public class HqPermAuthTest {

    @Rule
    public final TestRule servers = servers();

    @Test
    public void quotePermissionsGateUsHkAndStockPool() throws Exception {
        Activity main = main();
        tap(main, "行情");
        assertTrue(texts(main).toString(), waitFor(() -> texts(main).contains("3068.35"), 10000));
        ViewPager pager = main.findViewById(R.id.viewPager);

        tap(main, "美股");
        Activity login = openNext(QLHqLoginActivity.class);
        assertEquals("the pager stays on 沪深", 0, pager.getCurrentItem());
        assertFalse(texts(main).toString(), texts(main).contains("39056.39")); // 道琼斯 of the 美股 head

        ((EditText) login.findViewById(R.id.et_user)).setText("13900139000");
        ((EditText) login.findViewById(R.id.et_pwd)).setText("654321");
        tapId(login, R.id.btn_login);
        assertTrue(texts(login).toString(), waitFor(login::isFinishing, 10000));
        returnTo(main);

        tap(main, "美股");
        assertNull("no gate for a user with 49", shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertTrue(texts(main).toString(), waitFor(() -> texts(main).contains("39056.39"), 10000));

        tap(main, "港股");
        assertEquals("当前港股行情是延迟15分钟数据", ShadowToast.getTextOfLatestToast());

        tap(main, "首页");
        h5(main, "goGeneral", "[\"策略选股\"]");
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getStringExtra("url"), next.getStringExtra("url").contains("introduce/stockPool.html"));

        // An F10 news list of kBaseUrl opens its news through the page bridge; an outside site the user
        // follows a link to gets no app pages through it.
        WebViewActivity web = Robolectric.buildActivity(WebViewActivity.class, new Intent().putExtra("url",
                QlgHqApp.getInstance().kBaseUrl + "aStocks/news.html?_c=600000&_m=1")).setup().get();
        web.openqlwebview("newsdetail.html?_c=600000&id=1");
        idle(300);
        assertEquals(WebViewActivity.class.getName(), shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
        WebView page = first(web.getWindow().getDecorView(), WebView.class);
        shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, "http://news.example/");
        web.openqlwebview("newsdetail.html?_c=600000&id=1");
        idle(300);
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }
}
