package com.obnonia.hktrade.trade.ipo;

import android.app.Activity;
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

import static org.junit.Assert.assertTrue;

/**
 * HK IPO subscription from the home's 新股认购: the open offers are listed, a cash subscription of
 * one lot is confirmed and the cash it freezes is reported, and 申购记录 lists it. The user has
 * the trade password given at login (mode C, kept from the trade settings).
 */
@RunWith(QuoteScreens.FreshApp.class)
public class IPOQueryActivityTest {

    @Rule
    public final TestRule servers = TradeScreens.servers();

    @Test
    public void subscribesOneLotAndListsTheRecord() throws Exception {
        Activity main = QuoteScreens.main();
        QLHKMobileApp.getInstance().spUtils.putString("setting_clear", "C");
        QuoteScreens.tap(main, "交易");
        QuoteScreens.idle(1500);
        ((EditText) TradeScreens.shown(main.getWindow().getDecorView(), R.id.et_trade_pwd)).setText(TradeScreens.TRADE_PWD);
        TradeScreens.login(main, TradeScreens.ACCOUNT, TradeScreens.LOGIN_PWD);

        QuoteScreens.tap(TradeScreens.shown(main.getWindow().getDecorView(), R.id.ll_five));
        QuoteScreens.idle(500);
        QuoteScreens.tapDialog("新股认购");
        ActivityController<IPOQueryActivity> list = QuoteScreens.openNextController(IPOQueryActivity.class);
        assertTrue(QuoteScreens.texts(list.get()).toString(), QuoteScreens.waitFor(
                () -> QuoteScreens.texts(list.get()).contains("示例物流"), 10000));

        QuoteScreens.tap(list.get(), "认购");
        list.pause();
        ActivityController<IPOTradeActivity> subscribe = QuoteScreens.openNextController(IPOTradeActivity.class);
        QuoteScreens.waitFor(() -> QuoteScreens.texts(subscribe.get()).contains("500,000.00"), 10000);
        QuoteScreens.tap(TradeScreens.shown(subscribe.get().getWindow().getDecorView(), R.id.btn_ipo));
        TradeScreens.awaitDialog("港股交易券商", 5000);
        QuoteScreens.tapDialog("确定");
        TradeScreens.awaitDialog("认购申请已提交，冻结资金6362.98", 10000);
        QuoteScreens.tapDialog("确定");
        subscribe.pause().stop().destroy();

        list.resume();
        QuoteScreens.tap(list.get(), "申购记录");
        assertTrue(QuoteScreens.texts(list.get()).toString(), QuoteScreens.waitFor(
                () -> QuoteScreens.texts(list.get()).contains("已申请"), 10000));
    }
}
