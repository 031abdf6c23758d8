package com.obnonia.wealth.hq.activity;

import android.app.Activity;

import com.obnonia.wealth.QuoteScreens.FreshApp;
import com.obnonia.wealth.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import static com.obnonia.wealth.QuoteScreens.*;
import static org.junit.Assert.assertTrue;

/**
 * 行情 > 港股 > AH股 opens the A/H list (Hq38): each row is an A share (name, A price) with
 * its H share (HK code, H price) and the A/H price ratio in CNY (hqdata.txt [ah], [fx] HKD 0.92),
 * ordered by it (the opening order, lowest first; a tap on the premium header reverses it); a
 * tap on the name opens the H share's detail.
 */
@RunWith(FreshApp.class)
public class QLAHListActivityTest {

    @Rule
    public final TestRule servers = servers();

    /** A price over H price in CNY, as the list shows it (3 decimals). */
    private static String ratio(double a, double h) {
        return String.format("%.3f", a / (h * 0.92));
    }

    @Test
    public void ahRowsPairSharesAndSortByPremium() throws Exception {
        Activity main = main();
        tap(main, "行情");
        tap(main, "港股");
        tap(main, "AH股");
        Activity list = openNext(QLAHListActivity.class);
        // name, H code, A price and change, H price and change, ratio (3.173 > 1.643 > 1.568 > 1.297)
        List<String> rows = Arrays.asList(
                "中芯国际", "00981", "50.85", "4.63%", "17.420", "3.20%", ratio(50.85, 17.420),
                "中国石化", "00386", "6.71", "10.00%", "4.440", "-0.45%", ratio(6.71, 4.440),
                "万科A", "02202", "7.07", "-9.94%", "4.900", "-4.30%", ratio(7.07, 4.900),
                "工商银行", "01398", "5.07", "1.00%", "4.250", "0.95%", ratio(5.07, 4.250));
        List<String> up = new ArrayList<>();
        for (int i = rows.size() - 7; i >= 0; i -= 7) {
            up.addAll(rows.subList(i, i + 7));
        }
        assertTrue(texts(list).toString(), waitFor(() -> texts(list).containsAll(Arrays.asList("AH联动", "3.173"))
                && Collections.indexOfSubList(texts(list), up) >= 0, 10000));

        tapId(list, R.id.tv_scale);
        assertTrue(texts(list).toString(), waitFor(() -> Collections.indexOfSubList(texts(list), rows) >= 0, 10000));

        tap(list, "中芯国际");
        Activity detail = openNext(GalleNorDetailActivity.class);
        assertTrue(texts(detail).toString(), waitFor(() -> texts(detail).containsAll(
                Arrays.asList("中芯国际", "00981", "17.420")), 10000));
    }
}
