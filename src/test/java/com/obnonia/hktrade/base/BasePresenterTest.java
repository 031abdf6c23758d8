/*
 * Checks the trade 0X2503 presenter's EventBus listening: a view stub collects every error the
 * presenter hands it, the presenter is registered twice, and two replies are posted that differ
 * only in their fourth argument. Only the first reply is expected to reach showError, and only
 * once, so a double subscription or a reply to another function would fail the check. After
 * unregister, a further matching post must add nothing.
 */
package com.obnonia.hktrade.base;

import android.os.Looper;

import com.gallenor.base.resp.ResponseEvent;
import com.obnonia.hktrade.trade.bean.MoneyInfoBean;
import com.obnonia.hktrade.trade.presenter.TradeNew0X2503Presenter;
import com.obnonia.hktrade.trade.view.ITrade0X2503View;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * A trade presenter hears the replies of its own function while registered, once, even when the
 * screen registers it again on every resume.
 */
@RunWith(RobolectricTestRunner.class)
public class BasePresenterTest {

    @Test
    public void handsOnOwnRepliesWhileRegistered() {
        final List<String> errors = new ArrayList<>();
        TradeNew0X2503Presenter presenter = new TradeNew0X2503Presenter(new ITrade0X2503View() {
            @Override
            public void showTrade0X2503Info(MoneyInfoBean amountInfo, int num) {
            }

            @Override
            public void showError(String error) {
                errors.add(error);
            }
        });
        presenter.register();
        // The second register mirrors a screen resuming again; the single expected error shows it
        // does not add a second subscriber.
        presenter.register();
        EventBus.getDefault().post(new ResponseEvent(8, 102, 37, 3, "rate refused", 98));
        EventBus.getDefault().post(new ResponseEvent(8, 102, 37, 2, "other function", 98));
        // Runs the work queued on the main looper, so any replies the presenter passes on through
        // it reach the view before the list is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("[rate refused]", errors.toString());

        presenter.unregister();
        // Uses the same fourth argument as the reply that was heard, so only the unregister can
        // keep it from reaching the view.
        EventBus.getDefault().post(new ResponseEvent(8, 102, 37, 3, "after unregister", 98));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, errors.size());
    }
}
