package com.obnonia.wealth.hq.utils;

import android.app.Activity;

import com.obnonia.wealth.QuoteScreens.FreshApp;
import com.obnonia.wealth.base.CordovaWebViewActivity;
import com.obnonia.wealth.hq.activity.GalleNorDetailActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Scanner;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static com.obnonia.wealth.QuoteScreens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * 预警 on a detail opens the H5 alert page for the stock (logged-in user); the page reads the
 * stock's quote, and its own form stores an alert on the warning server, lists and deletes it
 * through MyPlugin. The WebView runs no script here, so the test makes the calls the page's buttons
 * make, read from the page the WebView loaded.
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

        // the form's fields; 设置 sends the route's stock and the filled fields (UP 7.50, ZF 5) as name:value
        String url = h5Url(page);
        String html = asset(page, url.substring("file:///android_asset/".length(), url.indexOf('#')));
        assertEquals(html, Arrays.asList("UP", "DOWN", "ZF", "DF"), inputs(html));
        h5(page, action(html, "设置"), "[\"MID:1,MTP:2,CODE:600000,UP:7.50,ZF:5\"]");
        assertTrue(h5Script(page), waitFor(() -> h5Script(page).contains("\"returnCode\":100"), 10000));
        h5(page, "getStockEWInfo", "[1,2,\"600000\"]");
        assertTrue(h5Script(page), waitFor(() -> h5Script(page).contains("UP:7.50,ZF:5"), 10000));
        h5(page, action(html, "列表"), "[]");
        assertTrue(h5Script(page), waitFor(() -> h5Script(page).contains("CODE:600000,UP:7.50,ZF:5|"), 10000));
        h5(page, action(html, "删除"), "[1,2,\"600000\"]");
        assertTrue(h5Script(page), waitFor(() -> h5Script(page).contains("删除成功"), 10000));
    }

    private static String asset(Activity screen, String path) throws Exception {
        try (InputStream in = screen.getAssets().open(path)) {
            return new Scanner(in, StandardCharsets.UTF_8.name()).useDelimiter("\\A").next();
        }
    }

    /** The names of the page's input fields, in page order. */
    private static List<String> inputs(String html) {
        List<String> names = new ArrayList<>();
        Matcher m = Pattern.compile("<input name=\"(\\w+)\"").matcher(html);
        while (m.find()) {
            names.add(m.group(1));
        }
        return names;
    }

    /** The MyPlugin action the page's button labelled label calls (in its onclick function). */
    private static String action(String html, String label) {
        Matcher button = Pattern.compile("<button onclick=\"(\\w+)\\(\\)\">" + label + "</button>").matcher(html);
        assertTrue(html, button.find());
        Matcher exec = Pattern.compile("function " + button.group(1) + "\\(\\) \\{.*?'MyPlugin', '(\\w+)'",
                Pattern.DOTALL).matcher(html);
        assertTrue(html, exec.find());
        return exec.group(1);
    }
}
