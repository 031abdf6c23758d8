/*
 * Deprecated fragment that only inflates the landscape layout ql_fragment_trend_land; its initData
 * is empty, so nothing is loaded or bound.
 */
package com.obnonia.wealth.hq.fragment;

import com.obnonia.wealth.R;
import com.obnonia.wealth.base.BaseFragment;

/**
 * @Description:横屏K线
 */
@Deprecated
public class KLineLandFragment extends BaseFragment {
    public KLineLandFragment() {
    }

    @Override
    protected int inflaterLayoutId() {
        return R.layout.ql_fragment_trend_land;
    }

    @Override
    protected void initData() {
    }
}
