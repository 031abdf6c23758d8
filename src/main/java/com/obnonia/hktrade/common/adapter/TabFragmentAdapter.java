package com.obnonia.hktrade.common.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import java.util.List;

/**
 * Pages of the trade tabs (holdings / today's orders, IPO list / records); the quote side's
 * pager adapter.
 */
public class TabFragmentAdapter extends com.obnonia.wealth.hq.adapter.TabFragmentAdapter {

    public TabFragmentAdapter(FragmentManager fm, List<? extends Fragment> fragments) {
        super(fm, fragments);
    }
}
