package com.obnonia.hktrade;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import com.gallenor.hktrade.R;
import com.obnonia.hktrade.trade.activity.TradeBuySellActivity;
import com.obnonia.hktrade.trade.activity.TradeSearchActivity;
import com.obnonia.hktrade.trade.activity.TradeSettingActivity;
import com.obnonia.wealth.QuoteScreens;

import org.junit.rules.ExternalResource;
import org.junit.rules.RuleChain;
import org.junit.rules.TestRule;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import standin.trade.TradeStandIn;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * What the trade screens' tests share, on top of QuoteScreens (app start, looper runs, taps): the
 * trade stand-in with the others, the 交易 tab, the login form, and the order confirmation. The
 * account is one of the trade stand-in's (stubs/standin/trade/tradedata.txt).
 */
public final class TradeScreens {
    public static final String ACCOUNT = "100001";
    public static final String LOGIN_PWD = "111111";
    public static final String TRADE_PWD = "222222";

    private TradeScreens() {
    }

    /** A trade test class's rule: QuoteScreens.servers() and the HK trade stand-in on 127.0.0.1:18004. */
    public static TestRule servers() {
        return RuleChain.outerRule(QuoteScreens.servers()).around(new ExternalResource() {
            @Override
            protected void before() {
                TradeStandIn.start();
            }

            @Override
            protected void after() {
                TradeStandIn.stop();
            }
        });
    }

    /** Starts the app and opens its 交易 tab (the HK trade sub-tab shows first). */
    public static Activity tradeTab() throws Exception {
        Activity main = QuoteScreens.main();
        QuoteScreens.tap(main, "交易");
        QuoteScreens.idle(1500);
        return main;
    }

    /** Fills the shown login form (account, login password, risk consent) and taps 登录. */
    public static void submitLogin(View form, String account, String loginPwd) {
        ((EditText) shown(form, R.id.et_user)).setText(account);
        ((EditText) shown(form, R.id.et_pwd)).setText(loginPwd);
        ((CheckBox) shown(form, R.id.checkbox)).setChecked(true);
        QuoteScreens.tap(shown(form, R.id.btn_login_trade));
    }

    /** Logs in through the 交易 tab's form and waits for the trade home. */
    public static void login(Activity main, String account, String loginPwd) {
        submitLogin(main.getWindow().getDecorView(), account, loginPwd);
        assertTrue("no trade home after login: " + QuoteScreens.texts(main),
                QuoteScreens.waitFor(() -> QuoteScreens.texts(main).contains("港币资产"), 20000));
    }

    /** The shown view with this id under root. */
    public static View shown(View root, int id) {
        View v = QuoteScreens.shownById(root, id);
        assertNotNull("no shown view " + root.getResources().getResourceEntryName(id), v);
        return v;
    }

    /** 退出登录 on the trade settings opened from the home's gear. */
    public static void logout(Activity main) {
        QuoteScreens.tap(shown(main.getWindow().getDecorView(), R.id.iv_setting));
        ActivityController<TradeSettingActivity> settings = QuoteScreens.openNextController(TradeSettingActivity.class);
        QuoteScreens.tap(settings.get(), "退出登录");
        settings.pause().stop().destroy();
        assertTrue(QuoteScreens.waitFor(() -> !QuoteScreens.texts(main).contains("港币资产"), 5000));
    }

    /** Waits until a shown dialog holds a text starting with prefix; returns the dialog's texts. */
    public static List<String> awaitDialog(String prefix, long ms) {
        QuoteScreens.waitFor(() -> {
            Dialog d = ShadowDialog.getLatestDialog();
            return d != null && d.isShowing() && startsWith(QuoteScreens.dialogTexts(), prefix);
        }, ms);
        List<String> texts = QuoteScreens.dialogTexts();
        assertTrue("no dialog with '" + prefix + "': " + texts, startsWith(texts, prefix));
        return texts;
    }

    /** Confirms the order shown in the confirmation and gives the trade password when asked. */
    public static void confirmOrder() {
        awaitDialog("订单明细", 20000);
        QuoteScreens.tapDialog("确定");
        givePassword();
    }

