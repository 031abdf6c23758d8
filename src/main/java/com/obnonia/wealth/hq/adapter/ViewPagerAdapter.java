/*
 * Feeds a fragment pager from a list of integer ids, building each page's fragment from its id
 * through FragmentUtils.getFragmentByID when the pager asks for it.
 */
package com.obnonia.wealth.hq.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.obnonia.wealth.common.utils.FragmentUtils;

import java.util.List;

public class ViewPagerAdapter extends FragmentStatePagerAdapter {
    private List<Integer> fragmentIdList;

    public ViewPagerAdapter(FragmentManager fm, List<Integer> fragmentIdList) {
        super(fm);
        this.fragmentIdList = fragmentIdList;
    }

    /**
     * Rewrites the list given to the constructor in place, so the caller's list changes too.
     */
    public void replaceAll(List<Integer> fragmentList) {
        this.fragmentIdList.clear();
        this.fragmentIdList.addAll(fragmentList);
        notifyDataSetChanged();
    }

    @Override
    public Fragment getItem(int position) {
        return FragmentUtils.getFragmentByID(fragmentIdList.get(position));
    }

    @Override
    public int getCount() {
        return fragmentIdList == null ? 0 : fragmentIdList.size();
    }

    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }
}
