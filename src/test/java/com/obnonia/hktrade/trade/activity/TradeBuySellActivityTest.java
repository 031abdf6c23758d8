package com.obnonia.hktrade.trade.activity;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;

import com.gallenor.hktrade.R;
import com.obnonia.hktrade.TradeScreens;
import com.obnonia.hktrade.app.QLHKMobileApp;
import com.obnonia.wealth.QuoteScreens;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertTrue;

/**
 * Order entry from the trade home's 买入: the stock is picked in the trade search, the ticket
 * shows its quote and buying power, and the confirmed order (with the trade password) is
 * accepted; the position grows by the bought lot. In password mode B a wrong trade password is
 * refused and asked for again.
 */
@RunWith(QuoteScreens.FreshApp.class)
public class TradeBuySellActivityTest {

    @Rule
    public final TestRule servers = TradeScreens.servers();

    @Test
    public void buysALotOfAPickedStock() throws Exception {
        Activity main = TradeScreens.tradeTab();
        TradeScreens.login(main, TradeScreens.ACCOUNT, TradeScreens.LOGIN_PWD);
        QuoteScreens.tap(main, "买入");
        ActivityController<TradeBuySellActivity> controller = QuoteScreens.openNextController(TradeBuySellActivity.class);
        TradeBuySellActivity ticket = controller.get();
        assertTrue(QuoteScreens.texts(ticket).toString(), QuoteScreens.texts(ticket).contains("港股买入"));

        // 02800, which account 100004 holds, is in the quote data and found as well
        TradeScreens.pickStock(controller, "02800", "盈富基金");
        assertTrue(QuoteScreens.texts(ticket).toString(), QuoteScreens.texts(ticket).contains("盈富基金"));

        TradeScreens.pickStock(controller, "00700", "腾讯控股");
        assertTrue(QuoteScreens.texts(ticket).toString(), QuoteScreens.waitFor(
                () -> TradeScreens.anyContains(QuoteScreens.texts(ticket), "500,000.00"), 10000));

        ((EditText) TradeScreens.shown(ticket.getWindow().getDecorView(), R.id.et_amount)).setText("100");
        QuoteScreens.idle(1500);
        // password mode B: a wrong trade password is refused, and the next submit asks for it again
        QLHKMobileApp.getInstance().spUtils.putString("setting_clear", "B");
        QuoteScreens.tap(TradeScreens.shown(ticket.getWindow().getDecorView(), R.id.btn_sub_mr));
        TradeScreens.awaitDialog("订单明细", 20000);
        QuoteScreens.tapDialog("确定");
        View pwd = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        ((EditText) TradeScreens.shown(pwd, R.id.et_pwd)).setText("000000");
        QuoteScreens.tap(TradeScreens.shown(pwd, R.id.btn_clear));
        TradeScreens.awaitDialog("委托密码有误", 10000);
        QuoteScreens.tapDialog("确定");
        TradeScreens.submitOrder(ticket);
        TradeScreens.awaitDialog("委托成功", 10000);

        assertTrue(QuoteScreens.texts(main).toString(),
                QuoteScreens.waitFor(() -> QuoteScreens.texts(main).contains("1,100"), 15000));
    }
}
