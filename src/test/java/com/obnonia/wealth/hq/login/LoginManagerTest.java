package com.obnonia.wealth.hq.login;

import com.obnonia.wealth.QuoteScreens.FreshApp;
import com.obnonia.wealth.net.NettyManager;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import io.netty.channel.Channel;

import static com.obnonia.wealth.QuoteScreens.*;
import static org.junit.Assert.assertTrue;

/**
 * When the quote link drops while the app is shown, the user is told that the quote connection
 * failed.
 */
@RunWith(FreshApp.class)
public class LoginManagerTest {

    @Rule
    public final TestRule servers = servers();

    @Test
    public void droppedQuoteLinkIsTold() throws Exception {
        main();
        Channel channel = ReflectionHelpers.getField(NettyManager.getInstance().createHqNet(), "channel");
        channel.close().syncUninterruptibly();
        assertTrue(waitFor(() -> ShadowToast.showedToast("连接行情失败,请检查您的网络"), 10000));
    }
}
