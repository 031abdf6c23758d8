package com.fendarel;

import android.app.Activity;
import android.content.Context;

import com.obnonia.hktrade.TradeScreens;
import com.obnonia.wealth.QuoteScreens;
import com.obnonia.wealth.hq.activity.GalleNorDetailActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;

import garvira.niwodai.com.router.ICallback;
import garvira.niwodai.com.router.IRouter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * What a host app asks of the embedded app through RouterForJiaYin: a certificate login of its
 * user (looked up over HTTP, then the cert and quote logins) answered through the callback, and
 * a jump to a stock's detail page.
 */
@RunWith(QuoteScreens.FreshApp.class)
public class RouterForJiaYinTest {
    private final String[] answer = new String[1];

    @Before
    public void setUp() throws Exception {
        TradeScreens.startServers();
    }

    @After
    public void tearDown() {
        TradeScreens.stopServers();
    }

    @Test
    public void certLoginAnswersAndStockDetailOpens() throws Exception {
        Activity main = QuoteScreens.main();
        RouterForJiaYin.getInstance().setRouter(host(main));
        ICallback callback = new ICallback() {
            @Override
            public void onSuccess(String result) {
                answer[0] = "ok " + result;
            }

            @Override
            public void onFailed(String error) {
                answer[0] = "failed " + error;
            }
        };

        RouterForJiaYin.getInstance().sendDataAsync(
                "{\"from\":\"jiayin\",\"type\":\"cert\",\"parameters\":{\"userId\":\"jy10001\"}}", callback);
        QuoteScreens.waitFor(() -> answer[0] != null, 20000);
        assertEquals("ok 登录成功", answer[0]);

        RouterForJiaYin.getInstance().sendDataAsync("{\"from\":\"jiayin\",\"type\":\"entry_stockdetail\","
                + "\"parameters\":{\"market\":\"3\",\"zqlb\":\"10\",\"zqdm\":\"00700\"}}", callback);
        GalleNorDetailActivity detail = QuoteScreens.openNext(GalleNorDetailActivity.class);
        assertTrue(QuoteScreens.texts(detail).toString(),
                QuoteScreens.waitFor(() -> QuoteScreens.texts(detail).contains("腾讯控股"), 10000));
    }

    private static IRouter host(Context context) {
        return new IRouter() {
            @Override
            public Context getContext() {
                return context;
            }

            @Override
            public void getDataAsync(String action, ICallback callback) {
            }

            @Override
            public String getDataSync(String action) {
                return "";
            }

            @Override
            public void sendDataAsync(String action, ICallback callback) {
            }

            @Override
            public String sendDataSync(String action) {
                return "";
            }
        };
    }
}
