package com.obnonia.wealth.hq.activity;

import android.app.Activity;

import com.obnonia.wealth.QuoteScreens.FreshApp;
import com.obnonia.wealth.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;

import static com.obnonia.wealth.QuoteScreens.*;
import static org.junit.Assert.assertTrue;

/**
 * The search button of the 行情 tab opens the code search; pinyin initials find the stock in
 * the dictionary the app loaded from the quote server (Hq05); a tap opens its detail.
 */
@RunWith(FreshApp.class)
public class SearchTest {

    @Rule
    public final TestRule servers = servers();

    @Test
    public void pinyinFindsStockAndOpensDetail() throws Exception {
        Activity main = main();
        tap(main, "行情");
        tapId(main, R.id.iv_search);
        Activity search = openNext(QLSearchCodeActivity.class);
        type(search, "GZMT");
        assertTrue(texts(search).toString(), waitFor(() -> texts(search).contains("贵州茅台")
                && texts(search).contains("600519"), 10000));

        tap(search, "贵州茅台");
        Activity detail = openNext(GalleNorDetailActivity.class);
        assertTrue(texts(detail).toString(), waitFor(() -> texts(detail).contains("1705.20"), 10000));
    }
}
