package com.obnonia.hktrade.widget;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.obnonia.hktrade.TradeScreens;
import com.obnonia.hktrade.trade.login.activity.HKTradeLoginActivity;
import com.obnonia.wealth.QuoteScreens;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertTrue;

/**
 * Accounts on the trade home's header: a second account is added through the add-account login
 * screen and becomes the current one; picking the first again switches back to it with the
 * passwords kept from its login, without the form.
 */
@RunWith(QuoteScreens.FreshApp.class)
public class AccountDetailViewTest {

    @Rule
    public final TestRule servers = TradeScreens.servers();

    @Test
    public void addsASecondAccountAndSwitchesBack() throws Exception {
        Activity main = TradeScreens.tradeTab();
        TradeScreens.login(main, TradeScreens.ACCOUNT, TradeScreens.LOGIN_PWD);

        QuoteScreens.tap(main, "(**0001)");
        QuoteScreens.idle(500);
        QuoteScreens.tap(TradeScreens.shown(org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow()
                .getDecorView(), com.gallenor.hktrade.R.id.addAccount));
        ActivityController<HKTradeLoginActivity> add = QuoteScreens.openNextController(HKTradeLoginActivity.class);
        assertTrue(QuoteScreens.texts(add.get()).toString(), QuoteScreens.texts(add.get()).contains("添加账户"));
        TradeScreens.submitLogin(add.get().getWindow().getDecorView(), "200011", "333333");
        assertTrue(QuoteScreens.texts(add.get()) + " " + org.robolectric.shadows.ShadowToast.getTextOfLatestToast() + " " + QuoteScreens.dialogTexts(), QuoteScreens.waitFor(() -> add.get().isFinishing(), 15000));
        add.pause().stop().destroy();
        assertTrue(QuoteScreens.texts(main).toString(),
                QuoteScreens.waitFor(() -> QuoteScreens.texts(main).contains("(**0011)"), 10000));
        // its only currency's total shows as the total assets (HKD 1,000,000 cash)
        assertTrue(QuoteScreens.texts(main).toString(), QuoteScreens.waitFor(() -> {
            View total = QuoteScreens.shownById(main.getWindow().getDecorView(), com.gallenor.hktrade.R.id.zzc_num);
            return total != null && ((TextView) total).getText().toString().equals("1,000,000");
        }, 10000));

        QuoteScreens.tap(main, "(**0011)");
        QuoteScreens.idle(500);
        assertTrue(QuoteScreens.dialogTexts().toString(), QuoteScreens.dialogTexts().contains("账号:100001")
                && QuoteScreens.dialogTexts().contains("账号:200011"));
        QuoteScreens.tapDialog("账号:100001");
        assertTrue(QuoteScreens.texts(main).toString(),
                QuoteScreens.waitFor(() -> QuoteScreens.texts(main).contains("(**0001)"), 15000));
        // the home shows 100001's own assets and positions again (HKD 500,000 + 1,000 x 373.8 + 2,000 x 62.7)
        assertTrue(QuoteScreens.texts(main).toString(), QuoteScreens.waitFor(() -> QuoteScreens.texts(main).contains("999,200.00")
                && QuoteScreens.texts(main).contains("腾讯控股") && QuoteScreens.texts(main).contains("汇丰控股"), 15000));
    }
}
