/*
 * Hosts the market pages in a ViewPager and keeps it in step with a tab bar in both directions.
 * Each page change goes through a permission check for page ids 11 and 10; when entry is refused,
 * backPre returns the pager to lastIndex. A sticky BackPreEvent can also move the pager. Hiding or
 * showing this fragment passes the visibility change on to the lazy page at lastIndex.
 */
package com.obnonia.wealth.hq.fragment;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.obnonia.wealth.base.BaseFragment;
import com.obnonia.wealth.base.BaseLazyFragment;
import com.obnonia.wealth.hq.activity.QLSearchCodeActivity;
import com.obnonia.wealth.hq.adapter.ViewPagerAdapter;
import com.obnonia.wealth.hq.event.BackPreEvent;
import com.obnonia.wealth.hq.utils.HqPermAuth;
import com.obnonia.wealth.hq.widget.HqControlBar;
import com.gallenor.R;
import com.gallenor.base.logger.QlgLog;
import com.gallenor.base.thirdtools.QlStatService;
import com.gallenor.base.widget.ViewPagerFixed;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 行情中心
 */
public class HqFragment extends BaseFragment {
    private static final String TAG = "HqFragment";
    @BindView(2131493660)
    ViewPagerFixed mViewPager;
    @BindView(R.mipmap.follow_price_disable_icon_night)
    HqControlBar mHqCtrlBar;

    private ViewPagerAdapter vpAdapter;
    /**
     * Position of the last page that was allowed; backPre returns here, and onHiddenChanged uses
     * it to find the current page.
     */
    private int lastIndex = 0;
    private HqControlBar.OnTabSelectListener mTabListener = new HqControlBar.OnTabSelectListener() {
        @Override
        public void onTabSelected(int tabId) {
            QlgLog.i(TAG, "onTabSelected--->tabId:" + tabId, new Object[0]);
            mViewPager.setCurrentItem(tabId);
        }
    };

    @Override
    protected int inflaterLayoutId() {
        return com.obnonia.wealth.R.layout.ql_fragment_hq;
    }

    @Override
    protected void initData() {
        mHqCtrlBar.setOnTabSelectListener(mTabListener);
        vpAdapter = new ViewPagerAdapter(getChildFragmentManager(), mHqCtrlBar.getFragmentListIDs());
        mViewPager.setAdapter(vpAdapter);
        // Pages up to 5 positions away on either side stay alive, so switching tabs within that
        // range does not recreate their fragments.
        mViewPager.setOffscreenPageLimit(5);
        PageChangeListener pageChangeListener = new PageChangeListener();
        mViewPager.addOnPageChangeListener(pageChangeListener);
        mHqCtrlBar.setTab(0);
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @OnClick(2131493124)
    public void onClick() {
        startActivity(new Intent(getActivity(), QLSearchCodeActivity.class));
    }

    private boolean isShowHKToast = true;//切换回来的时候，不显示
    private class PageChangeListener implements ViewPager.OnPageChangeListener {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {
            QlgLog.i(TAG, "onPageSelected--->position:" + position, new Object[0]);
            // Positions are mapped to page ids, so the checks below do not depend on tab order.
            int fragmentID = mHqCtrlBar.getFragmentIdByPos(position);
            // 11: US market page, 10: HK market page
            if (fragmentID == 11) {
                QlStatService.onEvent(mContext, "openus", "openus");
                // The visit is counted before the permission check, so refused entries are counted
                // too.
                if (HqPermAuth.isInterceptEnterUS(mContext)) {
                    backPre();
                    return;
                }
            } else if (fragmentID == 10) {
                if (HqPermAuth.isInterceptEnterHK(mContext)) {
                    backPre();
                    return;
                } else if (!HqPermAuth.isRealTimeHKPerm() && isShowHKToast) {
                    showShortText("当前港股行情是延迟15分钟数据");
                }
            }

            // Reached only for an allowed page; the tab bar is then moved to match a swipe.
            lastIndex = position;
            mHqCtrlBar.setTab(position);
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }

    }

    private void backPre() {
        // The flag stays false while setCurrentItem runs, which suppresses the delay toast for the
        // page selection that call triggers.
        isShowHKToast = false;
        mViewPager.setCurrentItem(lastIndex);
        isShowHKToast = true;
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(BackPreEvent event) {
        int index = event.getPreIndex();
        // -1 means there is no page to return to, so the event is ignored.
        if (index == -1) {
            return;
        }
        QlgLog.i(TAG, "BackPreEvent--->index:" + index, new Object[0]);
        lastIndex = index;
        mViewPager.setCurrentItem(index);
    }

    @Override
    public void onDetach() {
        // Unregistering happens only at detach, so the sticky BackPreEvent subscription lasts as
        // long as the fragment is attached.
        super.onDetach();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (vpAdapter != null) {
            // Only the page at lastIndex is told about the visibility change; other cached pages
            // are left as they are.
            Fragment fragment = vpAdapter.getItem(lastIndex);
            if (fragment != null && fragment instanceof BaseLazyFragment) {
                BaseLazyFragment lazyFragment = (BaseLazyFragment) fragment;
                if (!hidden) {
                    lazyFragment.onUserVisible();
                } else {
                    lazyFragment.onUserInvisible();
                }
            }
        }
    }
}
