package com.obnonia.hktrade.trade.login.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.obnonia.hktrade.app.QLHKMobileApp;
import com.obnonia.hktrade.base.BaseFragment;
import com.obnonia.hktrade.common.event.SwitchAccountEvent;
import com.obnonia.hktrade.trade.fragment.TradeHomeFrgment;
import com.obnonia.hktrade.trade.login.bean.LoginConstant;
import com.gallenor.base.resp.LoginEvent;
import com.gallenor.hktrade.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Put into TradeOutFragment once an account exists (logged in, saved accounts, or a default
 * broker). It shows the trade login form while no account is logged in and the trade home once
 * one is, and turns between them on the sticky LoginEvent(4) that login and logout post.
 */
public class TradeTrunFragment extends BaseFragment {

    private static final String TAG_LOGIN = "TradeLoginFragment";
    private static final String TAG_HOME = "TradeHomeFrgment";

    private QLHKMobileApp qlApp;
    private TradeLoginFragment loginFragment;
    private TradeHomeFrgment homeFragment;

    @Override
    protected int inflaterLayoutId() {
        return R.layout.ql_fragment_trade_switch;
    }

    @Override
    protected void initData() {
        qlApp = QLHKMobileApp.getInstance();
        FragmentManager fm = getChildFragmentManager();
        // After a re-creation the children are restored by the fragment manager.
        loginFragment = (TradeLoginFragment) fm.findFragmentByTag(TAG_LOGIN);
        homeFragment = (TradeHomeFrgment) fm.findFragmentByTag(TAG_HOME);
        showByLoginState();
        // Registered after the first choice; the sticky LoginEvent then only confirms it.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * A hidden change of this fragment is not passed on by the framework, so it goes to the child
     * on show. The hidden child keeps its state, so a hidden trade home does not start polling.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        Fragment current = currentFragment();
        if (current != null) {
            current.onHiddenChanged(hidden);
        }
    }

    /**
     * Login success (LoginSendEventUtil), logout (LoginOutUtil) and a lost or timed-out session
     * (TradeOutFragment) all post this sticky event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onEvent(LoginEvent event) {
        if (event.getLoginWay() == LoginConstant.LOGIN_HK_TRADE) {
            showByLoginState();
        }
    }

    /**
     * A switch that logs in another account while the login form is shown brings up the home.
     * The home refreshes itself on this event when it is already there.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SwitchAccountEvent event) {
        showByLoginState();
    }

    private void showByLoginState() {
        if (!isAdded()) {
            return;
        }
        if (qlApp.isHKTradeLogin) {
            showHome();
        } else {
            showLogin();
        }
    }

    /**
     * The trade home of the logged-in account. The login form stays, hidden, for the next logout.
     */
    private void showHome() {
        if (homeFragment != null && homeFragment.isAdded() && !homeFragment.isHidden()) {
            return;
        }
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        if (loginFragment != null && loginFragment.isAdded() && !loginFragment.isHidden()) {
            transaction.hide(loginFragment);
        }
        if (homeFragment != null && homeFragment.isAdded()) {
            transaction.show(homeFragment);
        } else {
            homeFragment = new TradeHomeFrgment();
            transaction.add(R.id.rl_content, homeFragment, TAG_HOME);
        }
        transaction.commitAllowingStateLoss();
    }

    /**
     * The home belongs to the account that was logged in, so it is removed (its polling stops)
     * and the next login builds a new one.
     */
    private void showLogin() {
        if (loginFragment != null && loginFragment.isAdded() && !loginFragment.isHidden()
                && homeFragment == null) {
            return;
        }
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        if (homeFragment != null) {
            if (homeFragment.isAdded()) {
                transaction.remove(homeFragment);
            }
            homeFragment = null;
        }
        if (loginFragment != null && loginFragment.isAdded()) {
            transaction.show(loginFragment);
        } else {
            Bundle arguments = getArguments();
            // 1 when TradeOutFragment found no saved account but a default broker.
            int qsHaveLogined = arguments == null ? 0 : arguments.getInt(TradeOutFragment.QSHAVELOGINED, 0);
            loginFragment = TradeLoginFragment.newInstance(qsHaveLogined);
            transaction.add(R.id.rl_content, loginFragment, TAG_LOGIN);
        }
        transaction.commitAllowingStateLoss();
    }

    private Fragment currentFragment() {
        if (homeFragment != null && homeFragment.isAdded() && !homeFragment.isHidden()) {
            return homeFragment;
        }
        if (loginFragment != null && loginFragment.isAdded() && !loginFragment.isHidden()) {
            return loginFragment;
        }
        return null;
    }
}
