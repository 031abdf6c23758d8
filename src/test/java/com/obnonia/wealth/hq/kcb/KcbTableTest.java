package com.obnonia.wealth.hq.kcb;

import android.app.Activity;

import com.obnonia.wealth.QuoteScreens.FreshApp;
import com.obnonia.wealth.hq.activity.GalleNorDetailActivity;
import com.obnonia.wealth.hq.utils.PageSwitchUtils;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;

import java.util.Arrays;
import java.util.Collections;

import static com.obnonia.wealth.QuoteScreens.*;
import static org.junit.Assert.assertTrue;

/**
 * At start the main screen asks the quote server for the STAR table (Hq39 type 1) and keeps
 * its rows (KcbSqlManager); the 资金 tab of a STAR stock's detail shows its row's profit and vote
 * flags (KCBHQUtil), which stay "----" when the stock has no row.
 */
@RunWith(FreshApp.class)
public class KcbTableTest {

    @Rule
    public final TestRule servers = servers();

    @Test
    public void starTableFeedsDetailGrid() throws Exception {
        Activity main = main();
        PageSwitchUtils.jumpToStockDetail(main, "中芯国际", "688981", 1, 22);
        Activity detail = openNext(GalleNorDetailActivity.class);
        assertTrue(texts(detail).toString(), waitFor(() -> texts(detail).contains("50.85"), 10000));

        tap(detail, "资金");
        // 688981 has eps 0.61 in hqdata.txt: the server's row says profitable, no vote difference
        assertTrue(texts(detail).toString(), waitFor(() -> Collections.indexOfSubList(texts(detail),
                Arrays.asList("是否盈利", "已盈利")) >= 0
                && Collections.indexOfSubList(texts(detail), Arrays.asList("投票权", "无差异")) >= 0, 10000));
    }
}
