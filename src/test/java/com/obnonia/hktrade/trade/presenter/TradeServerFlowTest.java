/*
 * Each test starts TradeStandIn and logs in through TradeLoginManger. It then builds the app's
 * presenters with small view objects that put whatever they receive into the shared list got.
 * await idles the main looper until one of those results arrives, so presenters are used one at a
 * time and each is unregistered after its answer. Holdings and funds are read back through the
 * same presenters to check what an order did. tearDown drops the login state and the connection
 * before the server stops.
 */
package com.obnonia.hktrade.trade.presenter;

import android.app.Dialog;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.widget.EditText;

import com.obnonia.hktrade.app.QLHKMobileApp;
import com.obnonia.hktrade.common.utils.SaveLoginInfoUtil;
import com.obnonia.hktrade.trade.bean.HoldStockInfo;
import com.obnonia.hktrade.trade.bean.MoneyInfoBean;
import com.obnonia.hktrade.trade.bean.OrderResultBean;
import com.obnonia.hktrade.trade.bean.TradeLoginBean;
import com.obnonia.hktrade.trade.bean.TradeOrderBean;
import com.obnonia.hktrade.trade.login.manager.TradeLoginManger;
import com.obnonia.hktrade.trade.login.manager.TradeReLoginManager;
import com.obnonia.hktrade.trade.view.IHoldStockView;
import com.obnonia.hktrade.trade.view.ITrade0X2502View;
import com.obnonia.hktrade.trade.view.ITradeEntrustView;
import com.obnonia.hktrade.trade.view.ITradeNewListTodayOrderView;
import com.obnonia.hktrade.widget.VerificationDialog;
import com.gallenor.hktrade.R;
import com.obnonia.hktrade.common.jsonbean.JsonConfig;
import com.obnonia.hktrade.common.jsonbean.TableProtocolConfigBean;
import com.obnonia.net.MDBFNew;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import standin.trade.TradeStandIn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The app's trade login, orders and queries against the trade stand-in on 127.0.0.1:18004: a
 * filled buy moves shares into the positions and cash out of the funds the app reads back; a
 * limit under the market waits in today's orders and its cancel gives the cash back; an account
 * with a second factor is logged in only with the code the server sent.
 */
@RunWith(RobolectricTestRunner.class)
public class TradeServerFlowTest {
    /**
     * Results and errors from every view callback land here. await consumes and clears the list,
     * so leftovers from one call never satisfy the next.
     */
    private final QLHKMobileApp app = QLHKMobileApp.getInstance();
    private final List<Object> got = new ArrayList<>();
    private TradeLoginManger.SavaInfoListener saved;

    @Before
    public void setUp() {
        TradeStandIn.start();
    }

    @After
    public void tearDown() {
        // Both login flags are reset so the next test's login starts from a logged-out app, and
        // the connection is closed while the server is still up.
        app.isHKTradeLogin = false;
        TradeReLoginManager.getInstance().setTradeLoginSuccess(false);
        if (app.mTradeHkNet != null) {
            app.mTradeHkNet.closeConnect();
        }
        TradeStandIn.stop();
    }

    @Test
    public void filledBuyShowsInPositionsAndFunds() throws Exception {
        login("100001", "111111", "222222");
        // Account 100001 starts with 1000 shares of 00700, so the 200-share fill below must make
        // 1200.
        assertEquals("1000", held("00700"));
        String cashBefore = funds("4").avaiable;

        // The 374.0 limit is over the 373.800 ask, and the result must report the order as filled.
        TradeOrderBean order = order("00700", "200", "374.0");
        OrderResultBean result = entrust(order);
        assertTrue(result.entrustMsg, result.entrustMsg.startsWith("委托已成交"));

        assertEquals("1200", held("00700"));
        // 200 at the ask 373.800 = 74760.00, commission 22.43 and taxes 104.66
        assertEquals(new java.math.BigDecimal(cashBefore).subtract(new java.math.BigDecimal("74887.09")).toPlainString(),
                funds("4").avaiable);
    }

