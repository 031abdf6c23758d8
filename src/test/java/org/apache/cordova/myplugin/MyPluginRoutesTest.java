package org.apache.cordova.myplugin;

import android.app.Activity;

import com.gallenor.R;
import com.obnonia.wealth.QuoteScreens.FreshApp;
import com.obnonia.wealth.hq.activity.GalleNorListActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;

import java.util.Arrays;
import java.util.List;

import static com.obnonia.wealth.QuoteScreens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The home page's list routes (MyPlugin -> CordovaSwitchEvent -> QlgMainActivity) open the
 * ranked lists with the rows the quote server computes: goHq 涨跌排行 (type 1), goBK 热门板块 (2),
 * goZJJL 资金流向 (3), goQQZS 全球指数 (6); goSelfHq (0) switches to the 自选 tab.
 */
@RunWith(FreshApp.class)
public class MyPluginRoutesTest {

    @Rule
    public final TestRule servers = servers();

    @Test
    public void homePageRoutesOpenListsWithServerRows() throws Exception {
        Activity main = main();
        // SH+SZ A shares by 涨幅 descending: 中国石化 6.71 = 6.10 + 10% (up limit) on top
        List<String> rank = route(main, "goHq", "涨跌排行", "中国平安");
        assertEquals(rank.toString(), Arrays.asList("600028", "6.71", "10.00%"), after(rank, "中国石化", 3));
        inOrder(rank, "中国石化", "京东方A", "宁德时代", "中芯国际");
        assertFalse(rank.toString(), rank.contains("上证指数") || rank.contains("腾讯控股"));

        // plates of market 9 by 涨幅, ascending as the app asks (sortState 2): 房地产 (万科A -9.94%) first
        List<String> plates = route(main, "goBK", "热门板块", "石油行业");
        assertEquals(plates.toString(), Arrays.asList("BK0451", "900.64", "-9.94%"), after(plates, "房地产", 3));
        inOrder(plates, "房地产", "酿酒行业", "银行", "电力设备", "石油行业");

        // A shares by main-force flow (field 111), ascending (sortState 2): 贵州茅台's outflow first
        List<String> flow = route(main, "goZJJL", "资金流向", "美的集团");
        assertEquals(flow.toString(), Arrays.asList("600519", "1705.20", "-3.87亿"), after(flow, "贵州茅台", 3));
        inOrder(flow, "贵州茅台", "浦发银行", "万科A", "中国石化", "金山办公");

        // market 10 in data order, nothing else
        List<String> world = route(main, "goQQZS", "全球指数", "标普500");
        assertTrue(world.toString(), world.containsAll(Arrays.asList("道琼斯", "DJI", "39056.39", "纳斯达克", "16428.82", "5214.08")));
        assertFalse(world.toString(), world.contains("上证指数") || world.contains("恒生指数"));

        assertFalse(texts(main).toString(), texts(main).contains("自选股一"));
        h5(main, "goSelfHq", "[]");
        assertTrue(texts(main).toString(), waitFor(() -> texts(main).containsAll(
                Arrays.asList("自选股一", "上证指数", "3068.35", "添加自选股")), 10000));
    }

    /** Calls the page action, waits for the list's last expected row, closes it; its texts. */
    private static List<String> route(Activity main, String action, String title, String lastRow) throws Exception {
        h5(main, action, "[]");
        Activity list = openNext(GalleNorListActivity.class);
        assertTrue(texts(list).toString(), waitFor(() -> texts(list).contains(lastRow), 10000));
        List<String> seen = texts(list);
        assertEquals(seen.toString(), title, seen.get(0));
        tapId(list, R.id.iv_back);
        assertTrue(list.isFinishing());
        returnTo(main);
        return seen;
    }

    private static List<String> after(List<String> texts, String name, int n) {
        int i = texts.indexOf(name);
        return i < 0 ? null : texts.subList(i + 1, Math.min(texts.size(), i + 1 + n));
    }

    private static void inOrder(List<String> texts, String... rows) {
        for (int i = 1; i < rows.length; i++) {
            int a = texts.indexOf(rows[i - 1]);
            assertTrue(texts.toString(), a >= 0 && a < texts.indexOf(rows[i]));
        }
    }
}
