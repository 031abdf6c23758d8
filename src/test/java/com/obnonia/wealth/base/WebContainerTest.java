package com.obnonia.wealth.base;

import android.app.Activity;

import com.obnonia.wealth.hq.activity.QLSearchCodeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;

import com.obnonia.wealth.QuoteScreens.FreshApp;

import static com.obnonia.wealth.QuoteScreens.*;
import static org.junit.Assert.assertTrue;

/**
 * The page's goUrlNewWindow opens an H5 route in the Cordova container, which loads it under
 * the launch page and serves that page's own plugin calls (here goSearch).
 */
@RunWith(FreshApp.class)
public class WebContainerTest {

    @Test
    public void routeOpensInCordovaContainerWhosePageReachesTheApp() throws Exception {
        Activity main = main();
        h5(main, "goUrlNewWindow", "[\"#/ipo/today\",\"新股\",\"1\"]");
        Activity web = openNext(CordovaWebViewActivity.class);
        assertTrue(h5Url(web), h5Url(web).endsWith("www/index.html#/ipo/today"));

        h5(web, "goSearch", "[]");
        openNext(QLSearchCodeActivity.class);
    }
}
