package com.obnonia.wealth.hq.activity;

import android.app.Activity;

import com.obnonia.wealth.hq.utils.PageSwitchUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;

import java.util.Arrays;

import com.obnonia.wealth.QuoteScreens.FreshApp;

import static com.obnonia.wealth.QuoteScreens.*;
import static org.junit.Assert.assertTrue;

/**
 * Q6: the app's jump to a stock's detail shows its quote (Hq10), the sub-tabs of the A-share
 * menu of the hq cfg, and its ticks (Hq14) under 明细.
 */
@RunWith(FreshApp.class)
public class StockDetailTest {

    @Before
    public void servers() throws Exception {
        startServers();
    }

    @After
    public void stop() {
        stopServers();
    }

    @Test
    public void detailShowsQuoteSubTabsAndTicks() throws Exception {
        Activity main = main();
        PageSwitchUtils.jumpToStockDetail(main, "浦发银行", "600000", 1, 2);
        Activity detail = openNext(GalleNorDetailActivity.class);
        assertTrue(texts(detail).toString(), waitFor(() -> texts(detail).containsAll(
                Arrays.asList("浦发银行", "600000", "7.18", "今开", "7.10", "昨收", "7.12")), 10000));
        assertTrue(texts(detail).toString(), texts(detail).containsAll(
                Arrays.asList("五档", "明细", "资讯", "公告", "简况", "研报", "资金")));

        tap(detail, "明细");
        // a tick row: time, price, volume
        assertTrue(texts(detail).toString(), waitFor(() -> texts(detail).stream()
                .anyMatch(t -> t.matches("\\d\\d:\\d\\d:\\d\\d")), 10000));
    }
}
