package com.obnonia.hktrade.trade.login.manager;

import android.app.Activity;

import com.obnonia.hktrade.TradeScreens;
import com.obnonia.hktrade.common.net_netty.HK_NettyManager;
import com.obnonia.wealth.QuoteScreens;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import io.netty.channel.Channel;

import static org.junit.Assert.assertTrue;

/**
 * Keeping the session: the trade connection drops while the HK trade page is not shown (the
 * A股交易 tab is); back on the page the app logs in again by itself with the stored session, so
 * the next order goes through and no disconnect notice is shown.
 */
@RunWith(QuoteScreens.FreshApp.class)
public class TradeReLoginManagerTest {

    @Rule
    public final TestRule servers = TradeScreens.servers();

    @Test
    public void droppedConnectionIsRestoredSilently() throws Exception {
        Activity main = TradeScreens.tradeTab();
        TradeScreens.login(main, TradeScreens.ACCOUNT, TradeScreens.LOGIN_PWD);
        QuoteScreens.tap(main, "A股交易");

        // the network goes away under the open trade connection
        Channel channel = ReflectionHelpers.getField(HK_NettyManager.getInstance().getHKNet(), "channel");
        channel.close().syncUninterruptibly();
        QuoteScreens.idle(1000);
        assertTrue(!HK_NettyManager.getInstance().is_Connect());

        QuoteScreens.tap(main, "港股交易");
        assertTrue(QuoteScreens.waitFor(() -> HK_NettyManager.getInstance().is_Connect(), 15000));
        TradeScreens.order(main, "买入", "00700", "腾讯控股", null, "100");
        assertTrue(ShadowDialog.getShownDialogs().toString(), !TradeScreens.anyContains(dialogsTexts(), "交易连接已断开"));
    }

    private static java.util.List<String> dialogsTexts() {
        java.util.List<String> out = new java.util.ArrayList<>();
        for (android.app.Dialog d : ShadowDialog.getShownDialogs()) {
            out.addAll(QuoteScreens.texts(d.getWindow().getDecorView()));
        }
        return out;
    }
}
