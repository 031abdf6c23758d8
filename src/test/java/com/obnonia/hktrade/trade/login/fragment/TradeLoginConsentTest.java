package com.obnonia.hktrade.trade.login.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import com.gallenor.hktrade.R;
import com.obnonia.hktrade.TradeScreens;
import com.obnonia.wealth.QuoteScreens;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The risk consent of the trade login form for broker 103 (riskgrade "中"): the agreement box
 * starts unticked and login stays off until it is ticked; "我已阅读并同意相关协议" shows the
 * broker's risk text; once ticked the login opens the trade home. The site row stays hidden, as
 * the config (asset and the copy the server pushes) has siteselect_support false.
 */
@RunWith(QuoteScreens.FreshApp.class)
public class TradeLoginConsentTest {

    @Rule
    public final TestRule servers = TradeScreens.servers();

    @Test
    public void loginWaitsForTheRiskConsent() throws Exception {
        Activity main = TradeScreens.tradeTab();
        View form = main.getWindow().getDecorView();
        assertFalse("site row shown", form.findViewById(R.id.rl_site_select).isShown());
        CheckBox agree = (CheckBox) TradeScreens.shown(form, R.id.checkbox);
        assertFalse("agreement starts ticked", agree.isChecked());

        ((EditText) TradeScreens.shown(form, R.id.et_user)).setText(TradeScreens.ACCOUNT);
        ((EditText) TradeScreens.shown(form, R.id.et_pwd)).setText(TradeScreens.LOGIN_PWD);
        View login = TradeScreens.shown(form, R.id.btn_login_trade);
        assertFalse("登录 usable without consent", login.isClickable());
        QuoteScreens.tap(login);
        assertFalse("logged in without consent: " + QuoteScreens.texts(main),
                QuoteScreens.waitFor(() -> QuoteScreens.texts(main).contains("港币资产"), 5000));

        QuoteScreens.tap(main, "我已阅读并同意相关协议");
        assertTrue(TradeScreens.awaitDialog("本人已阅读并同意《港股交易风险揭示书》", 3000).size() > 0);
        Dialog risk = ShadowDialog.getLatestDialog();
        QuoteScreens.tap(risk.findViewById(R.id.close));
        assertFalse("risk text not closed", risk.isShowing());

        agree.performClick();
        assertTrue("登录 still off after consent", agree.isChecked() && login.isClickable());
        QuoteScreens.tap(login);
        assertTrue("no trade home after consent: " + QuoteScreens.texts(main),
                QuoteScreens.waitFor(() -> QuoteScreens.texts(main).contains("港币资产"), 20000));
    }
}
