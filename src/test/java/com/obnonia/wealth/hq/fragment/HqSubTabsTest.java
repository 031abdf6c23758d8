package com.obnonia.wealth.hq.fragment;

import android.app.Activity;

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
 * The user with HK and US rights walks the 行情 sub-tabs. 港股 shows the HK index head and the
 * HK plates ranked by their members' gains, 美股 the US index head and its top gainers, 指数 the index grid of
 * [指数宫格] (Hq12) and 其他 the entries of the first [other] group (the only one laid out here).
 * Values are the quote server's, computed from its table (change = close - previous close).
 */
@RunWith(FreshApp.class)
public class HqSubTabsTest {

    @Rule
    public final TestRule servers = servers();

    @Test
    public void subTabsShowIndexesPlatesAndEntries() throws Exception {
        Activity main = mainAs("13800138000", "123456");
        tap(main, "行情");
        assertTrue(texts(main).toString(), waitFor(() -> texts(main).contains("3068.35"), 10000));

        tap(main, "港股");
        shows(main, "恒生指数", "17790.45", "140.15", "0.79%", "国企指数", "6270.15", "59.75", "0.96%", "AH股", "沪深港通");
        // HK plates by their members' gain: 半导体 (中芯国际 +3.20%) first, 香港地产 (万科企业 -4.30%) last
        shows(main, "热门板块", "半导体", "31.99", "3.20%", "软件服务", "26.55", "2.65%", "互联网", "16.61", "1.66%",
                "香港银行", "7.56", "0.76%", "石油石化", "-4.48", "-0.45%", "香港地产", "-42.97", "-4.30%");

        tap(main, "美股");
        shows(main, "道琼斯", "39056.39", "204.12", "0.53%", "纳斯达克", "16428.82", "126.06", "0.77%",
                "标普500", "5214.08", "26.41", "0.51%", "美股领涨", "英伟达", "NVDA", "903.56", "2.67%",
                "京东", "JD", "29.38", "2.58%", "阿里巴巴", "BABA", "76.93", "2.14%");

        tap(main, "指数");
        shows(main, "沪深指数", "更多", "上证指数", "3068.35", "18.23", "0.60%", "深证成指", "9531.77", "76.57", "0.81%",
                "创业板指", "1855.12", "22.72", "1.24%", "沪深300", "3612.40", "24.15", "0.67%",
                "上证50", "2480.66", "15.36", "0.62%", "中证500", "5511.28", "30.73", "0.56%");
        shows(main, "港股指数", "更多", "恒生指数", "17790.45", "140.15", "0.79%", "国企指数", "6270.15", "59.75", "0.96%",
                "红筹指数", "3661.77", "11.57", "0.32%", "全球指数", "更多", "道琼斯", "39056.39");

        tap(main, "其他");
        shows(main, "沪深市场", "沪深A股", "上证A股", "深证A股", "中小板", "创业板", "科创板", "沪深基金", "沪深债券", "股指期货");
    }

    /** Waits until the screen shows these texts one after another. */
    private static void shows(Activity main, String... run) {
        assertTrue(texts(main).toString(), waitFor(
                () -> Collections.indexOfSubList(texts(main), Arrays.asList(run)) >= 0, 10000));
    }
}
