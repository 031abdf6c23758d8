package com.obnonia.hktrade.trade.quickorder;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;

import com.gallenor.base.bean.StockInfo;
import com.gallenor.hktrade.R;
import com.obnonia.hktrade.TradeScreens;
import com.obnonia.wealth.QuoteScreens;
import com.obnonia.wealth.hq.activity.GalleNorDetailActivity;
import com.obnonia.wealth.hq.utils.PageSwitchUtils;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Quick order from a quote page: 下单 on an HK stock's detail opens the quick-trade popup; 买
 * while logged out asks for the trade login in a dialog, then the buy popup (stock, price, lot)
 * places the order, accepted after the confirmation and the trade password.
 */
@RunWith(QuoteScreens.FreshApp.class)
public class QuickTradeTest {

    @Rule
    public final TestRule servers = TradeScreens.servers();

    @Test
    public void buysFromTheDetailPageAfterADialogLogin() throws Exception {
        Activity main = QuoteScreens.main();
        StockInfo stock = new StockInfo();
        stock.zqdm = "00700";
        stock.zqmc = "腾讯控股";
        stock.market = 3;
        stock.zqlb = 10;
        PageSwitchUtils.jumpToStockDetail(main, stock);
        GalleNorDetailActivity detail = QuoteScreens.openNext(GalleNorDetailActivity.class);
        QuoteScreens.waitFor(() -> QuoteScreens.texts(detail).contains("腾讯控股"), 10000);

        QuoteScreens.tap(TradeScreens.shown(detail.getWindow().getDecorView(), com.obnonia.wealth.R.id.btnOrder));
        QuoteScreens.idle(500);
        View popup = latestPopup();
        QuoteScreens.tap(TradeScreens.shown(popup, R.id.iv_quick_buy));
        QuoteScreens.idle(500);

        Dialog login = ShadowDialog.getLatestDialog();
        assertTrue(login.getClass().getSimpleName(), login.isShowing()
                && QuoteScreens.dialogTexts().contains("港股交易券商"));
        TradeScreens.submitLogin(login.getWindow().getDecorView(), TradeScreens.ACCOUNT, TradeScreens.LOGIN_PWD);
        QuoteScreens.waitFor(() -> !login.isShowing(), 15000);

        View buy = latestPopup();
        assertTrue(QuoteScreens.texts(buy).toString(), QuoteScreens.waitFor(
                () -> TradeScreens.anyContains(QuoteScreens.texts(buy), "500,000.00") && QuoteScreens.texts(buy).contains("(**0001)"), 10000));
        // the quote, which fills the price and which the 24-step check compares with, has come
        QuoteScreens.waitFor(() -> ((EditText) TradeScreens.shown(buy, R.id.et_price)).getText().length() > 0, 10000);
        ((EditText) TradeScreens.shown(buy, R.id.et_amount)).setText("100");
        QuoteScreens.idle(1000);
        QuoteScreens.tap(TradeScreens.shown(buy, R.id.btn_commit));
        TradeScreens.confirmOrder();
        TradeScreens.awaitDialog("委托成功", 10000);
    }

    private static View latestPopup() {
        PopupWindow window = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue("no popup", window != null && window.isShowing());
        return window.getContentView();
    }
}
