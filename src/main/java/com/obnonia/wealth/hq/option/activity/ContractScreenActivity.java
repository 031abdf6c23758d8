/*
 * Activity whose only work is to put a new ContractScreenFragment into its container when its data
 * step runs.
 */
package com.obnonia.wealth.hq.option.activity;

import android.support.v4.app.FragmentTransaction;

import com.obnonia.wealth.R;
import com.obnonia.wealth.base.BaseActivity;
import com.obnonia.wealth.hq.option.fragment.ContractScreenFragment;

/**
 * 期权筛选: hosts the option contract filter list (ContractScreenFragment) in fl_container; the
 * fragment's back button closes this page.
 */
public class ContractScreenActivity extends BaseActivity {

    public ContractScreenFragment mContractScreenFragment;

    @Override
    protected int inflaterLayoutId() {
        // Same layout as OptionBiaoDiActivity; it must contain fl_container for the transaction
        // below.
        return R.layout.ql_activity_opt_txbj;
    }

    @Override
    protected void initData() {
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        mContractScreenFragment = new ContractScreenFragment();
        fragmentTransaction.replace(R.id.fl_container, mContractScreenFragment);
        // commit only schedules the transaction, so the fragment is attached after initData
        // returns, not during it.
        fragmentTransaction.commit();
    }
}
