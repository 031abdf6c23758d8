package standin.hq;

import android.os.Looper;

import com.gallenor.base.bean.StockInfo;
import com.gallenor.base.router.hqimpl.SelfStockInfo;
import com.gallenor.base.router.hqimpl.StockListData;
import com.gallenor.base.router.hqimpl.TrendData;
import com.gallenor.base.router.hqimpl.TrendBean;
import com.obnonia.wealth.hq.bean.Hq117Bean;
import com.obnonia.wealth.hq.bean.Hq153Bean;
import com.obnonia.wealth.hq.bean.Hq153Response;
import com.obnonia.wealth.hq.bean.RankBean;
import com.obnonia.wealth.hq.bean.UserInfo;
import com.obnonia.wealth.hq.login.HqLoginResponse;
import com.obnonia.wealth.hq.login.ICertView;
import com.obnonia.wealth.hq.newlogin.CertLoginPresenter;
import com.obnonia.wealth.hq.newlogin.UserManager;
import com.obnonia.wealth.hq.presenter.Hq117Presenter;
import com.obnonia.wealth.hq.presenter.Hq12Presenter;
import com.obnonia.wealth.hq.presenter.Hq153Presenter;
import com.obnonia.wealth.hq.presenter.Hq17Presenter;
import com.obnonia.wealth.hq.presenter.Hq33Presenter;
import com.obnonia.wealth.hq.utils.HqPermAuth;
import com.obnonia.wealth.hq.utils.WarnDataManager;
import com.obnonia.wealth.hq.view.IHq117View;
import com.gallenor.base.router.hqimpl.IHq12View;
import com.obnonia.wealth.hq.view.IHq17View;
import com.gallenor.base.router.hqimpl.IHq33View;
import com.obnonia.wealth.hq.view.IHq153View;
import com.obnonia.wealth.net.NettyManager;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The app's own cert and quote logins, through its netty client and presenters, against the
 * quote-side stand-ins: the account's permissions and the addresses come from the cert reply,
 * and the quote requests the start and the quote pages send get the market the data file holds.
 */
@RunWith(RobolectricTestRunner.class)
public class QuoteServerTest {
    private final Login view = new Login();
    private final List<Object> got = new ArrayList<>();
    // the presenters hold their views weakly: the test keeps them
    private final IHq12View hq12View = data -> got.add(data);
    private final IHq17View hq17View = data -> got.add(data);
    private final IHq33View hq33View = data -> got.add(data);
    private final IHq117View hq117View = data -> got.add(data);
    private final SelfSync selfSync = new SelfSync();

    @Before
    public void setUp() {
        HqStandIn.start();
    }

