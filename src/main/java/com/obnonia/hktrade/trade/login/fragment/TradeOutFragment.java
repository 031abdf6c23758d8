/*
 * Hosts the trade area and puts one child fragment into rl_content: the trading screen, the broker
 * chooser, or the account-opening screen. On first data it shows the trading screen when the app's
 * login flag is set; otherwise it asks a presenter for the logged-in accounts, and
 * initLoginedAccount makes the choice. While registered with EventBus, from initData until
 * onDetach, events swap the child or end the trade session. Session teardown changes shared state
 * on the QLHKMobileApp singleton and posts a sticky LoginEvent, so other screens observe the
 * logout. needSend and qsdm are captured here and passed on to the broker chooser as arguments.
 */
package com.obnonia.hktrade.trade.login.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.obnonia.hktrade.app.QLHKMobileApp;
import com.obnonia.hktrade.base.BaseFragment;
import com.obnonia.hktrade.base.HK_DisconnectEvent;
import com.obnonia.hktrade.common.event.AddAccountEvent;
import com.obnonia.hktrade.common.event.AddAccountSucEvent;
import com.obnonia.hktrade.common.event.DialogLoginSucessEvent;
import com.obnonia.hktrade.common.event.OpenAccountEvent;
import com.obnonia.hktrade.common.event.OutOffLoginEvent;
import com.obnonia.hktrade.common.net.utils.HandlerDefine;
import com.obnonia.hktrade.trade.bean.LoginedAccountInfo;
import com.obnonia.hktrade.trade.login.manager.TradeReLoginManager;
import com.obnonia.hktrade.trade.presenter.ReadLoginedAccountParsenter;
import com.obnonia.hktrade.trade.view.IIsLoginedView;
import com.gallenor.base.resp.LoginEvent;
import com.gallenor.hktrade.R;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@Route(path = "/hktrade/tradeoutFragment")
public class TradeOutFragment extends BaseFragment implements IIsLoginedView {

    /**
     * Argument keys read by child fragments; TradeQsChooseFragment reads CANBACK and NEEDSEND
     * through these constants.
     */
    public static final String CANBACK = "canback";
    public static final String NEEDSEND = "needsend";
    public static final String QSHAVELOGINED = "qshavelogined";
    private ReadLoginedAccountParsenter mIsLoginPresenter;
    private static final String TAG = "TradeOutFragment";
    /**
     * Stays 0 until an AddAccountEvent sets it, so the chooser opened from initLoginedAccount gets
     * 0 unless that event came first.
     */
    private int needSend;

    /**
     * Read once in initData; 0 is treated as no broker being selected, which sends users to the
     * broker chooser.
     */
    private int qsdm;
    private QLHKMobileApp qlApp;

