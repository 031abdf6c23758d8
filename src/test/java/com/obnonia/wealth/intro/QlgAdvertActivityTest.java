package com.obnonia.wealth.intro;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A user who presses back on the launch advert during its 3 s countdown leaves the app; the
 * countdown does not open the main screen afterwards.
 */
@RunWith(RobolectricTestRunner.class)
public class QlgAdvertActivityTest {

    @Test
    public void backDuringCountdownOpensNoMainScreen() throws Exception {
        QlgAdvertActivity advert = Robolectric.buildActivity(QlgAdvertActivity.class).setup().get();
        advert.onBackPressed();
        assertTrue(advert.isFinishing());
        long end = System.currentTimeMillis() + 4500;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(50);
        }
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }
}
