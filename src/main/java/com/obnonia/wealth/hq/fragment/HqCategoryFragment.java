/*
 * A lazily loaded fragment that inflates its category layout and binds a RecyclerView; its
 * visibility callbacks are empty, so it requests no data.
 */
package com.obnonia.wealth.hq.fragment;

import android.support.v7.widget.RecyclerView;

import butterknife.BindView;

import com.obnonia.wealth.base.BaseLazyFragment;
import com.obnonia.wealth.hq.bean.OtherInfo;
import com.gallenor.R;

import java.util.ArrayList;
import java.util.List;

public class HqCategoryFragment extends BaseLazyFragment {
   @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    private List<OtherInfo> mOtherInfos = new ArrayList<>();

    @Override
    public int inflaterLayoutId() {
        return com.obnonia.wealth.R.layout.ql_fragment_hq_category;
    }

    @Override
    public void onFirstUserVisible() {
    }

    @Override
    public void onUserVisible() {
    }
}