    @Override
    public void onResume() {
        super.onResume();
        // The flag is reset before the check of dialogUtils, so a dialog left open from an earlier
        // pass is closed at most once per flagged resume.
        if (qlApp.isQuickTradeDialogShowed) {
            qlApp.isQuickTradeDialogShowed = false;
            if (dialogUtils != null && dialogUtils.isShowing()) {
                // The reference is dropped after dismissal so later code can treat null as no
                // dialog showing.
                dialogUtils.cancel();
                dialogUtils.dismiss();
                dialogUtils = null;
            }
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // The guard allows onDetach to run even if initData never registered this fragment.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Child fragments do not get onHiddenChanged when their parent is hidden or shown, so it
        // is forwarded by hand; a null list or null entries are skipped.
        List<Fragment> fragmentsss = getChildFragmentManager().getFragments();
        if (fragmentsss == null) {
            return;
        }
        for (Fragment fragment : fragmentsss) {
            if (fragment != null) {
                fragment.onHiddenChanged(hidden);
            }
        }
    }

    @Override
    protected int inflaterLayoutId() {
        return R.layout.ql_fragment_trade_switch;
    }

    @Override
    protected void initData() {
        // The check stops a second initData from registering twice, which EventBus would reject
        // with an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        qlApp = QLHKMobileApp.getInstance();
        qsdm = qlApp.getQsdm();

        // When already logged in, the account list is skipped and the trading screen is shown
        // directly.
        if (qlApp.isHKTradeLogin) {
            TradeTrunFragment f = new TradeTrunFragment();
            FragmentTransaction transaction =
                    getChildFragmentManager().beginTransaction();
            transaction.replace(R.id.rl_content, f);
            transaction.commit();
        } else {
            // The fragment is passed as IIsLoginedView, and initLoginedAccount below handles the
            // account list.
            mIsLoginPresenter = new ReadLoginedAccountParsenter(this);
            mIsLoginPresenter.getLoginedUserList();

        }
    }

    @Override
    public void initLoginedAccount(List<LoginedAccountInfo> loginedAccountInfoList) {
        // Three outcomes: any stored account leads to the trading screen; none with qsdm 0 leads
        // to the broker chooser; none with a broker set leads to the trading screen marked with
        // QSHAVELOGINED.
        if (loginedAccountInfoList != null && loginedAccountInfoList.size() != 0) {//有账号
            TradeTrunFragment f = new TradeTrunFragment();
            FragmentTransaction transaction =
                    getChildFragmentManager().beginTransaction();
            transaction.replace(R.id.rl_content, f);
            transaction.commit();
        } else {//无账号，判断是否有默认券商
            if (qsdm == 0) {//跳转到券商选择
                TradeQsChooseFragment f = new TradeQsChooseFragment();

                Bundle arguments = new Bundle();
                arguments.putInt(NEEDSEND, needSend);
                // The chooser replaces the content without a back-stack entry, so CANBACK is false
                // and the chooser hides its back arrow.
                arguments.putBoolean(CANBACK, false);
                f.setArguments(arguments);

                FragmentTransaction transaction =
                        getChildFragmentManager().beginTransaction();
                transaction.replace(R.id.rl_content, f);
                transaction.commit();
            } else {//跳转到登录
                TradeTrunFragment f = new TradeTrunFragment();
                Bundle bundle = new Bundle();
                bundle.putInt(QSHAVELOGINED, 1);
                f.setArguments(bundle);
                FragmentTransaction transaction =
                        getChildFragmentManager().beginTransaction();
                transaction.replace(R.id.rl_content, f);
                transaction.commit();

            }
        }
    }

    /**
     * Adding an account opens the chooser on top of the current content with a back-stack entry,
     * so CANBACK is true and back pops it; when qsdm is not 0 the event is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(AddAccountEvent addAccountEvent) {
        if (qsdm == 0) {//跳转到券商选择
            needSend = addAccountEvent.needSend;

            TradeQsChooseFragment f = new TradeQsChooseFragment();

            Bundle arguments = new Bundle();
            arguments.putInt(NEEDSEND, needSend);
            arguments.putBoolean(CANBACK, true);
            f.setArguments(arguments);

            FragmentTransaction transaction =
                    getChildFragmentManager().beginTransaction();
            // add rather than replace keeps the current child underneath, and it shows again when
            // the chooser pops.
            transaction.add(R.id.rl_content, f);
            transaction.addToBackStack(TradeQsChooseFragment.class.getSimpleName());
            transaction.commit();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(AddAccountSucEvent addAccountSucEvent) {
        // After an account is added successfully, the trading screen replaces whatever child is
        // showing; committing with state loss lets this run even after the state was saved.
        TradeTrunFragment f = new TradeTrunFragment();
        FragmentTransaction transaction =
                getChildFragmentManager().beginTransaction();
        transaction.replace(R.id.rl_content, f);
        transaction.commitAllowingStateLoss();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(OpenAccountEvent event) {
        TradeOpenFragment f = new TradeOpenFragment();
        FragmentTransaction transaction =
                getChildFragmentManager().beginTransaction();
        transaction.replace(R.id.rl_content, f);
        // Allowing state loss lets this run after the state has been saved.
        transaction.commitAllowingStateLoss();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(DialogLoginSucessEvent dialogLoginSucessEvent) {
        // A successful login from a dialog also swaps in the trading screen, using the same
        // state-loss commit as AddAccountSucEvent.
        TradeTrunFragment f = new TradeTrunFragment();
        FragmentTransaction transaction =
                getChildFragmentManager().beginTransaction();
        transaction.replace(R.id.rl_content, f);
        transaction.commitAllowingStateLoss();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(HK_DisconnectEvent hk_disconnectEvent) {
        // For disconnect and lock, the dialog and teardown run only while this fragment is
        // visible; while it is hidden, neither happens.
        switch (hk_disconnectEvent.getErrorType()) {
            //断开连接
            case HandlerDefine.MSG_HK_TRADE_DISCONNECT:
                if (!isHidden()) {
                    DialogShow(mContext, "提示", mContext.getString(R.string.trade_disconnect_msg));
                    trunNewTradeLoginFragment();
                }
                break;
            //账户被锁
            case HandlerDefine.MSG_HK_TRADE_LOCK:
                if (!isHidden()) {
                    DialogShow(mContext, "提示", mContext.getString(R.string.trade_lock_msg));
                    trunNewTradeLoginFragment();
                }
                break;
            //重复登录
            case HandlerDefine.MSG_HK_TRADE_OTHER_LOGIN:
                // 重复登录如果自己先退出就不弹出弹窗
                if (qlApp.isHKTradeLogin) {
                    DialogShow(mContext, "提示", mContext.getString(R.string.trade_other_login));
                }
                trunNewTradeLoginFragment();
                break;
            default:
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(OutOffLoginEvent event) {
        // isNotLogin 0 sets the app's logout flag and shows the timeout dialog; any other value
        // tears down silently.
        if (event.isNotLogin == 0) {
            qlApp.logout = true;
            DialogShow(mContext, "提示", mContext.getString(R.string.out_login_time));
        }
        trunNewTradeLoginFragment();
    }

    /**
     * 被顶掉退出后，转交易登录
     */
    private void trunNewTradeLoginFragment() {
        // Resets the shared session on the app singleton: clears the login flag, login index and
        // logged-in accounts, closes the trade connection and marks relogin as not successful.
        qlApp.isHKTradeLogin = false;
        qlApp.newsAccountInfo.mBasicInfo.LoginIndex = "";
        qlApp.loginedInfos.clear();
        qlApp.mTradeHkNet.closeConnect();
        TradeReLoginManager.getInstance().setTradeLoginSuccess(false);
        // Posted sticky, so subscribers that register later still receive this LoginEvent.
        EventBus.getDefault().postSticky(new LoginEvent(4));
    }

}