    /**
     * Taps the ticket's submit button, once the ticket has the stock's quote, and confirms the
     * order shown, giving the trade password when asked.
     */
    public static void submitOrder(Activity ticket) {
        // the quote's latest price, which the 24-step check compares with, has come
        QuoteScreens.waitFor(() -> ((android.widget.TextView) ticket.findViewById(R.id.new_price)).getText().toString()
                .matches("[0-9].*"), 10000);
        QuoteScreens.tap(shown(ticket.getWindow().getDecorView(), R.id.btn_sub_mr));
        confirmOrder();
    }

    /** Types the trade password into the password dialog, if the app asks for it, and confirms. */
    public static void givePassword() {
        Dialog pwd = ShadowDialog.getLatestDialog();
        View field = pwd == null || !pwd.isShowing() ? null : QuoteScreens.shownById(pwd.getWindow().getDecorView(), R.id.et_pwd);
        if (field != null) {
            ((EditText) field).setText(TRADE_PWD);
            QuoteScreens.tap(shown(pwd.getWindow().getDecorView(), R.id.btn_clear));
        }
    }

    /**
     * On an order ticket: taps the stock field, picks the stock by name in the trade search that
     * opens (typing its code), and comes back to the ticket with it, as the activities' lifecycle
     * runs on a device.
     */
    public static void pickStock(ActivityController<? extends Activity> ticket, String code, String name) {
        QuoteScreens.tap(shown(ticket.get().getWindow().getDecorView(), R.id.ll_code));
        Intent asked = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
        ticket.pause();
        ActivityController<TradeSearchActivity> search = QuoteScreens.openNextController(TradeSearchActivity.class);
        QuoteScreens.type(search.get(), code);
        QuoteScreens.waitFor(() -> QuoteScreens.texts(search.get()).contains(name), 5000);
        QuoteScreens.tap(search.get(), name);
        assertTrue("search did not close", search.get().isFinishing());
        search.pause();
        shadowOf(ticket.get()).receiveResult(asked, shadowOf(search.get()).getResultCode(),
                shadowOf(search.get()).getResultIntent());
        ticket.resume();
        search.stop().destroy();
        QuoteScreens.idle(500);
    }

    /** Taps the first shown text starting with prefix (a tab whose caption carries a count). */
    public static void tapPrefix(Activity screen, String prefix) {
        List<View> found = new java.util.ArrayList<>();
        collect(screen.getWindow().getDecorView(), prefix, found);
        assertTrue("no '" + prefix + "...' on " + QuoteScreens.texts(screen), !found.isEmpty());
        QuoteScreens.tap(found.get(0));
        QuoteScreens.idle(300);
    }

    private static void collect(View v, String prefix, List<View> out) {
        if (v instanceof android.widget.TextView && !(v instanceof EditText) && v.isShown()
                && ((android.widget.TextView) v).getText().toString().startsWith(prefix)) {
            out.add(v);
        }
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                collect(((android.view.ViewGroup) v).getChildAt(i), prefix, out);
            }
        }
    }

    /**
     * Places an order from a trade home entry (买入, 卖出, ...): picks the stock, sets price (null
     * keeps the quote's) and quantity, confirms with the trade password and waits for the
     * server's acceptance; the ticket is closed afterwards.
     */
    public static void order(Activity main, String entry, String code, String name, String price, String qty) {
        QuoteScreens.tap(main, entry);
        ActivityController<TradeBuySellActivity> ticket = QuoteScreens.openNextController(TradeBuySellActivity.class);
        pickStock(ticket, code, name);
        View screen = ticket.get().getWindow().getDecorView();
        QuoteScreens.waitFor(() -> ((EditText) shown(screen, R.id.et_price)).getText().length() > 0, 10000);
        if (price != null) {
            ((EditText) shown(screen, R.id.et_price)).setText(price);
        }
        ((EditText) shown(screen, R.id.et_amount)).setText(qty);
        // the fee trial of the filled ticket has come back
        QuoteScreens.waitFor(() -> startsWith(QuoteScreens.texts(ticket.get()), "预估费用")
                && !startsWith(QuoteScreens.texts(ticket.get()), "预估费用 --"), 10000);
        submitOrder(ticket.get());
        awaitDialog("委托成功", 10000);
        ticket.pause().stop().destroy();
    }

    public static boolean anyContains(List<String> texts, String part) {
        for (String t : texts) {
            if (t.contains(part)) {
                return true;
            }
        }
        return false;
    }

    public static boolean startsWith(List<String> texts, String prefix) {
        for (String t : texts) {
            if (t.startsWith(prefix)) {
                return true;
            }
        }
        return false;
    }
}
