package com.obnonia.wealth.main;

import android.app.Activity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;

import com.gallenor.base.utils.QLSpUtils;
import com.obnonia.wealth.QuoteScreens.FreshApp;
import com.obnonia.wealth.R;
import com.obnonia.wealth.net.NettyManager;

import static com.obnonia.wealth.QuoteScreens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The page's goSYSSET opens the settings with the items of settings.cfg; 网络状态 shows the
 * servers the app is connected to (the cert server from the cfg, the quote server from the cert
 * reply, of whose two the first to answer wins); 主站设置 offers both, and picking the other one
 * reconnects both quote links to it and keeps the choice for the next start.
 */
@RunWith(FreshApp.class)
public class SettingsTest {

    @Rule
    public final TestRule servers = servers();

    @Test
    public void settingsListAndNetworkStatusShowConnectedServers() throws Exception {
        Activity main = main();
        h5(main, "goSYSSET", "[]");
        Activity settings = openNext(QLgSettingActivity.class);
        assertTrue(texts(settings).toString(), texts(settings).containsAll(
                java.util.Arrays.asList("设置", "换肤", "主站设置", "网络状态", "盘后分时")));

        tap(settings, "网络状态");
        Activity net = openNext(QlgNetWorkActivity.class);
        assertEquals("网络状态", texts(net).get(0));
        String hq = NettyManager.getInstance().createHqNet().getConnectAddr();
        assertTrue(hq + " " + texts(net), texts(net).contains("127.0.0.1:18001") && texts(net).contains(hq)
                && java.util.Arrays.asList("127.0.0.1:18002", "127.0.0.1:18005").contains(hq));
        net.finish();
        returnTo(settings);

        tap(settings, "主站设置");
        Activity station = openNext(QlgMainStationActivity.class);
        tapId(station, R.id.iv_switch);
        tap(station, "未设置");
        String addr = hq.equals("127.0.0.1:18002") ? "127.0.0.1:18005" : "127.0.0.1:18002";
        String name = hq.equals("127.0.0.1:18002") ? "行情备站" : "行情主站";
        tapDialog(name + "(" + addr + ")");
        assertTrue("quote links not on the chosen server", waitFor(() ->
                addr.equals(NettyManager.getInstance().createHqNet().getConnectAddr())
                && addr.equals(NettyManager.getInstance().createHqNet1().getConnectAddr()), 15000));
        assertEquals(addr + "|" + name, QLSpUtils.getInstance().getString("switch_addr_hq"));
        station.finish();
        returnTo(settings);
        tap(settings, "网络状态");
        net = openNext(QlgNetWorkActivity.class);
        assertTrue(texts(net).toString(), texts(net).containsAll(java.util.Arrays.asList(name, addr)));
    }
}
