package com.fendarel;

import android.app.Activity;
import android.content.Context;

import com.obnonia.hktrade.TradeScreens;
import com.obnonia.wealth.QuoteScreens;
import com.obnonia.wealth.hq.activity.GalleNorDetailActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.Proxy;
import java.net.URL;
import java.util.List;
import java.util.Scanner;
import java.util.concurrent.CopyOnWriteArrayList;

import garvira.niwodai.com.router.ICallback;
import garvira.niwodai.com.router.IRouter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * What a host app asks of the embedded app through RouterForJiaYin: a certificate login of its
 * user (looked up over HTTP, then the cert and quote logins) answered through the callback, the
 * statistics event a tab change sends back to the host, the cancellation of the user's push
 * registration on the web server (cancelWarning), and a jump to a stock's detail page.
 */
@RunWith(QuoteScreens.FreshApp.class)
public class RouterForJiaYinTest {
    private final String[] answer = new String[1];
    private final List<String> sent = new CopyOnWriteArrayList<>();

    @Rule
    public final TestRule servers = TradeScreens.servers();

    @Test
    public void certLoginEventCancelWarningAndStockDetail() throws Exception {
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

        // the 港股 tab coming into view is reported to the host as a statistics event
        QuoteScreens.tap(main, "行情");
        QuoteScreens.tap(main, "港股");
        String event = "{\"from\":\"obnonia\",\"type\":\"event\",\"parameters\":{\"sub_type\":\"event_entry_tab_hk\"}}";
        assertTrue(sent.toString(), QuoteScreens.waitFor(() -> sent.contains(event), 5000));

        // cancelWarning drops the push id the web server holds for the logged-in user (ql18_13800138000,
        // the cert server's user of jy10001's quote account); the id is put there as the app's push
        // registration would (push is off in this build). Asked to cancel it again, the server no
        // longer knows it (101).
        assertEquals(100, push("t=0&u=ql18_13800138000&id=dev1"));
        RouterForJiaYin.getInstance().sendDataAsync("{\"from\":\"jiayin\",\"type\":\"cancelWarning\"}", callback);
        QuoteScreens.idle(2000);
        assertEquals(101, push("t=1&u=ql18_13800138000&id=dev1"));

        RouterForJiaYin.getInstance().sendDataAsync("{\"from\":\"jiayin\",\"type\":\"entry_stockdetail\","
                + "\"parameters\":{\"market\":\"3\",\"zqlb\":\"10\",\"zqdm\":\"00700\"}}", callback);
        GalleNorDetailActivity detail = QuoteScreens.openNext(GalleNorDetailActivity.class);
        assertTrue(QuoteScreens.texts(detail).toString(),
                QuoteScreens.waitFor(() -> QuoteScreens.texts(detail).contains("腾讯控股"), 10000));
    }

    /** The web server's push registration call; returns its ResultCode. */
    private static int push(String query) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:18080/SecurityInterface/"
                + "AuroraMessagePush.ashx?" + query).openConnection(Proxy.NO_PROXY);
        try (InputStream in = c.getInputStream()) {
            String body = new Scanner(in, "UTF-8").useDelimiter("\\A").next();
            return Integer.parseInt(body.replaceAll(".*\"ResultCode\":(\\d+).*", "$1"));
        }
    }

    private IRouter host(Context context) {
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
                sent.add(action);
                return "";
            }
        };
    }
}
