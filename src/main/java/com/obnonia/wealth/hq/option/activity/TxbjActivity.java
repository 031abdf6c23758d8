/*
 * Hosts one QlOptTxbjMainFragment: initData creates a new instance, commits a transaction that
 * swaps it into the fl_container layout for whatever is there, and keeps it in a public field.
 */
package com.obnonia.wealth.hq.option.activity;

import android.support.v4.app.FragmentTransaction;

import com.obnonia.wealth.R;
import com.obnonia.wealth.base.BaseActivity;
import com.obnonia.wealth.hq.option.fragment.QlOptTxbjMainFragment;

public class TxbjActivity extends BaseActivity {

    public QlOptTxbjMainFragment mQlOptTxbjMainFragment;

    @Override
    protected int inflaterLayoutId() {
        return R.layout.ql_activity_opt_txbj;
    }

    @Override
    protected void initData() {
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        mQlOptTxbjMainFragment = new QlOptTxbjMainFragment();
        fragmentTransaction.replace(R.id.fl_container, mQlOptTxbjMainFragment);
        fragmentTransaction.commit();
    }

}
