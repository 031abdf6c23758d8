/*
 * Opens a Cordova page from main with goUrlNewWindow, calls aliPay and wxPay on it through h5, and
 * reads back the page's script with h5Script. Finally, it gives EntryMainTipManager a login reply
 * whose status is a notice URL. All three parts share main and the servers rule; the notice step
 * runs last and is started from main, not from the web page.
 */
package org.apache.cordova.myplugin;

import android.app.Activity;
import android.webkit.WebView;

import com.obnonia.wealth.QuoteScreens.FreshApp;
import com.obnonia.wealth.base.CordovaWebViewActivity;
import com.obnonia.wealth.hq.login.HqLoginResponse;
import com.obnonia.wealth.main.EntryMainTipManager;
import com.obnonia.wealth.main.NoticeShowActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;

import static com.obnonia.wealth.QuoteScreens.*;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A Cordova page's aliPay through MyPlugin gets the app's not-paid answer (resultCode 6001 from
 * the payment SDK, never 9000); wxPay without WeChat installed sends nothing and answers nothing;
 * a notice URL in the quote login reply opens NoticeShowActivity with that page.
 */
@RunWith(FreshApp.class)
public class MyPluginPayTest {

    @Rule
    public final TestRule servers = servers();

    @Test
    public void payFromPageAnswersNotPaidAndNoticeOpens() throws Exception {
        Activity main = main();
        h5(main, "goUrlNewWindow", "[\"#/ipo/today\",\"新股\",\"1\"]");
        Activity web = openNext(CordovaWebViewActivity.class);

        h5(web, "aliPay", "[{\"payType\":\"2\",\"orderId\":\"A1001\",\"tradeNo\":\"T1001\",\"sign\":\"app_id=1&biz_content=x&sign=s\"}]");
        // Polls until the callback script carries resultCode 6001, since the payment answer
        // arrives later.
        assertTrue(h5Script(web), waitFor(() -> h5Script(web).contains("\"resultCode\":\"6001\""), 10000));
        // The answer must go to the MyPluginaliPay callback and carry the order id back to the
        // page.
        assertTrue(h5Script(web), h5Script(web).contains("MyPluginaliPay") && h5Script(web).contains("\"orderId\":\"A1001\""));
        // 9000 may not appear anywhere in the script.
        assertFalse(h5Script(web), h5Script(web).contains("9000"));

        h5(web, "wxPay", "[{\"ReturnCode\":0,\"appid\":\"wx0\",\"partnerid\":\"p\",\"PrepayId\":\"w1\",\"noncestr\":\"n\","
                + "\"timestamp\":\"1\",\"sign\":\"s\",\"package\":\"Sign=WXPay\",\"payType\":\"1\",\"orderId\":\"W1001\",\"tradeNo\":\"T2\"}]");
        // An absence cannot be polled for, so the test waits a fixed 2 s before checking that no
        // wxPay callback ran and no activity was started.
        idle(2000);
        assertFalse(h5Script(web), h5Script(web).contains("MyPluginwxPay"));
        assertTrue(shadowOf(web.getApplication()).getNextStartedActivity() == null);

        HqLoginResponse reply = new HqLoginResponse();
        reply.loginStatus = "http://127.0.0.1:18080/aStocks/news.html?_c=600000&_m=0";
        // The reply is stored before init, which then opens the notice for it.
        EntryMainTipManager.getInstance().setLoginResp(reply);
        EntryMainTipManager.getInstance().init(main);
        Activity notice = openNext(NoticeShowActivity.class);
        assertTrue(texts(notice).toString(), texts(notice).contains("重要通告"));
        WebView page = first(notice.getWindow().getDecorView(), WebView.class);
        // The notice's WebView must have loaded exactly the reply's URL, query string included.
        assertTrue(String.valueOf(shadowOf(page).getLastLoadedUrl()), reply.loginStatus.equals(shadowOf(page).getLastLoadedUrl()));
    }
}
