package com.obnonia.wealth.hq.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import java.util.List;

/**
 * Pages a fixed list of fragment instances in their list order. The callers set a new adapter
 * with new instances when the stock or tab changes, so a page's fragment is removed with its
 * adapter rather than kept detached under the pager's tag, where the next adapter would take
 * the old instance (whose view a lazy fragment does not create twice) instead of the new one.
 */
public class TabFragmentAdapter extends FragmentStatePagerAdapter {
    private List<? extends Fragment> mFragments;

    public TabFragmentAdapter(FragmentManager fm, List<? extends Fragment> fragments) {
        super(fm);
        mFragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return mFragments.get(position);
    }

    @Override
    public int getCount() {
        return mFragments == null ? 0 : mFragments.size();
    }
}
