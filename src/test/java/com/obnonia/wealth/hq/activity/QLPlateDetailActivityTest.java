package com.obnonia.wealth.hq.activity;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.obnonia.wealth.QuoteScreens.FreshApp;
import com.obnonia.wealth.hq.utils.PageSwitchUtils;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.android.controller.ActivityController;

import java.util.Arrays;
import java.util.Collections;

import static com.obnonia.wealth.QuoteScreens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * A stock's 资金 tab lists the plates it belongs to (Hq37) with their moves; tapping one opens
 * the plate's detail (QLPlateDetailActivity), whose head shows the plate's index and whose
 * 涨跌分布 tab (Hq124) lists the plate's members by their gain, as hqdata.txt gives them; an
 * index's detail lists its members under 成份股 (Hq24).
 */
@RunWith(FreshApp.class)
public class QLPlateDetailActivityTest {

    @Rule
    public final TestRule servers = servers();

    @Test
    public void plateFromStockDetailShowsIndexAndMembers() throws Exception {
        Activity main = main();
        PageSwitchUtils.jumpToStockDetail(main, "浦发银行", "600000", 1, 2);
        ActivityController<GalleNorDetailActivity> detailScreen = openNextController(GalleNorDetailActivity.class);
        Activity detail = detailScreen.get();
        assertTrue(texts(detail).toString(), waitFor(() -> texts(detail).contains("7.18"), 10000));

        // 银行 (BK0475): 600000, 600036, 601398, 000001; the plate is 1000 times the mean of
        // close/prev close: (7.18/7.12 + 32.96/32.40 + 5.07/5.02 + 10.52/10.35) / 4 = 1013.02, +1.30%
        tap(detail, "资金");
        assertTrue(texts(detail).toString(), waitFor(() -> Collections.indexOfSubList(texts(detail),
                Arrays.asList("银行", "1.30%")) >= 0, 10000));

        tap(detail, "银行");
        // the screen left behind pauses, as on a device: its trend fragment stops taking the
        // sticky Hq10Event its own pushes post
        detailScreen.pause();
        ActivityController<QLPlateDetailActivity> plateScreen = openNextController(QLPlateDetailActivity.class);
        Activity plate = plateScreen.get();
        assertTrue(texts(plate).toString(), waitFor(() -> texts(plate).containsAll(
                Arrays.asList("银行", "1013.02", "13.02", "1.30%")), 10000));

        // members by gain as the 沪深 tab asks (sort code 1, no +128: lowest first): 600000 0.84%,
        // 601398 1.00%, 000001 1.64%, 600036 1.73%
        assertTrue(texts(plate).toString(), waitFor(() -> Collections.indexOfSubList(texts(plate), Arrays.asList(
                "浦发银行", "600000", "7.18", "0.84%", "工商银行", "601398", "5.07", "1.00%",
                "平安银行", "000001", "10.52", "1.64%", "招商银行", "600036", "32.96", "1.73%")) >= 0, 10000));

        // an index's detail: 成份股 (Hq24, no count asked) lists all six members of 深证成指, by
        // gain from the lowest: 万科A -9.94%, 海康威视 -1.16%, 东方财富 1.21%, 平安银行 1.64%, ...
        PageSwitchUtils.jumpToStockDetail(main, "深证成指", "399001", 2, 1);
        plateScreen.pause();
        Activity index = openNext(QLPlateDetailActivity.class);
        assertTrue(texts(index).toString(), waitFor(() -> texts(index).contains("成份股"), 10000));
        tap(index, "成份股");
        assertTrue(texts(index).toString(), waitFor(() -> Collections.indexOfSubList(texts(index), Arrays.asList(
                "万科A", "000002", "7.07", "-9.94%", "-0.78", "海康威视", "002415", "29.85", "-1.16%", "-0.35",
                "东方财富", "300059", "13.36", "1.21%", "0.16", "平安银行")) >= 0, 10000));
        View members = find(index.getWindow().getDecorView(), "万科A");
        while (!(members instanceof RecyclerView)) {
            members = (View) members.getParent();
        }
        assertEquals(6, ((RecyclerView) members).getAdapter().getItemCount());
    }
}
