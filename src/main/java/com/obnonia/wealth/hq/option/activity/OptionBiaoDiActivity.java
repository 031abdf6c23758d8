/*
 * Activity whose only work is to put a new OptionBiaoDiFragment into its container when its data
 * step runs.
 */
package com.obnonia.wealth.hq.option.activity;

import android.support.v4.app.FragmentTransaction;

import com.obnonia.wealth.R;
import com.obnonia.wealth.base.BaseActivity;
import com.obnonia.wealth.hq.option.fragment.OptionBiaoDiFragment;

/**
 * 期权行情: hosts the option underlying list (OptionBiaoDiFragment) in fl_container; the
 * fragment's back button closes this page.
 */
public class OptionBiaoDiActivity extends BaseActivity {

    public OptionBiaoDiFragment mOptionBiaoDiFragment;

    @Override
    protected int inflaterLayoutId() {
        // Shared with ContractScreenActivity; fl_container must exist in it, or the replace fails
        // when the transaction runs.
        return R.layout.ql_activity_opt_txbj;
    }

    @Override
    protected void initData() {
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        // The field is set before the commit, so it holds the fragment even before the fragment is
        // attached.
        mOptionBiaoDiFragment = new OptionBiaoDiFragment();
        fragmentTransaction.replace(R.id.fl_container, mOptionBiaoDiFragment);
        fragmentTransaction.commit();
    }
}
