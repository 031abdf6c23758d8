/*
 * Checks that KcbSqlManager keeps each STAR row under its stock code when a refreshed list puts
 * the codes in a new order. Each list goes through the manager's private cacheKcb, the way an Hq39
 * reply would hand it over. The main looper is then idled so that any work posted to it has run
 * before queryKcb is called.
 */
package com.obnonia.wealth.hq.kcb;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.obnonia.wealth.hq.hlt.HltItem;
import com.obnonia.wealth.hq.presenter.Hq39Presenter;

import io.realm.Realm;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class KcbSqlManagerTest {

    /** A stock that moves in a refreshed STAR list is looked up with its new row, not its old one. */
    @Test
    public void movedStockIsFoundWithItsNewRow() {
        // Realm must be initialised with the application context before any Realm instance is
        // opened.
        Realm.init(RuntimeEnvironment.getApplication());
        KcbSqlManager manager = KcbSqlManager.getInstance();
        cache(manager, Arrays.asList(item("688001", "U"), item("688981", "U")));
        // The refresh swaps the order and turns 688001 from U to Y. A lookup by old position would
        // give 688001 the U of 688981's row.
        cache(manager, Arrays.asList(item("688981", "U"), item("688001", "Y")));
        // Runs every task pending on the main looper, so both cache calls have taken effect before
        // the lookups.
        shadowOf(Looper.getMainLooper()).idle();

        // 688001 must read the Y of the second list, and 688981 must keep its U.
        assertEquals("Y", manager.queryKcb("688001").UProfit);
        assertEquals("U", manager.queryKcb("688981").UProfit);
    }

    /** What the Hq39 reply of request_kcb hands to the manager. */
    private static void cache(KcbSqlManager manager, List<HltItem> list) {
        // Sets a new Hq39Presenter into the manager's mHq39Presenter field before each call to the
        // private cacheKcb, which is reached by reflection.
        ReflectionHelpers.setField(manager, "mHq39Presenter", new Hq39Presenter());
        ReflectionHelpers.callInstanceMethod(manager, "cacheKcb", ClassParameter.from(List.class, list));
    }

    /**
     * Only stockCode and UProfit are set; every other field of the item keeps its default.
     */
    private static HltItem item(String code, String profit) {
        HltItem item = new HltItem();
        item.stockCode = code;
        item.UProfit = profit;
        return item;
    }
}
