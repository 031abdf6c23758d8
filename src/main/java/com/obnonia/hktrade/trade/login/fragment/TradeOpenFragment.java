/*
 * Shows the account-opening screen in its own layout with a fixed title and no settings icon, and
 * is used as TradeOutFragment's child when an OpenAccountEvent arrives.
 */
package com.obnonia.hktrade.trade.login.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.obnonia.hktrade.base.BaseFragment;
import com.gallenor.hktrade.R;
import com.gallenor.hktrade.R2;

public class TradeOpenFragment extends BaseFragment {

    @BindView(R2.id.tv_title)
    TextView mTvTitle;
    @BindView(R2.id.iv_setting)
    ImageView mSetting;

    @Override
    protected int inflaterLayoutId() {
        return R.layout.ql_fragment_open;
    }

    @Override
    protected void initData() {
        mTvTitle.setText(R.string.openaccount);
        // INVISIBLE instead of GONE keeps the icon's space, so the title bar keeps its layout.
        mSetting.setVisibility(View.INVISIBLE);
    }
}
