package com.obnonia.wealth.hq.option.activity;

import android.app.Activity;

import com.obnonia.wealth.QuoteScreens.FreshApp;
import com.obnonia.wealth.R;
import com.obnonia.wealth.hq.activity.GalleNorDetailActivity;
import com.obnonia.wealth.hq.option.fragment.QlOptTxbjMainFragment;
import com.obnonia.wealth.hq.utils.PageSwitchUtils;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;

import java.util.Arrays;

import static com.obnonia.wealth.QuoteScreens.*;
import static org.junit.Assert.assertTrue;

/**
 * The detail of an option underlying (in the Hq26 menu) offers 期, which opens its T-quote:
 * calls and puts of the first month by strike (Hq27: strikes 2.45 to 2.80) under the underlying's quote;
 * a row's call or put opens that contract's detail.
 */
@RunWith(FreshApp.class)
public class TxbjTest {

    @Rule
    public final TestRule servers = servers();

    @Test
    public void underlyingDetailOpensTQuote() throws Exception {
        Activity main = main();
        PageSwitchUtils.jumpToStockDetail(main, "50ETF", "510050", 1, 5);
        Activity detail = openNext(GalleNorDetailActivity.class);
        assertTrue("期 not offered", waitFor(() -> detail.findViewById(R.id.tv_qi).isShown(), 10000));

        tapId(detail, R.id.tv_qi);
        Activity txbj = openNext(TxbjActivity.class);
        assertTrue(texts(txbj).toString(), waitFor(() -> texts(txbj).containsAll(
                Arrays.asList("50ETF", "2.631", "T型报价", "认购期权", "认沽期权", "2.4500", "2.6000", "2.8000")), 10000));

        // the row at 2.50 (the second strike): its call on the left, its put on the right
        QlOptTxbjMainFragment t = ((TxbjActivity) txbj).mQlOptTxbjMainFragment;
        tap(t.lvLeft.getChildAt(1 - t.lvLeft.getFirstVisiblePosition()));
        Activity call = openNext(GalleNorDetailActivity.class);
        assertTrue(texts(call).toString(), waitFor(() -> texts(call).stream()
                .anyMatch(s -> s.matches("50ETF购\\d+月2500")), 10000));
        tap(t.lvRight.getChildAt(1 - t.lvRight.getFirstVisiblePosition()));
        Activity put = openNext(GalleNorDetailActivity.class);
        assertTrue(texts(put).toString(), waitFor(() -> texts(put).stream()
                .anyMatch(s -> s.matches("50ETF沽\\d+月2500")), 10000));
    }
}
