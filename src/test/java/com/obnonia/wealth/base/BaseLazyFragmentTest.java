/*
 * Hosts a minimal BaseLazyFragment in a FragmentActivity and drives it with synchronous
 * detach/attach and remove/add transactions. It checks that the view made first is reused and that
 * onFirstUserVisible runs once per add.
 */
package com.obnonia.wealth.base;

import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;

/**
 * A lazy page whose view is destroyed and made again (a pager page scrolled out of range and back)
 * shows the view it inflated and bound the first time.
 */
@RunWith(RobolectricTestRunner.class)
public class BaseLazyFragmentTest {

    /**
     * Page uses an hktrade layout and counts onFirstUserVisible calls. onUserVisible is left empty
     * because only the first-visible count is checked.
     */
    public static class Page extends BaseLazyFragment {
        int firstVisibleCalls;

        @Override
        public int inflaterLayoutId() {
            return com.gallenor.hktrade.R.layout.currencyasset_child_item;
        }

        @Override
        public void onFirstUserVisible() {
            firstVisibleCalls++;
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
        // commitNow runs the transaction at once, so getView is set on the next line.
        fm.beginTransaction().add(android.R.id.content, page).commitNow();
        View first = page.getView();
        assertNotNull(first);

        // Detach destroys the fragment's view and attach calls onCreateView again. assertSame then
        // holds only if BaseLazyFragment hands back its first view.
        fm.beginTransaction().detach(page).commitNow();
        fm.beginTransaction().attach(page).commitNow();
        assertSame(first, page.getView());
        // The reused view must be put back under the content container.
        assertSame(activity.findViewById(android.R.id.content), first.getParent());
    }

    @Test
    public void recreatedViewDoesNotRunFirstVisibleAgain() {
        FragmentManager fm = Robolectric.buildActivity(FragmentActivity.class).setup().get().getSupportFragmentManager();
        Page page = new Page();
        // The visible hint is set before adding, so the add itself triggers the first
        // onFirstUserVisible and the count becomes 1.
        page.setUserVisibleHint(true);
        fm.beginTransaction().add(android.R.id.content, page).commitNow();
        assertEquals(1, page.firstVisibleCalls);

        fm.beginTransaction().detach(page).commitNow();
        fm.beginTransaction().attach(page).commitNow();
        // The view made again on attach must not count as a first showing.
        assertEquals(1, page.firstVisibleCalls);

        // removed and added again, it is set up again once it is visible
        fm.beginTransaction().remove(page).commitNow();
        fm.beginTransaction().add(android.R.id.content, page).commitNow();
        // The hint is set again after the re-add. The count moves from 1 to 2 only because the
        // fragment was set up afresh.
        page.setUserVisibleHint(true);
        assertEquals(2, page.firstVisibleCalls);
    }
}
