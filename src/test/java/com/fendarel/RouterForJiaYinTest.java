package com.fendarel;

import android.os.Looper;

import com.obnonia.wealth.hq.login.LoginManager;
import com.obnonia.wealth.hq.newlogin.UserManager;
import com.obnonia.wealth.net.NettyManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import garvira.niwodai.com.router.ICallback;
import standin.hq.HqStandIn;
import standin.http.HttpStandIn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * T15: the host app's "cert" command maps its user to a quote account over https (the stand-in's
 * tunnel, trusted through the pom's trust store setting) and then logs that account in at the
 * cert and quote stand-ins.
 */
@RunWith(RobolectricTestRunner.class)
public class RouterForJiaYinTest {
    private volatile String result;

    @Before
    public void setUp() {
        HttpStandIn.start();
        HqStandIn.start();
    }

    @After
    public void tearDown() throws Exception {
        NettyManager.getInstance().close();
        HqStandIn.stop();
        HttpStandIn.stop();
        // lets the closed links' events through EventBus's main-thread poster before the looper is
        // reset, or later tests would never get theirs
        idle(1000);
    }

    @Test
    public void certCommandLogsTheMappedQuoteAccountIn() throws Exception {
        RouterForJiaYin.getInstance().sendDataAsync("{\"type\":\"cert\",\"parameters\":{\"userId\":\"jy10001\"}}",
                new ICallback() {
                    @Override
                    public void onSuccess(String s) {
                        result = "ok " + s;
                    }

                    @Override
                    public void onFailed(String error) {
                        result = "failed " + error;
                    }
                });
        long end = System.currentTimeMillis() + 20000;
        while (result == null && System.currentTimeMillis() < end) {
            idle(20);
        }
        assertEquals("ok 登录成功", result);
        assertEquals("张三", UserManager.getInstance().getNickName()); // 13800138000's cert reply
        assertTrue(LoginManager.getInstance().isUserLogin());
    }

    /** Runs the paused main looper for about ms milliseconds while the stand-ins answer. */
    private static void idle(long ms) throws InterruptedException {
        long end = System.currentTimeMillis() + ms;
        do {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(20);
        } while (System.currentTimeMillis() < end);
    }
}
