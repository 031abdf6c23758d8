package com.obnonia.wealth.base;

import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;

/**
 * A lazy page whose view is destroyed and made again (a pager page scrolled out of range and back)
 * shows the view it inflated and bound the first time.
 */
@RunWith(RobolectricTestRunner.class)
public class BaseLazyFragmentTest {

    public static class Page extends BaseLazyFragment {
        @Override
        public int inflaterLayoutId() {
            return com.gallenor.hktrade.R.layout.currencyasset_child_item;
        }

        @Override
        public void onFirstUserVisible() {
        }

        @Override
        public void onUserVisible() {
        }
    }

    @Test
    public void recreatedViewIsTheFirstOne() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        FragmentManager fm = activity.getSupportFragmentManager();
        Page page = new Page();
        fm.beginTransaction().add(android.R.id.content, page).commitNow();
        View first = page.getView();
        assertNotNull(first);

        fm.beginTransaction().detach(page).commitNow();
        fm.beginTransaction().attach(page).commitNow();
        assertSame(first, page.getView());
        assertSame(activity.findViewById(android.R.id.content), first.getParent());
    }
}
