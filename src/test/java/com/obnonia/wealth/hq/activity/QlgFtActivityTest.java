package com.obnonia.wealth.hq.activity;

import android.app.Activity;
import android.view.View;

import com.obnonia.wealth.QuoteScreens.FreshApp;
import com.obnonia.wealth.R;
import com.obnonia.wealth.hq.widget.HotPlateView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;

import java.util.Arrays;
import java.util.List;

import static com.obnonia.wealth.QuoteScreens.*;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * A stock sealed at its up limit shows the 封涨停 panel in its detail; its 更多 opens 封涨封跌,
 * which lists the quote server's limit-up (封涨) and limit-down (封跌) A shares and re-sorts on a
 * header tap. 行情 > 港股 > 热门板块 more opens the HK board list (Hq24) with the server's boards.
 */
@RunWith(FreshApp.class)
public class QlgFtActivityTest {

    @Rule
    public final TestRule servers = servers();

    @Test
    public void limitListsSortAndHkBoards() throws Exception {
        Activity main = main();
        tap(main, "行情");
        tap(main, "其他");
        tap(main, "沪深A股");
        Activity rank = openNext(GalleNorListActivity.class);
        assertTrue(texts(rank).toString(), waitFor(() -> texts(rank).contains("中国石化"), 10000));
        tap(rank, "中国石化");
        Activity detail = openNext(GalleNorDetailActivity.class);
        // 中国石化 closed at 6.71 = 6.10 + 10%, no sellers left: sealed at its up limit
        assertTrue(texts(detail).toString(), waitFor(() -> texts(detail).contains("封涨停"), 10000));
        tap(detail, "更多");
        Activity ft = openNext(QlgFtActivity.class);
        // up limit: 中国石化 6.71 and 京东方A 4.40 (4.00 + 10%); not 万科A (down) or 浦发银行
        assertTrue(texts(ft).toString(), waitFor(() -> texts(ft).containsAll(
                Arrays.asList("封涨", "封跌", "封单金额", "中国石化", "600028", "6.71", "京东方A", "4.40")), 10000));
        assertFalse(texts(ft).toString(), texts(ft).contains("浦发银行") || texts(ft).contains("万科A"));
        // default 封单金额 (field 34) ascending: 中国石化 90,000 bid at 6.71 (60.39万) before 京东方A
        // 550,000 at 4.40 (242万); a tap on 封单金额 turns it descending
        assertTrue(texts(ft).toString(), before(texts(ft), "中国石化", "京东方A"));
        tap(ft, "封单金额");
        assertTrue(texts(ft).toString(), waitFor(() -> before(texts(ft), "京东方A", "中国石化"), 10000));

        // 最新: first tap ascending, the second descending
        tap(ft, "最新");
        assertTrue(texts(ft).toString(), waitFor(() -> before(texts(ft), "京东方A", "中国石化"), 10000));
        tap(ft, "最新");
        assertTrue(texts(ft).toString(), waitFor(() -> before(texts(ft), "中国石化", "京东方A"), 10000));

        tap(ft, "封跌");
        // 万科A closed at 7.07 = 7.85 - 10%
        assertTrue(texts(ft).toString(), waitFor(() -> texts(ft).containsAll(Arrays.asList("万科A", "000002", "7.07"))
                && !texts(ft).contains("中国石化"), 10000));

        tap(main, "港股");
        assertTrue(texts(main).toString(), waitFor(() -> texts(main).contains("互联网"), 10000));
        View plates = find(main.getWindow().getDecorView(), "互联网");
        while (!(plates instanceof HotPlateView)) {
            plates = (View) plates.getParent();
        }
        tap(plates.findViewById(R.id.iv_more));
        Activity hk = openNext(QLHKStockListActivity.class);
        assertTrue(texts(hk).toString(), waitFor(() -> texts(hk).containsAll(
                Arrays.asList("港股板块", "香港银行", "HK0001", "互联网", "HK0002", "石油石化", "HK0004")), 10000));
    }

    private static boolean before(List<String> texts, String first, String second) {
        return texts.contains(first) && texts.contains(second) && texts.indexOf(first) < texts.indexOf(second);
    }
}
