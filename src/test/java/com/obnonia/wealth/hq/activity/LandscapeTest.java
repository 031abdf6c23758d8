package com.obnonia.wealth.hq.activity;

import android.app.Activity;
import android.view.View;

import com.obnonia.wealth.R;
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
 * Q7: the landscape button of a detail's trend opens the landscape chart of the same stock, with
 * its periods from the cfg's [TimeMenu].
 */
@RunWith(FreshApp.class)
public class LandscapeTest {

    @Before
    public void servers() throws Exception {
        startServers();
    }

    @After
    public void stop() {
        stopServers();
    }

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
    }
}
