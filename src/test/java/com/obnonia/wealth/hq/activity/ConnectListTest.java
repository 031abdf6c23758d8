package com.obnonia.wealth.hq.activity;

import android.app.Activity;
import android.widget.TextView;

import com.obnonia.wealth.QuoteScreens.FreshApp;
import com.obnonia.wealth.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;

import java.util.Arrays;

import static com.obnonia.wealth.QuoteScreens.*;
import static org.junit.Assert.assertTrue;

/**
 * 行情 > 港股 > 沪深港通 opens the Stock Connect lists with the boards of the hq cfg; the
 * southbound board lists its HK stocks with price, volume and amount under its quota header.
 */
@RunWith(FreshApp.class)
public class ConnectListTest {

    @Rule
    public final TestRule servers = servers();

    @Test
    public void connectBoardsListTheirStocks() throws Exception {
        Activity main = main();
        tap(main, "行情");
        tap(main, "港股");
        tap(main, "沪深港通");
        Activity list = openNext(QLHSGTListActivity.class);
        assertTrue(texts(list).toString(), texts(list).containsAll(
                Arrays.asList("港股通(沪)", "港股通(深)", "沪股通", "深股通", "最新", "总量", "金额")));
        // 腾讯控股: 373.800, volume 18765400 shares, amount 6987654321 (HK units M/B)
        assertTrue(texts(list).toString(), waitFor(() -> texts(list).containsAll(
                Arrays.asList("腾讯控股", "00700", "373.800", "18.77M", "6.99B")), 10000));
        // quota header (shown on trading days): 港股通's daily quota is 420亿 in the data
        TextView limit = list.findViewById(R.id.tv_limit);
        assertTrue(limit.getText().toString(), waitFor(() -> "420.00亿".equals(limit.getText().toString()), 10000));
    }
}
