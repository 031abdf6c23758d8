/*
 * Hosts two tabs, a grid and a list, and swaps IndexGridFragment and HqListFragment inside
 * fl_content as the title bar is tapped. Only the grid fragment is added at first; the list
 * fragment is added on the first tap of the list tab and later only shown or hidden. Hiding the
 * list fragment makes its onHiddenChanged unregister its presenter.
 */
package com.obnonia.wealth.hq.fragment;

import android.support.v4.app.FragmentTransaction;

import butterknife.BindView;

import com.obnonia.wealth.R;
import com.obnonia.wealth.base.BaseLazyFragment;
import com.obnonia.wealth.hq.widget.HScrollTitleBar;

import java.util.ArrayList;
import java.util.List;

@Deprecated
public class IndexFragment extends BaseLazyFragment {

    private IndexGridFragment indexGridFragment;
    private HqListFragment hqListFragment;

    @BindView(com.gallenor.R.mipmap.ql_trade_moneytype_twd_night_small)
    HScrollTitleBar mTitleBar;

    private HScrollTitleBar.OnItemClickListener mItemClickListener = new HScrollTitleBar.OnItemClickListener() {
        @Override
        public void onItemClick(int pos) {
            FragmentTransaction transaction = getFragmentManager().beginTransaction();

            // The grid is shown again only if already added; hiding the list here makes it stop
            // its updates.
            if (pos == 0 && indexGridFragment.isAdded()) {
                transaction.show(indexGridFragment);
                transaction.hide(hqListFragment);
            } else if (pos == 1) {
                transaction.hide(indexGridFragment);
                // The list fragment is added on its first use, so it does not load until the list
                // tab is opened.
                if (!hqListFragment.isAdded()) {
                    transaction.add(R.id.fl_content, hqListFragment);
                } else {
                    transaction.show(hqListFragment);
                }
            }
            // Positions other than 0 and 1 commit an empty transaction.
            transaction.commit();
        }
    };

    @Override
    public int inflaterLayoutId() {
        return R.layout.ql_fragment_index;
    }

    @Override
    public void onFirstUserVisible() {
        List<String> titles = new ArrayList<>();
        titles.add("宫格");
        titles.add("列表");
        mTitleBar.updateViews(titles);
        mTitleBar.setOnItemClickListener(mItemClickListener);

        indexGridFragment = new IndexGridFragment();
        hqListFragment = new HqListFragment();

        FragmentTransaction transaction = getFragmentManager().beginTransaction();
        // Only the grid starts in the container; both child fragments are created here, before any
        // title tap can reach the listener.
        transaction.add(R.id.fl_content, indexGridFragment);
        transaction.commit();
    }

    @Override
    public void onUserVisible() {

    }

}