    @After
    public void tearDown() throws Exception {
        NettyManager.getInstance().close();
        NettyManager.getInstance().createWarningNet().close();
        HqStandIn.stop();
        // lets the closed links' events through, so EventBus's main-thread poster is not left
        // waiting on a message the next test's looper never had
        long end = System.currentTimeMillis() + 1000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    @Test
    public void loginGetsPermissionsAndTheIndexHeadItsQuote() throws Exception {
        login("13800138000", "123456");
        assertNull(view.failure, view.failure);
        assertTrue(HqPermAuth.isHasPerm("49"));
        assertEquals("张三", UserManager.getInstance().getNickName());

        Hq12Presenter hq12 = new Hq12Presenter(hq12View);
        hq12.register();
        SelfStockInfo index = new SelfStockInfo("上证指数", 1, "000001");
        hq12.request_hq_12(Arrays.asList(index), Arrays.asList(5, 23));
        StockInfo head = await(StockListData.class).mStockInfos.get(0);
        hq12.unregister();
        assertEquals("上证指数", head.zqmc.trim());
        assertEquals(306835, head.now);            // close 3068.35
        assertEquals(60, head.zf);                 // +0.60% from 3050.12
    }

    @Test
    public void wrongPasswordIsRefusedWithTheServersText() throws Exception {
        login("13800138000", "111111");
        assertEquals("密码错误，请重新输入", view.failure);
    }

    @Test
    public void rankingIsSortedAndPagedAndTheTrendHasAPointAMinute() throws Exception {
        login("", "");
        Hq17Presenter hq17 = new Hq17Presenter(hq17View);
        hq17.register();
        RankBean rank = new RankBean();
        rank.market = 100;
        rank.stockType = 2;
        rank.sortType = (byte) (1 + 128);          // change, descending
        rank.startPos = 0;
        rank.num = 3;
        hq17.request_17(rank, Arrays.asList(5, 23), 7);
        StockListData top = await(StockListData.class);
        hq17.unregister();
        assertEquals(3, top.mStockInfos.size());
        assertEquals(14, top.totalNum);            // the A shares of SH and SZ in the data
        assertEquals("600028", top.mStockInfos.get(0).zqdm);   // at its up limit
        assertTrue(top.mStockInfos.get(0).zf >= top.mStockInfos.get(1).zf);
        assertTrue(top.mStockInfos.get(1).zf >= top.mStockInfos.get(2).zf);

        got.clear();
        Hq33Presenter hq33 = new Hq33Presenter(hq33View);
        hq33.register();
        TrendBean bean = new TrendBean();
        bean.market = 1;
        bean.code = "600519";
        hq33.request_hq_33(bean);
        TrendData trend = await(TrendData.class);
        hq33.unregister();
        assertEquals(241, trend.mTrendInfos.size());
        assertEquals("0930", trend.mTrendInfos.get(0).hqTime);
        assertEquals("1500", trend.mTrendInfos.get(240).hqTime);
        assertEquals(170520, trend.mTrendInfos.get(240).now);  // the close
    }

    @Test
    public void uploadedSelfGroupsComeBackAsTheSelfList() throws Exception {
        login("13800138000", "123456");
        selfSync.bean.codeList = "01600000,02000001,16AAPL";
        selfSync.bean.selfGroups = "1:2|2:1|3:0|4:0|5:0|6:0|7:0|8:0";
        Hq153Presenter hq153 = new Hq153Presenter(selfSync);
        hq153.register();
        hq153.uploadSelf();
        assertEquals(selfSync.bean.codeList, await(Hq153Response.class).codeList);
        hq153.unregister();

        Hq117Presenter hq117 = new Hq117Presenter(hq117View);
        hq117.register();
        Hq117Bean self = new Hq117Bean();
        self.mainNo = 5;
        self.secondNo = 1;
        self.stockType = 1;
        self.num = 30;
        self.filed = new byte[]{9, 10, 5};
        hq117.request_117(self);
        StockListData group1 = await(StockListData.class);
        hq117.unregister();
        assertEquals(2, group1.mStockInfos.size());
        assertEquals("600000", group1.mStockInfos.get(0).zqdm);
        assertEquals(2, group1.mStockInfos.get(1).market);
    }

    @Test
    public void priceAlertsAreStoredListedAndDeletedPerUser() throws Exception {
        login("13800138000", "123456");
        WarnDataManager alerts = WarnDataManager.getInstance();
        alerts.setStockEWInfo("MID:1,MTP:2,CODE:600519,UP:1800.00", new Answer());
        assertEquals(100, answer("returnCode").getInt("returnCode"));
        alerts.getAllStockEWInfo(new Answer());
        assertEquals("MID:1,MTP:2,CODE:600519,UP:1800.00|", answer("back").getString("back"));

        alerts.deleteStockEWInfo("600519", 1, new Answer());
        assertEquals(100, answer("returnCode").getInt("returnCode"));
        alerts.getAllStockEWInfo(new Answer());
        assertEquals("", answer("back").getString("back"));
    }

    // ---- through the app ----

    private final class SelfSync implements IHq153View {
        final Hq153Bean bean = new Hq153Bean();

        @Override
        public Hq153Bean getHq153Bean() {
            return bean;
        }

        @Override
        public void showHq153Info(Hq153Response response) {
            got.add(response);
        }
    }

    private final class Answer implements WarnDataManager.CallBack {
        @Override
        public void success(JSONObject json) {
            got.add(json);
        }

        @Override
        public void error() {
            got.add("error");
        }
    }

    private void login(String phone, String password) throws Exception {
        view.user.phone = phone;
        view.user.password = password;
        CertLoginPresenter cert = new CertLoginPresenter(view);
        cert.login();
        waitFor(() -> view.success != null || view.failure != null);
        got.clear();
    }

    /** The next alert answer carrying key (the app's other alert presenters answer every reply). */
    private JSONObject answer(String key) throws Exception {
        JSONObject json;
        do {
            json = await(JSONObject.class);
        } while (!json.has(key));
        return json;
    }

    private <T> T await(Class<T> type) throws Exception {
        waitFor(() -> {
            for (Object o : got) {
                if (type.isInstance(o)) {
                    return true;
                }
            }
            return false;
        });
        for (Object o : got) {
            if (type.isInstance(o)) {
                got.remove(o);
                return type.cast(o);
            }
        }
        throw new AssertionError();
    }

    private static void waitFor(Callable<Boolean> done) throws Exception {
        long end = System.currentTimeMillis() + 20000;
        while (!done.call()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("no answer in time");
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(20);
        }
    }

    private static final class Login implements ICertView {
        final UserInfo user = new UserInfo();
        volatile HqLoginResponse success;
        volatile String failure;

        @Override
        public UserInfo getUserInfo() {
            return user;
        }

        @Override
        public void LoginSuccess(HqLoginResponse response) {
            success = response;
        }

        @Override
        public void certFail(String error) {
            failure = error;
        }

        @Override
        public void HqLoginFail(String error) {
            failure = error;
        }
    }
}
