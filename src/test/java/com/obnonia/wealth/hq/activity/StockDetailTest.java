package com.obnonia.wealth.hq.activity;

import android.app.Activity;

import com.obnonia.wealth.hq.utils.PageSwitchUtils;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;

import java.util.Arrays;
import java.util.Collections;

import com.obnonia.wealth.QuoteScreens.FreshApp;

import static com.obnonia.wealth.QuoteScreens.*;
import static org.junit.Assert.assertTrue;

/**
 * The app's jump to a stock's detail shows its quote (Hq10), the sub-tabs of the A-share
 * menu of the hq cfg (for a user with the queue permission 30), its ticks (Hq14) under 明细 and
 * the bid/ask queue (Hq10 field 78) under 买卖队列.
 */
@RunWith(FreshApp.class)
public class StockDetailTest {

    @Rule
    public final TestRule servers = servers();

    @Test
    public void detailShowsQuoteSubTabsAndTicks() throws Exception {
        Activity main = mainAs("13800138000", "123456");
        PageSwitchUtils.jumpToStockDetail(main, "浦发银行", "600000", 1, 2);
        Activity detail = openNext(GalleNorDetailActivity.class);
        assertTrue(texts(detail).toString(), waitFor(() -> texts(detail).containsAll(
                Arrays.asList("浦发银行", "600000", "7.18", "今开", "7.10", "昨收", "7.12")), 10000));
        assertTrue(texts(detail).toString(), texts(detail).containsAll(
                Arrays.asList("十档", "明细", "资讯", "公告", "简况", "研报", "资金", "买卖队列")));

        tap(detail, "明细");
        // a tick row: time, price, volume
        assertTrue(texts(detail).toString(), waitFor(() -> texts(detail).stream()
                .anyMatch(t -> t.matches("\\d\\d:\\d\\d:\\d\\d")), 10000));

        // 买卖队列: the orders at ask 1 (167 lots in 6) and bid 1 (102 lots in 8), in lots, as the
        // server queues them (hqdata.txt 600000, StockFields.queue), each side's first ones shown
        tap(detail, "买卖队列");
        assertTrue(texts(detail).toString(), waitFor(() -> Collections.indexOfSubList(texts(detail),
                Arrays.asList("167手", "27.8手/笔", "26", "29", "27", "102手", "12.8手/笔", "13", "11", "13")) >= 0, 10000));
    }
}