    @Test
    public void waitingLimitOrderIsListedAndItsCancelFreesTheCash() throws Exception {
        login("100001", "111111", "222222");
        String cashBefore = funds("4").avaiable;

        // The result must say the order was only accepted, yet the available cash must already be
        // lower, since it is held back for the waiting order.
        OrderResultBean result = entrust(order("00700", "100", "360.0"));
        assertTrue(result.entrustMsg, result.entrustMsg.startsWith("委托已受理"));
        assertTrue(cashBefore + " vs " + funds("4").avaiable,
                new java.math.BigDecimal(funds("4").avaiable).compareTo(new java.math.BigDecimal(cashBefore)) < 0);

        JsonConfig config = JsonConfig.getInstance();
        // The presenter takes the order and deal table layouts from the broker config loaded at
        // login.
        TradeNewListTodayOrderPresenter orders = new TradeNewListTodayOrderPresenter(todayOrders(),
                config.getTableProtocolMap().get("today_order_protocol"),
                config.getTableProtocolMap().get("today_deal_protocol"));
        orders.register();
        orders.request_0X2510();
        MDBFNew list = await(MDBFNew.class);
        // The accepted order must be the only entry. Its field 193 must equal the entrust number
        // from the result, and field 1921 must read "2".
        assertEquals(1, list.GetRecNum());
        list.GotoFirst();
        assertEquals(result.enrustNo, list.GetFieldValueString(193));
        assertEquals("2", list.GetFieldValueString(1921));

        TradeOrderBean cancel = order("00700", "100", "360.0");
        // The cancel reuses the order's fields and names the order by the number the entrust
        // returned.
        cancel.entrustNo = result.enrustNo;
        orders.request_revoke(cancel);
        // Only showDisentrustOrderResultInfo adds this string, so the wait ends on the cancel's
        // success.
        assertEquals("cancelled", await(String.class));
        orders.unregister();
        // Cash back to the exact starting figure, with holdings still at 1000, shows that the
        // cancel released all that was held and that nothing filled.
        assertEquals(cashBefore, funds("4").avaiable);
        assertEquals("1000", held("00700"));
    }

    @Test
    public void secondFactorLoginNeedsTheCodeTheServerSent() throws Exception {
        boolean[] done = startLogin("100002", "111111", "222222");
        // For account 100002 the login stops at the VerificationDialog instead of finishing.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof VerificationDialog);
        Dialog dialog = ShadowDialog.getLatestDialog();
        EditText code = (EditText) dialog.findViewById(R.id.et_verfy);
        String sent = TradeStandIn.getLastCode();
        assertTrue("code field hidden", code.isShown());

        // Types a code sure to differ from the one sent: 111111 if the sent code is 000000, else
        // 000000.
        code.setText(sent.equals("000000") ? "111111" : "000000");
        dialog.findViewById(R.id.btn_verfy).performClick();
        // The emptied field is taken as the sign that the wrong code was turned down. The login
        // must not have completed.
        waitFor(() -> code.getText().length() == 0);
        assertFalse(done[0]);

        code.setText(sent);
        dialog.findViewById(R.id.btn_verfy).performClick();
        waitFor(() -> done[0]);
        // Reading the 200 shares of 00700 that this account holds shows the session works after
        // the right code.
        assertEquals("200", held("00700"));
    }

    // ---- through the app ----

    private void login(String account, String loginPwd, String tradePwd) throws Exception {
        boolean[] done = startLogin(account, loginPwd, tradePwd);
        waitFor(() -> done[0]);
    }

    /** Logs in as the login form does; the flag turns true when the app saves the account. */
    private boolean[] startLogin(final String account, String loginPwd, String tradePwd) {
        // The broker file is set before the config reset so that JsonConfig reloads from it.
        app.qsTradeFile = "trade_server103.json";
        JsonConfig.resetmInstance();
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        TradeLoginBean bean = new TradeLoginBean();
        bean.account = account;
        bean.loginPwd = loginPwd;
        bean.tradePwd = tradePwd;
        bean.qsdm = 103;
        bean.fileVersion = "20190605.01";
        final boolean[] done = {false};
        // what TradeLoginFragment does once the login manager reports success
        saved = stage -> {
            TradeReLoginManager.getInstance().setTradeLoginSuccess(true);
            SaveLoginInfoUtil.savaInfo(app, "trade_server103.json", "", account, "", "券商", 103);
            done[0] = true;
        };
        TradeLoginManger.getInstance().setParameters(activity, bean, "", "券商", "", 22, "登录中", saved);
        TradeLoginManger.getInstance().login();
        return done;
    }

