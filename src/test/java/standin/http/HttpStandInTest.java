package standin.http;

import android.os.Looper;
import android.widget.TextView;

import com.gallenor.base.bean.StockInfo;
import com.obnonia.wealth.app.QlgHqApp;
import com.obnonia.wealth.hq.chart.jcxf.JcxfCacheManager;
import com.obnonia.wealth.hq.chart.jcxf.JcxfUtils;
import com.obnonia.wealth.hq.newlogin.UserManager;
import com.obnonia.wealth.hq.utils.LoginUtils;
import com.obnonia.wealth.hq.widget.IpoInfoView;
import com.obnonia.wealth.intro.AdvertManager;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The app's own HTTP calls (OkHttp to their fixed hosts) answered by the stand-in through the JVM
 * proxy setting, as the start runs them.
 */
@RunWith(RobolectricTestRunner.class)
public class HttpStandInTest {

    @BeforeClass
    public static void startStandIn() {
        HttpStandIn.routeJvmHere();
        HttpStandIn.start();
    }

    @AfterClass
    public static void stopStandIn() {
        HttpStandIn.stop();
    }

    /** Runs the paused main looper until the condition holds (OkHttp answers on its own threads). */
    private static void await(Callable<Boolean> done) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (!done.call()) {
            assertTrue("no answer in time", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    @Test
    public void launchAdvertAndLoopbackAddressComeFromTheData() throws Exception {
        AdvertManager.getInstance().requestAvert();
        LoginUtils.requestAbroadIp();
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return AdvertManager.getInstance().isHasAdvert() && QlgHqApp.getInstance().getAbroadIpFlag() != 0;
            }
        });
        assertEquals("http://127.0.0.1:18080/files/ad_launch.png", AdvertManager.getInstance().getImgUrl());
        assertEquals(1, QlgHqApp.getInstance().getAbroadIpFlag()); // 127.0.0.0/8 is domestic
    }

    @Test
    public void ipoBarCountsTodaysSubscriptionsLotteriesAndListings() throws Exception {
        IpoInfoView view = new IpoInfoView(RuntimeEnvironment.getApplication());
        final TextView text = view.findViewById(com.obnonia.wealth.R.id.tv_ipo_detail);
        view.requestIpo();
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return text.getText().toString().startsWith("今日");
            }
        });
        assertEquals("今日:2申购  1中签  1上市  ", text.getText().toString());
    }

    @Test
    public void jcxfTrialRefusesAUserWithoutOneAndCountsATrialUsersStock() throws Exception {
        final JcxfCacheManager cache = JcxfCacheManager.getInstance();
        StockInfo stock = new StockInfo();
        stock.market = 1;
        stock.zqdm = "600000";
        UserManager.getInstance().ql18User("ql18_unknown");
        JcxfUtils.requestTryoutStatus(1, stock);
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return cache.isSeedVideo(1);
            }
        });
        assertTrue(cache.isExpired(1));
        assertTrue(cache.isReachLimited(1));

        JcxfUtils.clearJcxf();
        UserManager.getInstance().ql18User("ql18_13800000001");
        JcxfUtils.requestTryoutStatus(1, stock);
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return !cache.isExpired(1);
            }
        });
        assertFalse(cache.isReachLimited(1));
        assertEquals(2, cache.enabaleTryoutDays(1));
    }
}
