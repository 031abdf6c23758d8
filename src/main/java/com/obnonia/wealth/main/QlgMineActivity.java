/*
 * Screen that shows a MineFragment inside fl_content and closes when the back control is tapped.
 */
package com.obnonia.wealth.main;

import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import butterknife.OnClick;

import com.obnonia.wealth.R;
import com.obnonia.wealth.base.BaseActivity;

public class QlgMineActivity extends BaseActivity {

    @Override
    protected int inflaterLayoutId() {
        return R.layout.ql_activity_mine;
    }

    @Override
    protected void initData() {
        // The fragment is swapped in with replace and committed here, so each call of initData
        // puts a fresh MineFragment into the container.
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        MineFragment mineFragment = new MineFragment();
        transaction.replace(R.id.fl_content, mineFragment);
        transaction.commit();
    }

    @OnClick(2131493088)
    public void backPre() {
        finish();
    }
}
