package com.obnonia.wealth.common.net;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.gallenor.base.bean.StockInfo;
import com.obnonia.wealth.QuoteScreens.FreshApp;
import com.obnonia.wealth.hq.widget.StockItemView;
import com.obnonia.wealth.net.HqNet;
import com.obnonia.wealth.net.NettyManager;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.util.ReflectionHelpers;

import io.netty.channel.Channel;

import static com.obnonia.wealth.QuoteScreens.*;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The phone loses its network while 行情 is shown, so the cert and quote links drop; when the
 * system reports the network back (CONNECTIVITY_ACTION), the app logs in again by itself, both
 * quote links are up again and the index head is filled by a fresh answer of the quote server.
 */
@RunWith(FreshApp.class)
public class NetworkChangedReceiverTest {

    @Rule
    public final TestRule servers = servers();

    @Test
    public void quoteLinksComeBackWithTheNetwork() throws Exception {
        Activity main = main();
        tap(main, "行情");
        assertTrue(texts(main).toString(), waitFor(() -> texts(main).contains("3068.35"), 10000));
        StockItemView head = first(main.getWindow().getDecorView(), StockItemView.class);
        StockInfo shown = head.getStockInfo();

        // the network goes away: the cert and quote links drop and the system reports no network
        NettyManager nets = NettyManager.getInstance();
        HqNet hq = nets.createHqNet();
        HqNet hq1 = nets.createHqNet1();
        for (HqNet net : new HqNet[]{nets.createCertNet(), hq, hq1}) {
            Channel channel = ReflectionHelpers.getField(net, "channel");
            if (channel != null) {
                channel.close().syncUninterruptibly();
            }
        }
        network(false);
        idle(2500);
        assertTrue(!hq.isConnect() && !hq1.isConnect());

        // the network comes back: links up again, and the head is answered anew
        network(true);
        assertTrue(waitFor(() -> hq.isConnect() && hq1.isConnect(), 15000));
        assertTrue(texts(main).toString(), waitFor(() -> head.getStockInfo() != shown
                && texts(main).contains("3068.35"), 10000));
    }

    /** What the system does when the mobile network goes away or comes back. */
    private static void network(boolean up) {
        Application app = RuntimeEnvironment.getApplication();
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo mobile = ShadowNetworkInfo.newInstance(up ? NetworkInfo.DetailedState.CONNECTED
                : NetworkInfo.DetailedState.DISCONNECTED, ConnectivityManager.TYPE_MOBILE, 0, true, up);
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, mobile);
        shadowOf(cm).setActiveNetworkInfo(up ? mobile : null);
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        idle(1000);
    }
}
