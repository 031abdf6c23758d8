package com.obnonia.wealth.hq.activity;

import android.app.Activity;

import com.obnonia.wealth.QuoteScreens.FreshApp;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;

import java.util.Arrays;

import static com.obnonia.wealth.QuoteScreens.*;
import static org.junit.Assert.assertTrue;

/**
 * 行情 > 其他 > 沪深A股 opens the category list with the columns of the hq cfg and the rows
 * the quote server ranks; a tap on a row opens that stock's detail.
 */
@RunWith(FreshApp.class)
public class RankListTest {

    @Rule
    public final TestRule servers = servers();

    @Test
    public void categoryListShowsRowsAndRowOpensDetail() throws Exception {
        Activity main = main();
        tap(main, "行情");
        tap(main, "其他");
        tap(main, "沪深A股");
        Activity list = openNext(GalleNorListActivity.class);
        assertTrue(texts(list).toString(), texts(list).containsAll(Arrays.asList("沪深A股", "最新", "涨幅%", "资金流向")));
        assertTrue(texts(list).toString(), waitFor(() -> texts(list).containsAll(
                Arrays.asList("浦发银行", "600000", "7.18", "贵州茅台", "1705.20")), 10000));

        tap(list, "浦发银行");
        Activity detail = openNext(GalleNorDetailActivity.class);
        assertTrue(texts(detail).toString(), waitFor(() -> texts(detail).contains("浦发银行"), 10000));
    }
}
