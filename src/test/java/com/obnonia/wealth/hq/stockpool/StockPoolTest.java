package com.obnonia.wealth.hq.stockpool;

import android.app.Activity;

import com.obnonia.wealth.QuoteScreens.FreshApp;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;

import java.util.Arrays;
import java.util.List;

import static com.obnonia.wealth.QuoteScreens.*;
import static org.junit.Assert.assertTrue;

/**
 * For a user with the stock-pool permissions (131/134), the page's 策略选股 opens the A-share
 * pool with the strategies of the hq cfg and the stocks the quote server picks for the first one
 * (Hq117 with the pool extension), with their 买卖气.
 */
@RunWith(FreshApp.class)
public class StockPoolTest {
    private static final List<String> A_SHARES = Arrays.asList("浦发银行", "招商银行", "贵州茅台", "中国平安",
            "工商银行", "中国石化", "中芯国际", "金山办公", "平安银行", "万科A", "美的集团", "海康威视", "宁德时代", "东方财富");

    @Rule
    public final TestRule servers = servers();

    @Test
    public void permittedUserSeesPoolStocks() throws Exception {
        Activity main = mainAs("13800138000", "123456");
        h5(main, "goGeneral", "[\"策略选股\"]");
        Activity pool = openNext(QlgStockPoolActivity.class);
        assertTrue(texts(pool).toString(), texts(pool).containsAll(Arrays.asList("策略选股", "强势突破", "资金流入")));
        assertTrue(texts(pool).toString(), waitFor(() -> texts(pool).stream().anyMatch(A_SHARES::contains), 10000));

        // 买卖气 (field 101, the last of name, code, price, gain, 买卖气): each stock's outer
        // against inner volume of the day, a value rather than "--"
        List<String> t = texts(pool);
        assertTrue(t.toString(), t.contains("买卖气"));
        for (int i = 0; i < t.size(); i++) {
            if (A_SHARES.contains(t.get(i))) {
                assertTrue(t.toString(), t.get(i + 4).matches("-?\\d+\\.\\d\\d"));
            }
        }
    }
}
