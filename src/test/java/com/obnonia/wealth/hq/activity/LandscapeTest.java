package com.obnonia.wealth.hq.activity;

import android.app.Activity;
import android.view.View;

import com.obnonia.wealth.R;
import com.obnonia.wealth.hq.utils.PageSwitchUtils;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;

import java.util.Arrays;
import java.util.List;

import com.obnonia.wealth.QuoteScreens.FreshApp;

import static com.obnonia.wealth.QuoteScreens.*;
import static org.junit.Assert.assertTrue;

/**
 * The landscape button of a detail's trend opens the landscape chart of the same stock, with
 * its periods from the cfg's [TimeMenu]; for an option it opens the old landscape chart.
 */
@RunWith(FreshApp.class)
public class LandscapeTest {

    @Rule
    public final TestRule servers = servers();

    @Test
    public void trendLandscapeButtonOpensLandscapeChart() throws Exception {
        Activity main = main();
        PageSwitchUtils.jumpToStockDetail(main, "贵州茅台", "600519", 1, 2);
        Activity detail = openNext(GalleNorDetailActivity.class);
        waitFor(() -> texts(detail).contains("1705.20"), 10000);

        View land = detail.findViewById(R.id.iv_switch_land);
        tap(land);
        Activity landscape = openNext(QLNewLandScapeActivity.class);
        assertTrue(texts(landscape).toString(), waitFor(() -> texts(landscape).containsAll(
                Arrays.asList("贵州茅台", "1705.20", "分时", "日K", "周K", "月K")), 10000));
        // 日K hides the trend and shows the K-line in its place
        tap(landscape, "日K");
        View kline = landscape.findViewById(R.id.klineLandLayout);
        assertTrue(waitFor(() -> kline.isShown() && kline.getWidth() > 0 && kline.getHeight() > 0, 10000));

        // options (market 18, here the stand-in's first 50ETF call) always get the old landscape
        // screen, with the same name, code and price and its fixed periods
        PageSwitchUtils.jumpToStockDetail(main, "", "10007001", 18, 3);
        Activity option = openNext(GalleNorDetailActivity.class);
        assertTrue(texts(option).toString(), waitFor(() -> texts(option).contains("10007001"), 10000));
        List<String> head = texts(option).subList(0, 3);
        tapId(option, R.id.iv_switch_land);
        Activity old = openNext(QLLandScapeActivity.class);
        assertTrue(head + " " + texts(old), waitFor(() -> texts(old).containsAll(head)
                && texts(old).containsAll(Arrays.asList("分时", "日K", "60分", "MA", "BOLL")), 10000));
        tap(old, "日K");
        View oldKline = old.findViewById(R.id.klineLandLayout);
        assertTrue(waitFor(() -> oldKline.isShown() && oldKline.getWidth() > 0 && oldKline.getHeight() > 0, 10000));
    }
}
