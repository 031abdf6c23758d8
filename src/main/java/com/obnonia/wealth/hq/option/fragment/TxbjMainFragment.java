/*
 * Hosts a single child QlOptTxbjMainFragment in R.id.frameLayout, choosing its sub_index from the
 * menu that TMenuManager holds. The fragment registers with EventBus in onCreate and unregisters
 * in onDestroy. View creation, UpdateUiEvent, TmenuEvent, and becoming visible again all call
 * addFragment. If the menu is missing or its first name is blank, addFragment asks TMenuManager
 * for the menu, and a later TmenuEvent runs it again. Otherwise it rebuilds the child unless one
 * with a non-null sub_index already exists.
 */
package com.obnonia.wealth.hq.option.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;

import com.obnonia.wealth.R;
import com.obnonia.wealth.base.BaseFragment;
import com.obnonia.wealth.hq.bean.jsonbean.TMenu;
import com.obnonia.wealth.hq.event.TmenuEvent;
import com.obnonia.wealth.hq.event.UpdateUiEvent;
import com.obnonia.wealth.hq.option.TMenuManager;
import com.gallenor.base.router.hqimpl.TypeTmenu;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class TxbjMainFragment extends BaseFragment {

    /**
     * Checked by addFragment to decide whether the existing child can be kept.
     */
    private QlOptTxbjMainFragment mQlOptTxbjMainFragment;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered once per instance, and paired with the unregister in onDestroy.
        register();
    }


    @Override
    protected int inflaterLayoutId() {
        return R.layout.ql_fragment_hq_option_txbj;
    }

    @Override
    protected void initData() {

    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        addFragment();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(UpdateUiEvent event) {
        addFragment();
    }

    /**
     * Returns true when the menu can't be used: it is null, its list is empty, or its first name
     * is empty or only whitespace. For example, a first name of "  " trims to "" and yields true.
     */
    private boolean isMenuList() {
        TMenu tMenu = TMenuManager.getInstance().getTMenu();
        // Short-circuit order matters: the null check guards the menuList access, and isEmpty
        // guards get(0).
        return tMenu == null || tMenu.menuList.isEmpty() ||
                TextUtils.isEmpty(tMenu.menuList.get(0).name) || TextUtils.isEmpty(tMenu.menuList.get(0).name.trim());
    }

    private void addFragment() {
        if (isMenuList()) {
            TMenuManager tMenuManager = TMenuManager.getInstance();
            tMenuManager.setFirst(false);
            // No child is built on this path, and the TmenuEvent handler retries addFragment.
            tMenuManager.requestTMenu();
        } else {
            //所有不是空的情况下，直接跳过，否则把所有的fragment移除
            if (mQlOptTxbjMainFragment == null || mQlOptTxbjMainFragment.getArguments().getSerializable("sub_index") == null) {
                // Reached when there is no child yet or its sub_index is null, so every current
                // child fragment is removed, each in its own transaction.
                List<Fragment> fragments = getChildFragmentManager().getFragments();
                // The fragment list is null-checked before iterating.
                if (fragments != null) {
                    for (Fragment fragment : fragments) {
                        getChildFragmentManager().beginTransaction().remove(fragment).commitAllowingStateLoss();
                    }
                }
                TypeTmenu second = null;
                // getTMenu() is non-null here because isMenuList returned false. The loop takes
                // the first entry whose upper-cased name contains "50ETF"; with names "300ETF" and
                // "50etf A", the second is chosen. If none matches, second stays null, so the next
                // call rebuilds the child again.
                for (TypeTmenu item : TMenuManager.getInstance().getTMenu().menuList) {
                    if (!TextUtils.isEmpty(item.name)) {
                        if (item.name.toUpperCase().contains("50ETF")) {
                            second = item;
                            break;
                        }
                    }

                }
                // A new child is created on every rebuild and stored for the next check.
                mQlOptTxbjMainFragment = new QlOptTxbjMainFragment();
                Bundle bundle = new Bundle();
                bundle.putSerializable("sub_index", second);
                mQlOptTxbjMainFragment.setArguments(bundle);
                // replace swaps out whatever occupies frameLayout. commitAllowingStateLoss avoids
                // an exception when an event arrives after state is saved.
                getChildFragmentManager().beginTransaction()
                        .replace(R.id.frameLayout, mQlOptTxbjMainFragment)
                        .commitAllowingStateLoss();
            }
        }
    }

    //tab数据过来的时候更新UI
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(TmenuEvent event) {
        // Menu data arriving reruns addFragment, which completes the request made when the menu
        // was unusable.
        addFragment();
    }

    public void register() {
        // The isRegistered check lets register be called repeatedly without EventBus rejecting a
        // duplicate registration.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    public void unregister() {
        // The guard makes unregister a no-op when the fragment is not registered.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        //切换回来刷新UI
        if (!hidden) {
            // Becoming visible again re-checks the menu and rebuilds the child if needed.
            addFragment();
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering here stops events from reaching a destroyed fragment.
        unregister();
    }
}
