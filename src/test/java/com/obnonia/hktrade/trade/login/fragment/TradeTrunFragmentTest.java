/*
 * Drives the trade tab's container fragment through the login state with no server. The fragment
 * is attached to a bare FragmentActivity, then the app's login flag is set and a sticky LoginEvent
 * posted, then LoginOutUtil logs out. After each step the main looper is idled and the visible
 * child fragment is checked. The login flag and config live on the app singleton, so they are
 * reset first.
 */
package com.obnonia.hktrade.trade.login.fragment;

import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import com.gallenor.base.resp.LoginEvent;
import com.obnonia.hktrade.app.QLHKMobileApp;
import com.obnonia.hktrade.common.jsonbean.JsonConfig;
import com.obnonia.hktrade.common.utils.LoginOutUtil;
import com.obnonia.hktrade.trade.fragment.TradeHomeFrgment;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The trade tab shows the login form while no account is logged in and the trade home once one
 * is, and goes back to the form on logout.
 */
@RunWith(RobolectricTestRunner.class)
public class TradeTrunFragmentTest {

    @Test
    public void followsLoginAndLogout() {
        // A sticky LoginEvent left by an earlier test would otherwise reach the fragment and show
        // the home from the start.
        EventBus.getDefault().removeAllStickyEvents();
        QLHKMobileApp app = QLHKMobileApp.getInstance();
        app.isHKTradeLogin = false;
        app.qsTradeFile = "trade_server103.json";
        // Drops the cached config so that it is read again from the broker 103 file named above.
        JsonConfig.resetmInstance();

        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        TradeTrunFragment trun = new TradeTrunFragment();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, trun).commitNow();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(String.valueOf(shown(trun)), shown(trun) instanceof TradeLoginFragment);

        // what SaveLoginInfoUtil and LoginSendEventUtil do after a successful login
        app.isHKTradeLogin = true;
        app.isFristEnterAfterLogin = true;
        EventBus.getDefault().postSticky(new LoginEvent(4));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(String.valueOf(shown(trun)), shown(trun) instanceof TradeHomeFrgment);

        LoginOutUtil.loginout();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(String.valueOf(shown(trun)), shown(trun) instanceof TradeLoginFragment);
    }

    /**
     * Picks the last child that is added and not hidden, so when two are visible the later one
     * wins. Returns null when none is, and the assertions then print "null".
     */
    private static Fragment shown(Fragment parent) {
        Fragment shown = null;
        for (Fragment child : parent.getChildFragmentManager().getFragments()) {
            if (child != null && child.isAdded() && !child.isHidden()) {
                shown = child;
            }
        }
        return shown;
    }
}
