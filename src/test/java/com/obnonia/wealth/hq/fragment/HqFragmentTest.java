package com.obnonia.wealth.hq.fragment;

import android.app.Activity;
import android.widget.TextView;

import com.obnonia.wealth.R;
import com.obnonia.wealth.hq.activity.QLPlateDetailActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;

import java.util.Arrays;

import com.obnonia.wealth.QuoteScreens.FreshApp;

import static com.obnonia.wealth.QuoteScreens.*;
import static org.junit.Assert.assertTrue;

/**
 * The 行情 tab shows the sub-tabs of the cfg's [hq] and, on 沪深, the index head of
 * [沪深指数头部] filled from the quote server (Hq12); an index of the head opens its detail.
 */
@RunWith(FreshApp.class)
public class HqFragmentTest {

    @Rule
    public final TestRule servers = servers();

    @Test
    public void quotesTabShowsSubTabsAndIndexHead() throws Exception {
        Activity main = main();
        tap(main, "行情");
        assertTrue(texts(main).toString(), texts(main).containsAll(Arrays.asList("沪深", "港股", "美股", "其他", "指数")));
        // 上证指数 3068.35, 深证成指 9531.77 from the server's table
        assertTrue(texts(main).toString(), waitFor(() -> texts(main).contains("3068.35")
                && texts(main).contains("9531.77"), 10000));
        // the IPO bar counts today's subscriptions, lotteries and listings of the web server's list
        assertTrue(texts(main).toString(), waitFor(() -> texts(main).contains("今日:2申购  1中签  1上市  "), 10000));

        // an index of the head opens its detail with the tabs the code serves for main indexes:
        // 资金 with the index's money flows (Hq10 fields 97, 98), and 成份股
        tap(main, "深证成指");
        Activity index = openNext(QLPlateDetailActivity.class);
        assertTrue(texts(index).toString(), waitFor(() -> texts(index).containsAll(
                Arrays.asList("深证成指", "9531.77", "资金", "成份股")), 10000));
        tap(index, "资金");
        TextView flowIn = (TextView) index.findViewById(R.id.tv_flow_in);
        assertTrue(texts(index).toString(), waitFor(() -> flowIn.isShown() && flowIn.getText().toString().endsWith("亿"), 10000));
    }
}
