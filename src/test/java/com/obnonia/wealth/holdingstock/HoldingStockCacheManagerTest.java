/*
 * Checks the Realm-backed holdings cache of HoldingStockCacheManager through its singleton:
 * caching a list replaces what was there, the list query returns rows in list order, and a
 * cost-price lookup for a stock with no row fails once. Each cache call and query is followed by
 * idling the main looper so that the pending work and callbacks run before the next step.
 */
package com.obnonia.wealth.holdingstock;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.gallenor.base.bean.StockInfo;
import com.gallenor.base.router.hqimpl.IRealmQueryCallback;
import com.gallenor.base.router.hqimpl.SelfStockInfo;

import io.realm.Realm;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class HoldingStockCacheManagerTest {

    /** A new holding list replaces the old one, and the query gives it back in list order. */
    @Test
    public void cacheReplacesHoldingsAndQueryKeepsListOrder() {
        // Realm has to be initialised with the application before the manager is first used.
        Realm.init(RuntimeEnvironment.getApplication());
        HoldingStockCacheManager manager = HoldingStockCacheManager.getInstance();
        manager.cache(Arrays.<Map>asList(row("1", "600000")), "", HoldingConstant.HOLD);
        // Only this second list is expected back, so 600000 from the first call must be gone.
        manager.cache(Arrays.<Map>asList(row("2", "000001"), row("1", "600519")), "", HoldingConstant.HOLD);
        shadowOf(Looper.getMainLooper()).idle();

        final List<SelfStockInfo> got = new ArrayList<>();
        manager.queryHoldingStockAsync(new IRealmQueryCallback<SelfStockInfo>() {
            @Override
            public void onSucess(List<SelfStockInfo> stockList) {
                got.addAll(stockList);
            }
        });
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(2, got.size());
        assertEquals("000001", got.get(0).zqdm);
        // The market arrives as the string "2" in the row map and reads back as the number 2.
        assertEquals(2, got.get(0).market);
        assertEquals("600519", got.get(1).zqdm);
    }

    /** A cost-price lookup for a stock with no cached row fails once; caching it later adds no answer. */
    @Test
    public void costPriceOfUncachedStockFailsOnce() {
        Realm.init(RuntimeEnvironment.getApplication());
        HoldingStockCacheManager manager = HoldingStockCacheManager.getInstance();
        // Since caching replaces, this call also drops any rows an earlier test left, so 000001 is
        // not cached when looked up.
        manager.cache(Arrays.<Map>asList(row("1", "600000")), "", HoldingConstant.HOLD);
        shadowOf(Looper.getMainLooper()).idle();

        final List<String> answers = new ArrayList<>();
        manager.queryHoldingStockAsync(new StockInfo("", 2, "000001"), new IRealmHoldCallback<String>() {
            @Override
            public void onSucess(String cbj) {
                answers.add("cbj " + cbj);
            }

            @Override
            public void onFailed() {
                answers.add("failed");
            }
        });
        shadowOf(Looper.getMainLooper()).idle();
        // Caching 000001 after the failure must not call the earlier callback again, so answers
        // keeps its single entry.
        manager.cache(Arrays.<Map>asList(row("2", "000001")), "", HoldingConstant.HOLD);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(Arrays.asList("failed"), answers);
    }

    /**
     * Builds one holding row keyed type, m (market) and c (code), with market and code as strings.
     */
    private static Map row(String market, String code) {
        Map<String, Object> m = new HashMap<>();
        m.put("type", HoldingConstant.HOLD);
        m.put("m", market);
        m.put("c", code);
        return m;
    }
}