    private static TradeOrderBean order(String code, String qty, String price) {
        TradeOrderBean o = new TradeOrderBean();
        o.stockCode = code;
        o.entrustAmount = qty;
        o.entrustPrice = price;
        o.exchangeNum = 9;
        o.orderType = "3";
        o.moneyType = "4";
        return o;
    }

    private OrderResultBean entrust(TradeOrderBean order) throws Exception {
        TradeEntrustPresenter p = new TradeEntrustPresenter(new ITradeEntrustView() {
            @Override
            public void showTradeEntrustInfo(OrderResultBean resultBean) {
                got.add(resultBean);
            }

            @Override
            public void showEntrustError(String errorMsg) {
                got.add(new AssertionError(errorMsg));
            }
        });
        p.register();
        p.send_HKOrder_Request(order, "nt001");
        // Unregistering in finally keeps a failed or timed-out wait from leaving the presenter
        // listening into the next call.
        try {
            return await(OrderResultBean.class);
        } finally {
            p.unregister();
        }
    }

    private String held(String code) throws Exception {
        HoldStockPresenter p = new HoldStockPresenter(new IHoldStockView() {
            @Override
            public void showHoldStockList(List<HoldStockInfo> holdStockInfos) {
                got.add(holdStockInfos);
            }
        });
        p.register();
        p.request_0X2501();
        List<?> list = await(List.class);
        p.unregister();
        for (Object o : list) {
            if (code.equals(((HoldStockInfo) o).stockCode)) {
                return ((HoldStockInfo) o).holdCount;
            }
        }
        // A stock absent from the positions counts as zero held.
        return "0";
    }

    private MoneyInfoBean funds(String moneyType) throws Exception {
        TradeNew0X2502Presenter p = new TradeNew0X2502Presenter(new ITrade0X2502View() {
            @Override
            public void showTrade0X2502Info(List<MoneyInfoBean> listAmount) {
                got.add(listAmount);
            }

            @Override
            public void showError(String str) {
                got.add(new AssertionError(str));
            }
        }, null);
        p.register();
        p.request_0X2502(37, 2);
        List<?> list = await(List.class);
        p.unregister();
        for (Object o : list) {
            if (moneyType.equals(((MoneyInfoBean) o).moneyType)) {
                return (MoneyInfoBean) o;
            }
        }
        // A missing money type fails the test rather than reading as zero cash.
        throw new AssertionError("no funds in " + moneyType);
    }

    /**
     * Only the first-page and cancel callbacks record anything; the next-page callback ignores its
     * data.
     */
    private ITradeNewListTodayOrderView todayOrders() {
        return new ITradeNewListTodayOrderView() {
            @Override
            public void showTradeNewListContentNextData(MDBFNew mdbfNew) {
            }

            @Override
            public void showTradeNewListContentData(MDBFNew mdbfNew) {
                got.add(mdbfNew);
            }

            @Override
            public void showError(String errror) {
                got.add(new AssertionError(errror));
            }

            @Override
            public void showDisentrustOrderResultInfo() {
                got.add("cancelled");
            }

            @Override
            public void showDisentrustOrderError(String errorMsg) {
                got.add(new AssertionError(errorMsg));
            }
        };
    }

    /** Runs the main looper while the app's netty threads work, until a view got a T. */
    private <T> T await(Class<T> type) throws Exception {
        final Object[] hit = {null};
        waitFor(() -> {
            for (Object o : got) {
                if (o instanceof AssertionError) {
                    // An error from any view callback fails the test at once instead of waiting
                    // out the timeout.
                    throw (AssertionError) o;
                }
                // Every match is kept in turn, so the last matching item in the list is the one
                // returned.
                if (type.isInstance(o)) {
                    hit[0] = o;
                }
            }
            return hit[0] != null;
        });
        // Clearing drops everything received, including items of other types.
        got.clear();
        return type.cast(hit[0]);
    }

    private static void waitFor(Callable<Boolean> done) throws Exception {
        // Each wait gets 20 seconds. Between checks the main looper is idled so that callbacks
        // posted to it run, and a 10 ms sleep gives other threads time.
        long end = System.currentTimeMillis() + 20000;
        while (!done.call()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }
}
