package com.obnonia.wealth.main;

import android.app.Activity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;

import com.obnonia.wealth.QuoteScreens.FreshApp;

import static com.obnonia.wealth.QuoteScreens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Q14: the page's goSYSSET opens the settings with the items of settings.cfg; 网络状态 shows the
 * servers the app is connected to (the cert server from the cfg, the quote server from the cert
 * reply).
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
        assertTrue(texts(net).toString(), texts(net).contains("127.0.0.1:18001")
                && texts(net).contains("127.0.0.1:18002"));
    }
}
