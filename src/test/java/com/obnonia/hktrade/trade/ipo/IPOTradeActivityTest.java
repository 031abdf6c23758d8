package com.obnonia.hktrade.trade.ipo;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.gallenor.hktrade.R;
import com.obnonia.hktrade.TradeScreens;
import com.obnonia.wealth.QuoteScreens;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertTrue;

/**
 * HK IPO subscription from the home's 新股认购: the open offers are listed with their prospectus
 * PDF, a cash subscription of one lot is confirmed with the cash it freezes, and 申购记录 lists it
 * (default trade-password mode: the subscription screen asks for no trade password, the record's
 * 撤单 does). From the record the subscription is
 * changed (改单) to two lots, the app reports the new frozen cash and the record the new quantity;
 * its 撤单 then marks the record 已撤销 and the cash is available for subscribing again.
 */
@RunWith(QuoteScreens.FreshApp.class)
public class IPOTradeActivityTest {

    @Rule
    public final TestRule servers = TradeScreens.servers();

    @Test
    public void changesThenCancelsASubscription() throws Exception {
        Activity main = TradeScreens.tradeTab();
        TradeScreens.login(main, TradeScreens.ACCOUNT, TradeScreens.LOGIN_PWD);
        QuoteScreens.tap(TradeScreens.shown(main.getWindow().getDecorView(), R.id.ll_five));
        QuoteScreens.idle(500);
        QuoteScreens.tapDialog("新股认购");
        ActivityController<IPOQueryActivity> list = QuoteScreens.openNextController(IPOQueryActivity.class);
        assertTrue(QuoteScreens.texts(list.get()).toString(), QuoteScreens.waitFor(
                () -> QuoteScreens.texts(list.get()).contains("示例物流"), 10000));
        // the prospectus row of the opened offer shows its PDF
        QuoteScreens.tap(list.get(), "示例物流");
        assertTrue(QuoteScreens.texts(list.get()).toString(), QuoteScreens.waitFor(
                () -> QuoteScreens.texts(list.get()).contains("点击打开"), 10000));
        QuoteScreens.tap(list.get(), "点击打开");
        list.pause();
        ActivityController<IPOWebActivity> web = QuoteScreens.openNextController(IPOWebActivity.class);
        // the downloaded PDF is handed to the page's viewer (Robolectric has no PdfRenderer to draw it)
        assertTrue(QuoteScreens.waitFor(() -> web.get().findViewById(R.id.progressBar).getVisibility() == View.GONE
                && web.get().findViewById(R.id.pdfview).isShown(), 10000));
        web.pause().stop().destroy();
        list.resume();
        // 示例物流, then 示例消费 tapped before either detail has come: each row shows its own 每手股数
        assertTrue(QuoteScreens.waitFor(() -> !QuoteScreens.texts(list.get()).contains("点击打开"), 10000));
        View decor = list.get().getWindow().getDecorView();
        QuoteScreens.tap(QuoteScreens.find(decor, "示例物流"));
        RecyclerView rows = (RecyclerView) TradeScreens.shown(decor, R.id.listview);
        rows.measure(View.MeasureSpec.makeMeasureSpec(rows.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(rows.getHeight(), View.MeasureSpec.EXACTLY));
        rows.layout(rows.getLeft(), rows.getTop(), rows.getRight(), rows.getBottom());
        QuoteScreens.tap(QuoteScreens.find(decor, "示例消费"));
        assertTrue(QuoteScreens.texts(list.get()).toString(), QuoteScreens.waitFor(
                () -> QuoteScreens.texts(list.get()).containsAll(java.util.Arrays.asList("500", "1000")), 10000));
        subscribe(list, "认购", "500,000.00", null, "认购申请已提交，冻结资金6362.98");

        // 改单 from the record: two lots instead of one
        QuoteScreens.tap(list.get(), "申购记录");
        assertTrue(QuoteScreens.texts(list.get()).toString(), QuoteScreens.waitFor(
                () -> QuoteScreens.texts(list.get()).contains("已申请"), 10000));
        QuoteScreens.tap(list.get(), "已申请");
        subscribe(list, "改单", "493,637.02", "1,000股", "认购申请已提交，冻结资金12675.96");
        assertTrue(QuoteScreens.texts(list.get()).toString(), QuoteScreens.waitFor(
                () -> QuoteScreens.texts(list.get()).containsAll(java.util.Arrays.asList("1,000", "12625.96")), 10000));

        // 撤单: the record is cancelled and the cash is free again
        QuoteScreens.tap(list.get(), "撤单");
        QuoteScreens.tapDialog("确定");
        TradeScreens.givePassword();
        TradeScreens.awaitDialog("撤单请求已提交", 10000);
        QuoteScreens.tapDialog("确定");
        assertTrue(QuoteScreens.texts(list.get()).toString(), QuoteScreens.waitFor(
                () -> QuoteScreens.texts(list.get()).contains("已撤销"), 10000));
        QuoteScreens.tap(list.get(), "可申购新股");
        QuoteScreens.tap(list.get(), "认购");
        list.pause();
        ActivityController<IPOTradeActivity> again = QuoteScreens.openNextController(IPOTradeActivity.class);
        assertTrue(QuoteScreens.texts(again.get()).toString(), QuoteScreens.waitFor(
                () -> QuoteScreens.texts(again.get()).contains("500,000.00"), 10000));
    }

    /** Opens the subscription screen with entry, picks tier (null keeps it), confirms, awaits the result. */
    private static void subscribe(ActivityController<IPOQueryActivity> list, String entry, String cash, String tier,
                                  String result) {
        QuoteScreens.tap(list.get(), entry);
        list.pause();
        ActivityController<IPOTradeActivity> screen = QuoteScreens.openNextController(IPOTradeActivity.class);
        assertTrue(QuoteScreens.texts(screen.get()).toString(), QuoteScreens.waitFor(
                () -> QuoteScreens.texts(screen.get()).contains(cash), 10000));
        if (tier != null) {
            QuoteScreens.tap(TradeScreens.shown(screen.get().getWindow().getDecorView(), R.id.tv_amount_value));
            QuoteScreens.idle(500);
            QuoteScreens.tapPopup(tier, 0);
        }
        QuoteScreens.tap(TradeScreens.shown(screen.get().getWindow().getDecorView(), R.id.btn_ipo));
        TradeScreens.awaitDialog("港股交易券商", 5000);
        QuoteScreens.tapDialog("确定");
        TradeScreens.awaitDialog(result, 10000);
        QuoteScreens.tapDialog("确定");
        screen.pause().stop().destroy();
        list.resume();
    }
}
