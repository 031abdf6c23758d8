package com.obnonia.wealth.hq.utils;

import android.app.Activity;

import com.obnonia.wealth.QuoteScreens.FreshApp;
import com.obnonia.wealth.base.CordovaWebViewActivity;
import com.obnonia.wealth.hq.activity.GalleNorDetailActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;

import static com.obnonia.wealth.QuoteScreens.*;
import static org.junit.Assert.assertTrue;

/**
 * Q11: 预警 on a detail opens the H5 alert page for the stock (logged-in user); the page reads the
 * stock's quote, stores an alert on the warning server and reads it back through MyPlugin.
 */
@RunWith(FreshApp.class)
public class WarningTest {

    @Rule
    public final TestRule servers = servers();

    @Test
    public void alertPageReadsQuoteAndStoresAlert() throws Exception {
        Activity main = mainAs("13800138000", "123456");
        PageSwitchUtils.jumpToStockDetail(main, "浦发银行", "600000", 1, 2);
        Activity detail = openNext(GalleNorDetailActivity.class);
        waitFor(() -> texts(detail).contains("7.18"), 10000);
        tapId(detail, com.obnonia.wealth.R.id.btnWarning);
        Activity page = openNext(CordovaWebViewActivity.class);
        assertTrue(h5Url(page), h5Url(page).endsWith("#/warning/setting?market=1&marketType=2&code=600000&name=浦发银行"));

        h5(page, "getStockInfo", "[1,2,\"600000\"]");
        assertTrue(h5Script(page), waitFor(() -> h5Script(page).contains("\"price\":\"7.18\""), 10000));
        h5(page, "setStockEWInfo", "[\"MID:1,MTP:2,CODE:600000,UP:7.50\"]");
        assertTrue(h5Script(page), waitFor(() -> h5Script(page).contains("\"returnCode\":100"), 10000));
        h5(page, "getStockEWInfo", "[1,2,\"600000\"]");
        assertTrue(h5Script(page), waitFor(() -> h5Script(page).contains("UP:7.50"), 10000));
    }
}
