package com.obnonia.wealth.holdingstock;

import android.app.Activity;

import com.alibaba.android.arouter.launcher.ARouter;
import com.gallenor.base.router.hqimpl.QlgSdkGetHqService;
import com.obnonia.wealth.QuoteScreens.FreshApp;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static com.obnonia.wealth.QuoteScreens.*;
import static org.junit.Assert.assertTrue;

/**
 * Q9: 自选 > 持仓 waits for a sync; once the trade side hands over the account's holdings
 * (/servicehq/gethqdata saveHoldInfo), the tab lists them with their quotes (Hq12).
 */
@RunWith(FreshApp.class)
public class HoldingsTest {

    @Rule
    public final TestRule servers = servers();

    @Test
    public void syncedHoldingsAreListedWithQuotes() throws Exception {
        Activity main = main();
        tap(main, "自选");
        tap(main, "持仓");
        assertTrue(texts(main).toString(), texts(main).contains("暂未同步,点击同步"));

        List<Map> holdings = Arrays.<Map>asList(holding("1", "600519", "1650.00"), holding("2", "000333", "60.10"));
        ARouter.getInstance().navigation(QlgSdkGetHqService.class)
                .saveHoldInfo(holdings, "2026-12-15 10:00", HoldingConstant.HOLD);
        assertTrue(texts(main).toString(), waitFor(() -> texts(main).containsAll(
                Arrays.asList("贵州茅台", "1705.20", "美的集团", "63.51")), 10000));
    }

    private static Map holding(String market, String code, String cost) {
        Map<String, Object> m = new HashMap<>();
        m.put("type", HoldingConstant.HOLD);
        m.put("m", market);
        m.put("c", code);
        m.put("v", cost);
        return m;
    }
}
