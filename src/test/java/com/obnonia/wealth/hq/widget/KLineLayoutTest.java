/*
 * Checks that a K-line period set with updateKPeriod before any bars have been loaded is the one
 * the landscape switch stores under "kLinePeriod" in QLSpUtils.
 */
package com.obnonia.wealth.hq.widget;

import android.support.v4.app.FragmentActivity;

import com.gallenor.base.utils.QLSpUtils;
import com.obnonia.wealth.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

/**
 * A period chosen before the K-line's first bars arrive is the one the landscape button hands
 * on.
 */
@RunWith(RobolectricTestRunner.class)
public class KLineLayoutTest {

    @Test
    public void periodChosenBeforeFirstBarsGoesToLandscape() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // The click handler writes through QLSpUtils, so QLSpUtils is initialised before the
        // layout is built.
        QLSpUtils.getInstance().init(activity);
        KLineLayout layout = new KLineLayout(activity);
        // Period 5 is set while the layout holds no bars.
        layout.updateKPeriod((byte) 5);
        layout.findViewById(R.id.iv_switch_land).performClick();
        assertEquals(5, QLSpUtils.getInstance().getInt("kLinePeriod"));
    }
}
