package com.obnonia.hktrade.widget;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

import com.gallenor.hktrade.R;
import com.obnonia.hktrade.TradeScreens;
import com.obnonia.hktrade.trade.login.activity.HKTradeLoginActivity;
import com.obnonia.wealth.QuoteScreens;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The group account 200001 and its sub-account 200011 (stubs/standin/trade/tradedata.txt): the
 * group account logs in on the trade tab (this broker, 103, logs a group account in as itself;
 * the sub-account chooser is broker 106's), the sub-account is added from the home's header and
 * becomes current with its own assets; after logout the login form's saved-accounts list offers
 * both, and 删除 takes the group account off it for good.
 */
@RunWith(QuoteScreens.FreshApp.class)
public class AccountSwithDialogTest {

    @Rule
    public final TestRule servers = TradeScreens.servers();

    @Test
    public void addsSubAccountAndDeletesSavedAccount() throws Exception {
        Activity main = TradeScreens.tradeTab();
        TradeScreens.submitLogin(main.getWindow().getDecorView(), "200001", "333333");
        assertTrue(QuoteScreens.texts(main).toString(), QuoteScreens.waitFor(() -> QuoteScreens.texts(main).contains("(**0001)"), 20000));

        QuoteScreens.tap(main, "(**0001)");
        QuoteScreens.idle(500);
        QuoteScreens.tap(TradeScreens.shown(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.addAccount));
        ActivityController<HKTradeLoginActivity> add = QuoteScreens.openNextController(HKTradeLoginActivity.class);
        TradeScreens.submitLogin(add.get().getWindow().getDecorView(), "200011", "333333");
        assertTrue(QuoteScreens.texts(add.get()).toString(), QuoteScreens.waitFor(() -> add.get().isFinishing(), 15000));
        add.pause().stop().destroy();
        QuoteScreens.returnTo(main);
        // 200011: HKD 1,000,000.00 cash, no positions
        assertTrue(QuoteScreens.texts(main).toString(), QuoteScreens.waitFor(() -> QuoteScreens.texts(main).contains("(**0011)")
                && QuoteScreens.texts(main).contains("1,000,000.00") && QuoteScreens.texts(main).contains("全部(0)"), 15000));

        TradeScreens.logout(main);
        QuoteScreens.returnTo(main);

        Dialog list = openSavedAccounts(main);
        View shown = list.getWindow().getDecorView();
        assertTrue(QuoteScreens.texts(shown).toString(), QuoteScreens.texts(shown).contains("账号:200011") && QuoteScreens.texts(shown).contains("账号:200001"));
        View row = (View) QuoteScreens.find(shown, "账号:200001").getParent().getParent();
        QuoteScreens.tap(TradeScreens.shown(row, R.id.tv_delete));
        assertTrue(QuoteScreens.dialogTexts().toString(), TradeScreens.startsWith(QuoteScreens.dialogTexts(), "确定要删除 港股交易券商 的账号:\n200001"));
        QuoteScreens.tapDialog("删除");
        QuoteScreens.idle(300);
        assertTrue(QuoteScreens.texts(shown).toString(), QuoteScreens.texts(shown).contains("账号:200011") && !QuoteScreens.texts(shown).contains("账号:200001"));
        list.dismiss();
        assertEquals("200011", QuoteScreens.texts(main).get(QuoteScreens.texts(main).indexOf("港股交易券商") + 1));
        List<String> again = QuoteScreens.texts(openSavedAccounts(main).getWindow().getDecorView());
        assertTrue(again.toString(), again.contains("账号:200011") && !again.contains("账号:200001"));
    }

    /** Taps the login form's saved-accounts icon and returns the list it shows. */
    private static Dialog openSavedAccounts(Activity main) {
        QuoteScreens.tap(TradeScreens.shown(main.getWindow().getDecorView(), R.id.iv_user));
        QuoteScreens.idle(500);
        return ShadowDialog.getLatestDialog();
    }
}
