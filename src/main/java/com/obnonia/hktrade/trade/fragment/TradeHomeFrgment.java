/*
 * Runs the trade home screen: an asset summary, market tags, secondary trade entries and a
 * two-page pager of holdings and today's orders. While the screen is shown it polls funds every
 * six seconds through the 0x2502 presenter. For broker code 10024 it instead polls a notification
 * stream, and a new-message flag there triggers funds, holdings and order refreshes. Funds
 * responses are merged into mMoneyInfoList, and holdings events recompute per-currency market
 * value and total assets, caching them in maps so later funds responses keep them. Visibility
 * callbacks gate presenter registration and timers, while EventBus registration spans initData to
 * onDetach.
 */
package com.obnonia.hktrade.trade.fragment;

import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import cn.feng.skin.manager.loader.SkinManager;

import com.obnonia.hktrade.app.QLHKMobileApp;
import com.obnonia.hktrade.base.BaseFragment;
import com.obnonia.hktrade.common.adapter.TabFragmentAdapter;
import com.obnonia.hktrade.common.event.BaseEvent;
import com.obnonia.hktrade.common.event.ForceChangePwdEvent;
import com.obnonia.hktrade.common.event.SwitchAccountEvent;
import com.obnonia.hktrade.common.jsonbean.BrokerSwitchBean;
import com.obnonia.hktrade.common.jsonbean.HomePageConfigBean;
import com.obnonia.hktrade.common.jsonbean.JiayinStreamBean;
import com.obnonia.hktrade.common.jsonbean.JsonConfig;
import com.obnonia.hktrade.common.utils.DialogUtil;
import com.obnonia.hktrade.common.utils.FirstLoginUtil;
import com.obnonia.hktrade.common.utils.HkTradeGlobalUtil;
import com.obnonia.hktrade.common.utils.OrderTypeUtil;
import com.obnonia.hktrade.common.widget.StickyNavLayoutViewpager;
import com.obnonia.hktrade.trade.activity.TradeBuySellActivity;
import com.obnonia.hktrade.trade.activity.TradeQueryActivity;
import com.obnonia.hktrade.trade.activity.TradeSettingActivity;
import com.obnonia.hktrade.trade.bean.MarketTagBean;
import com.obnonia.hktrade.trade.bean.MoneyInfoBean;
import com.obnonia.hktrade.trade.bean.NextTradeEntryBean;
import com.obnonia.hktrade.trade.bean.ZFDYKBean;
import com.obnonia.hktrade.trade.ipo.IPOQueryActivity;
import com.obnonia.hktrade.trade.login.bean.UpdateTradeUiEvent;
import com.obnonia.hktrade.trade.presenter.JiayinStreamPresenter;
import com.obnonia.hktrade.trade.presenter.SupportMarketPresenter;
import com.obnonia.hktrade.trade.presenter.TradeNew0X2502Presenter;
import com.obnonia.hktrade.trade.view.IClickCallBack;
import com.obnonia.hktrade.trade.view.IJiayinStreamView;
import com.obnonia.hktrade.trade.view.IMarketView;
import com.obnonia.hktrade.trade.view.ITrade0X2502View;
import com.obnonia.hktrade.widget.AccountDetailView;
import com.obnonia.hktrade.widget.CurrencyAssetView;
import com.obnonia.hktrade.widget.MarketTagView;
import com.obnonia.hktrade.widget.MyViewPager;
import com.obnonia.hktrade.widget.SecondaryTansactionView;
import com.obnonia.hktrade.widget.TotalCountView;
import com.obnonia.hktrade.widget.TradeSubIndicator;
import com.gallenor.R;
import com.gallenor.base.logger.QlgLog;
import com.gallenor.base.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ConcurrentHashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements the presenter view interfaces and the child widgets' click listeners, so presenters,
 * MarketTagView, CurrencyAssetView and SecondaryTansactionView all call back into this one
 * fragment.
 */
public class TradeHomeFrgment extends BaseFragment implements ITrade0X2502View, IMarketView, MarketTagView.OnMarketClickListener,
        CurrencyAssetView.OnMoneyTypeItemClickListener,SecondaryTansactionView.OnSecondaryClickListener, IJiayinStreamView {
    private static final String TAG = "TradeHomeFrgment";
    @BindView(R.mipmap.buy_disabled_icon_night)
    CurrencyAssetView mCurrencyAssetView;
    @BindView(R.mipmap.mine_order_center_black)
    TotalCountView mTotalCountView;
    @BindView(R.mipmap.down_red_icon)
    TradeSubIndicator mIndicator;
    @BindView(R.mipmap.entrust_blue_icon)
    MyViewPager mViewPager;
    @BindView(R.mipmap.jiayin_sell)
    StickyNavLayoutViewpager snLayout;
    @BindView(R.mipmap.add_clicked_icon_small)
    AccountDetailView accountDetailView;
    @BindView(R.mipmap.hq_login_hidepwd_black)
    MarketTagView marketTagView;
    @BindView(R.mipmap.ql_trade_moneytype_myr)
    TextView tvTitle;
    @BindView(R.mipmap.ipo_info_icon)
    SecondaryTansactionView secondaryEntryView;

    /**
     * The adapter is built over the same fragments list that onMarketItemClick appends to, so
     * notifyDataSetChanged picks up an added page.
     */
    private TabFragmentAdapter adapter;
    private ArrayList<Fragment> fragments;
    private TradeTodayOrderFrgment todayOrderFrg;
    private List<MoneyInfoBean> mMoneyInfoList;
    private TradeNew0X2502Presenter mTradeNew0X2502Presenter;
    private JiayinStreamPresenter jiayinStreamPresenter;
    private HomePageConfigBean mHomePageConfigBean;
    private TradeHoldStockFrgment holdStockFrg;
    private List<MarketTagBean> marketList;
    /**
     * Index into marketList of the selected market; reset to 0 each time the market list is
     * decoded.
     */
    private int marketPosition = 0;
    /**
     * Market value per currency, keyed by moneyType and filled by the holdings event.
     * showTrade0X2502Info reads it back so a fresh funds response does not wipe the value.
     * ConcurrentHashMap throws on a null key or value, so moneyType must be non-null.
     */
    private Map<String, String> moneyMarketMap = new ConcurrentHashMap<>();
    /**
     * Total assets per currency, computed in the holdings event and copied into totalMoneySum on
     * later funds responses.
     */
    private Map<String, String> totalMoneyMap = new ConcurrentHashMap<>();
    /**
     * Pre-close market value per currency, cached the same way as moneyMarketMap.
     */
    private Map<String, String> moneyMarketBeforeClosingValueMap = new ConcurrentHashMap<>();
    /**
     * At most one of the two timers is live at a time, because each start path calls cancelTimer
     * first.
     */
    private Timer queryMoneyTimer;
    private Timer jiayinStreamTimer;
    /**
     * Highest stream message number seen. It stays -1 until the stream reports a new notification,
     * and it is reset to -1 whenever stream polling restarts.
     */
    private long maxMsgNo = -1;
    private QLHKMobileApp mQlApp;
    /**
     * Set by onResume and onHiddenChanged(false), and cleared when paused or hidden. queryMoney
     * and the reconnect handler read it.
     */
    private boolean isVisibleUI = false;
    private MarketTagBean marketBean;
    /**
     * Set true when AccountDetailView reports a switch begun from this screen. It is cleared when
     * the user opens buy/sell or IPO query. The SwitchAccountEvent handler reads it to decide
     * whether to open the change-password flow.
     */
    private boolean homeSwithAccount;
    /**
     * Broker switches are read once when the fragment is constructed, not again after an account
     * switch.
     */
    private BrokerSwitchBean brokerSwitchBean = JsonConfig.getInstance().getBrokerSwitchBean();

    /**
     * After a network reconnect, data is refreshed only while the screen is visible; a hidden
     * screen waits for its next show to request.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(UpdateTradeUiEvent e) {
        QlgLog.i(TAG, "网络重连", new Object[0]);
        if (isVisibleUI) {
            requestData();
            if (holdStockFrg != null) {
                holdStockFrg.request0X2501();
            }
            if (todayOrderFrg != null) {
                todayOrderFrg.request0X2510();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The flag must be set before requestData, because queryMoney reads it to choose between a
        // repeating timer and a single request.
        isVisibleUI = true;
        register();
        changeViewBgColor();
        requestData();
        // marketList stays null until finishDeconfigMarketTag runs, so the first resume may pass
        // null here.
        HkTradeGlobalUtil.setMarketPermissions(marketList, mQlApp);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Clearing the flag, unregistering and cancelling timers stops all polling while the
        // screen is not in front.
        isVisibleUI = false;
        unRegister();
        cancelTimer();
        if (accountDetailView != null) {
            accountDetailView.dismissDialog();
        }
        if (secondaryEntryView != null) {
            secondaryEntryView.disMissDialog();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Timers are cancelled again here in case the fragment is destroyed without a preceding
        // pause.
        cancelTimer();
        unRegister();
        if (accountDetailView != null) {
            accountDetailView.cancleVerifyDialog();
        }
    }

    /**
     * The 0x2503 presenter belongs to TotalCountView and may not exist yet, hence the null checks.
     */
    private void register() {
        mTradeNew0X2502Presenter.register();
        if (mTotalCountView != null && mTotalCountView.mTradeNew0X2503Presenter != null) {
            mTotalCountView.mTradeNew0X2503Presenter.register();
        }
    }

    private void unRegister() {
        mTradeNew0X2502Presenter.unregister();
        if (mTotalCountView != null && mTotalCountView.mTradeNew0X2503Presenter != null) {
            mTotalCountView.mTradeNew0X2503Presenter.unregister();
        }
    }

    /**
     * Mirrors onResume/onPause for fragments shown or hidden by transaction, where resume and
     * pause are not called.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            isVisibleUI = true;
            register();
            requestData();
            changeViewBgColor();
        } else {
            isVisibleUI = false;
            unRegister();
            cancelTimer();
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Pairs with the registration in initData; the isRegistered check keeps a second detach
        // from failing.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    protected int inflaterLayoutId() {
        return com.gallenor.hktrade.R.layout.fragment_new_trade_frg;
    }

    @Override
    protected void initData() {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        mQlApp = QLHKMobileApp.getInstance();
        if (!mQlApp.isFristEnterAfterLogin) {
            FirstLoginUtil.JumpToChangeLoginPwd(mContext);
        }
        // The flag is reset to false once it has been checked.
        mQlApp.isFristEnterAfterLogin = false;
        setListener();

        decodeConfig();
        initPresenter();

        //设置指示器
        String titles[] = new String[]{"持仓", "今日订单"};
        mIndicator.setTitles(titles);
        mIndicator.setOnItemClickListener(onIndicatorItemClickListener);

        //设置ViewPager
        fragments = new ArrayList<>();
        holdStockFrg = new TradeHoldStockFrgment();
        todayOrderFrg = new TradeTodayOrderFrgment();

        fragments.add(holdStockFrg);
        fragments.add(todayOrderFrg);
        adapter = new TabFragmentAdapter(getChildFragmentManager(), fragments);
        mViewPager.setAdapter(adapter);
        // With two pages the limit is 1, so both child fragments stay alive and keep their state
        // while the other page shows.
        mViewPager.setOffscreenPageLimit(fragments.size() - 1);
        mViewPager.addOnPageChangeListener(mPageChangeListerer);
        // Page changes come from indicator taps through setCurrentItem rather than swiping.
        mViewPager.setScroll(false);
        tvTitle.setText(mHomePageConfigBean.getTitle());
    }

    /**
     * Also called after an account switch so the currency view and later queries use the new
     * account's config.
     */
    private void decodeConfig(){
        mHomePageConfigBean = JsonConfig.getInstance().getHomePage();
        mCurrencyAssetView.setCurrencyData(mHomePageConfigBean);
    }

    private void initPresenter() {
        mTradeNew0X2502Presenter = new TradeNew0X2502Presenter(this, mHomePageConfigBean);
        jiayinStreamPresenter = new JiayinStreamPresenter(this);
        // This presenter is not kept; its result returns through finishDeconfigMarketTag.
        new SupportMarketPresenter(getContext(), this).decodeConfig(mQlApp.qsTradeFile);
    }

    @OnClick(2131493056)
    public void onClick(View v) {
        startActivity(new Intent(getActivity(), TradeSettingActivity.class));
    }

    private TradeSubIndicator.OnItemClickListener onIndicatorItemClickListener = new TradeSubIndicator.OnItemClickListener() {
        @Override
        public void onItemClick(int position) {
            mViewPager.setCurrentItem(position);
        }
    };

    /**
     * Keeps the indicator's underline and selection in step with the pager.
     */
    private ViewPager.OnPageChangeListener mPageChangeListerer = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            mIndicator.scroll(position, positionOffset);
        }

        @Override
        public void onPageSelected(int position) {
            mIndicator.setSelected(position);
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }
    };

    //资金查询 两种方式，普通方式和嘉银方式
    private void queryMoney() {
        // The request's main and child protocol types come from the home-page config, so each
        // broker can point the funds query at its own protocol.
        final int mainType = mHomePageConfigBean.getMoney_search_protocol().getMaintype();
        final int childType = mHomePageConfigBean.getMoney_search_protocol().getChildtype();
        // Cancelling first ensures a repeated call replaces the running timer instead of stacking
        // a second one.
        cancelTimer();
        if (isVisibleUI) {
            queryMoneyTimer = new Timer();
            // The first run is immediate (delay 0), then every 6000 ms on the Timer's background
            // thread.
            queryMoneyTimer.schedule(new TimerTask() {
                @Override
                public void run() {
                    mTradeNew0X2502Presenter.request_0X2502(mainType, childType);
                }
            }, 0, 6 * 1000);
        } else {
            mTradeNew0X2502Presenter.request_0X2502(mainType, childType);
        }
    }

    @Override
    public void showTrade0X2502Info(List<MoneyInfoBean> moneyInfoList) {
        // The first response, or the first after an account switch cleared the list, is adopted as
        // is. An empty or "0" total falls back to the deposit.
        if (mMoneyInfoList == null || mMoneyInfoList.isEmpty()) {
            mMoneyInfoList = moneyInfoList;
            for (MoneyInfoBean bean : mMoneyInfoList) {
                if (TextUtils.isEmpty(bean.totalMoney) || bean.totalMoney.equals("0")) {
                    bean.totalMoney = bean.deposite;
                }
                if (TextUtils.isEmpty(bean.totalMoneySum) || bean.totalMoneySum.equals("0")) {
                    bean.totalMoneySum = bean.deposite;
                }
            }
        } else {
            // Later responses update the stored beans in place by index, so each currency must be
            // at the same position it had in the first response.
            for (int i = 0; i < moneyInfoList.size(); i++) {
                MoneyInfoBean bean = moneyInfoList.get(i);
                MoneyInfoBean moneyINfo = mMoneyInfoList.get(i);
                moneyINfo.moneyList = bean.moneyList;
                moneyINfo.moneyType = bean.moneyType;
                moneyINfo.totalMoney = bean.totalMoney;
                moneyINfo.exChangeRate = bean.exChangeRate;
                moneyINfo.totalStkValue = bean.totalStkValue;
                moneyINfo.moneyName = bean.moneyName;
                moneyINfo.deposite = bean.deposite;
                moneyINfo.avaiable = bean.avaiable;
                moneyINfo.buyAble = bean.buyAble;
                moneyINfo.frozenMoney = bean.frozenMoney;
                moneyINfo.comCashAvailable = bean.comCashAvailable;
                // The total comes from the holdings calculation, not from the response. With no
                // entry yet for the currency, get returns null and the deposit fallback below
                // applies.
                moneyINfo.totalMoneySum = totalMoneyMap.get(bean.moneyType);
                if (TextUtils.isEmpty(moneyINfo.totalMoney) || moneyINfo.totalMoney.equals("0")) {
                    moneyINfo.totalMoney = moneyINfo.deposite;
                }
                if (TextUtils.isEmpty(moneyINfo.totalMoneySum) || moneyINfo.totalMoneySum.equals("0")) {
                    moneyINfo.totalMoneySum = moneyINfo.deposite;
                }

                // Market values from the last holdings event are reapplied; a currency without one
                // shows "0".
                moneyINfo.moneyMarketValue = moneyMarketMap.get(bean.moneyType);
                if(TextUtils.isEmpty(moneyINfo.moneyMarketValue)){
                    moneyINfo.moneyMarketValue = "0";
                }

                moneyINfo.moneyMarketBeforeClosingValue = moneyMarketBeforeClosingValueMap.get(bean.moneyType);
                if(TextUtils.isEmpty(moneyINfo.moneyMarketBeforeClosingValue)){
                    moneyINfo.moneyMarketBeforeClosingValue = "0";
                }
                mMoneyInfoList.set(i, moneyINfo);
            }
        }
        // Only the config is handed over here; the money figures reach TotalCountView in the
        // holdings event handler.
        mTotalCountView.setHomePageConfigBean(mHomePageConfigBean);
    }

    @Override
    public void showError(String message) {
        ToastUtils.showToast(message);
    }

    @Override
    public void finishDeconfigMarketTag(List<MarketTagBean> marketList) {
        // An empty result leaves the previous markets and selection unchanged.
        if(marketList.isEmpty()) return;
        this.marketList = marketList;
        marketPosition = 0;
        marketBean = marketList.get(marketPosition);
        // The tag bar is hidden when only one market exists, since there is nothing to choose.
        if(marketList.size() <= 1){
            marketTagView.setVisibility(View.GONE);
        }else {
            marketTagView.setVisibility(View.VISIBLE);
        }
        marketTagView.updateMarkets(marketList);
        secondaryEntryView.updateSecondaryEntry(marketBean.nextEntryBeens);
        HkTradeGlobalUtil.setMarketPermissions(marketList, mQlApp);
    }

    private void setListener() {
        mTotalCountView.setRatioUpdateListener(ratioUpdateListener);
        accountDetailView.setTimerCancleListener(cancleTimer);
        marketTagView.setOnMarketClickListener(this);
        mCurrencyAssetView.setOnMoneyTypeItemClickListener(this);
        secondaryEntryView.setOnSecondaryClickListener(this);
    }

    private void changeViewBgColor(){
        boolean isDefaultSkin = SkinManager.getInstance().isDefaultSkin();
        marketTagView.changeBgColor(isDefaultSkin);
        secondaryEntryView.changeBgColor(isDefaultSkin);
        mIndicator.changeBgColor();
    }

    @Override
    public void onMarketItemClick(int position, MarketTagBean marketBean) {
        marketPosition = position;
        this.marketBean = marketBean;
        if(!fragments.contains(todayOrderFrg)) {
            String titles[] = new String[]{"持仓", "今日订单"};
            mIndicator.setTitles(titles);
            fragments.add(todayOrderFrg);
            todayOrderFrg.request0X2510();
            adapter.notifyDataSetChanged();
        }
        secondaryEntryView.updateSecondaryEntry(marketBean.nextEntryBeens);
        changeTradeList(marketBean.tradeMarketId);
    }

    public void changeTradeList(int marketId) {
        holdStockFrg.changeTradeList(marketId);
        todayOrderFrg.changeTradeList(marketId, true);
    }

    private void setHoldTitle(int count){
        // For example, count 3 gives "持仓(3)" and count 0 gives the bare title.
        String title = "持仓(" + count + ")";
        if(count == 0){
            title = "持仓";
        }
        mIndicator.changeTitle(title, 0);
    }

    private void setTodayTitle(int count, int total){
        // For example, 2 of 5 gives "今日订单(2/5)". 0/0 shows the bare title unless the broker switch
        // asks for the count to stay.
        String title = "今日订单(" + count + "/" + total + ")";
        if(count == 0 && total == 0 && !brokerSwitchBean.isShowTodayOrderTitleCount()){
            title = "今日订单";
        }
        mIndicator.changeTitle(title, 1);
    }

    @Override
    public void onMoneyItemClick(int position) {
        snLayout.updateTopViewsByTrade();
    }

    @Override
    public void onDataChanged() {
        snLayout.updateTopViewsByTrade();
    }

    @Override
    public void onSecondaryClick(NextTradeEntryBean nextTradeEntryBean) {
        if(nextTradeEntryBean == null || TextUtils.isEmpty(nextTradeEntryBean.nextTradeId)) return;
        String nextTradeId = nextTradeEntryBean.nextTradeId;
        //直接进入查询界面
        if(OrderTypeUtil.isQureyType(nextTradeId)){
            Intent intent = new Intent(mContext, TradeQueryActivity.class);
            intent.putExtra("queryid", nextTradeEntryBean.nextTradeId);
            intent.putExtra("listname", nextTradeEntryBean.name);
            mContext.startActivity(intent);
        }else if(OrderTypeUtil.isTradeType(nextTradeId)){
            //进入买卖界面
            if(FirstLoginUtil.isOriginLogin()) {
                FirstLoginUtil.JumpToChangeLoginPwd(mContext);
                return;
            }
            // Clearing the flag keeps a later account switch made elsewhere from triggering the
            // change-password jump.
            homeSwithAccount = false;
            Intent intent = new Intent(mContext, TradeBuySellActivity.class);
            intent.putExtra("marketid", marketBean.tradeMarketId);
            intent.putExtra("tradeType", nextTradeEntryBean.nextTradeId);
            mContext.startActivity(intent);
        }else if("nt009".equals(nextTradeId)){
            //IPO查询
            homeSwithAccount = false;
            Intent intent = new Intent(mContext, IPOQueryActivity.class);
            mContext.startActivity(intent);
        }else if("nt010".equals(nextTradeId)){
            Toast.makeText(mContext, "银行转账暂未开通", Toast.LENGTH_SHORT).show();
        }else if("nt013".equals(nextTradeId)){
            DialogUtil.getInstance().showChooseDialog(mContext, "确定","取消", "浏览暗盘行情需跳转至外部浏览器，是否继续？", false, new IClickCallBack() {
                @Override
                public void onClickCancel() {
                }

                @Override
                public void onClickOk() {
                    Intent intent = new Intent();
                    intent.setAction("android.intent.action.VIEW");
                    Uri content_url = Uri.parse("https://www.broker.example/zh-hk/product-and-service/initial-public-offerings/grey-market/");
                    intent.setData(content_url);
                    startActivity(intent);
                }
            });
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(BaseEvent event) {
        // Holdings may come before the first 0x2502 response has filled mMoneyInfoList.
        if (mMoneyInfoList == null) {
            return;
        }
        if (event.type == 0) {
            List<ZFDYKBean> ykList = (List<ZFDYKBean>) event.mObject;
            if (ykList != null && !ykList.isEmpty()) {
                mTotalCountView.zfdykList = ykList;
                for(int i = 0; i < mMoneyInfoList.size(); i++){
                    MoneyInfoBean bean = mMoneyInfoList.get(i);
                    String moneyType = bean.moneyType;
                    double marketSum = 0;
                    double beforeClosingSum = 0;
                    for(ZFDYKBean bean2 : ykList){
                        if (TextUtils.equals(bean2.bz, moneyType)) {
                            marketSum += bean2.zsz;
                            beforeClosingSum += bean2.qsssz;
                        }
                    }
                    bean.moneyMarketValue = String.valueOf(marketSum);
                    bean.moneyMarketBeforeClosingValue = String.valueOf(beforeClosingSum);
                    moneyMarketMap.put(moneyType, bean.moneyMarketValue);
                    moneyMarketBeforeClosingValueMap.put(moneyType, bean.moneyMarketBeforeClosingValue);
                    // By default, total assets equal available cash plus market value plus frozen
                    // cash: 1000 + 5000 + 200 = 6200. Double.parseDouble throws if any of these
                    // strings is null or not numeric.
                    double sum = Double.parseDouble(bean.comCashAvailable) + marketSum + Double.parseDouble(bean.frozenMoney);
                    //按存款加总市值计算资产
                    if(brokerSwitchBean.isCalculateZZC_ZSZ_Deposite()){
                        sum = Double.parseDouble(bean.deposite) + marketSum;
                        if(brokerSwitchBean.isCalculateZZC_FineIntegral()){
                            sum -= Double.parseDouble(bean.fineIntegral);
                        }
                    }
                    QlgLog.d(TAG, "总市值: " + marketSum + ",可用资金: " + bean.comCashAvailable + ",冻结资金: " + bean.frozenMoney + ",资产: " + sum);
                    bean.totalMoneySum = String.valueOf(sum);
                    totalMoneyMap.put(moneyType, bean.totalMoneySum);
                    mMoneyInfoList.set(i, bean);
                }
            } else{
                // With no holdings, market values are zeroed and cached as "0", so a later funds
                // response also shows zero.
                mTotalCountView.zfdykList = null;
                for(int i = 0; i < mMoneyInfoList.size(); i++) {
                    MoneyInfoBean bean = mMoneyInfoList.get(i);
                    bean.moneyMarketValue = "0";
                    bean.moneyMarketBeforeClosingValue = "0";
                    String moneyType = bean.moneyType;
                    moneyMarketMap.put(moneyType, "0");
                    moneyMarketBeforeClosingValueMap.put(moneyType, "0");
                    //没有市值时按可用资金加冻结资金计算资产
                    double sum = Double.parseDouble(bean.comCashAvailable) + Double.parseDouble(bean.frozenMoney);
                    if(brokerSwitchBean.isCalculateZZC_ZSZ_Deposite()){
                        sum = Double.parseDouble(bean.deposite);
                        if(brokerSwitchBean.isCalculateZZC_FineIntegral()){
                            sum -= Double.parseDouble(bean.fineIntegral);
                        }
                    }
                    QlgLog.d(TAG, "总市值: 0,可用资金: " + bean.comCashAvailable + ",冻结资金: " + bean.frozenMoney + ",资产: " + sum);
                    bean.totalMoneySum = String.valueOf(sum);
                    totalMoneyMap.put(moneyType, bean.totalMoneySum);
                    mMoneyInfoList.set(i, bean);
                }
                mTotalCountView.setZFDYKInfo(0 ,0);
            }
            mTotalCountView.showMoneyInfo(mMoneyInfoList, mHomePageConfigBean);
            // Profit and loss is shown only when holdings exist. If the exchange-rate switch is
            // on, there must also be a single currency.
            if(mTotalCountView.zfdykList != null && !mTotalCountView.zfdykList.isEmpty()
                    && (!brokerSwitchBean.isShowZFDYK_ExchangeRate() || (brokerSwitchBean.isShowZFDYK_ExchangeRate() && mMoneyInfoList.size() == 1))){
                mTotalCountView.showZFDYKInfo();
            }
        }
        // Runs for every event type once the list exists, so the currency view reflects the latest
        // merged values.
        mCurrencyAssetView.upDateDatas(mMoneyInfoList);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(BaseEvent.HoldTodayEvent event) {
        if (event.type == 1){
            if(event.id == 0){
                setHoldTitle((Integer) event.mObject);
            }else if(event.id == 1){
                int[] arrs = (int[])event.mObject;
                setTodayTitle(arrs[0], arrs[1]);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SwitchAccountEvent event) {
        // The change-password jump happens only when the switch began from this screen's account
        // view; the flag is then cleared.
        if(homeSwithAccount){
            FirstLoginUtil.JumpToChangeLoginPwd(mContext);
        }
        homeSwithAccount = false;
        accountDetailView.initAccountInfo(getContext());
        //切换账号后重新解析配置
        decodeConfig();
        mTotalCountView.clearData();
        // Clearing the list makes the next funds response take the first-response path in
        // showTrade0X2502Info.
        if (mMoneyInfoList != null) {
            mMoneyInfoList.clear();
        }

        requestData();

        holdStockFrg.clearData();
        todayOrderFrg.clearData();
        //切换账户后立即刷新持仓和今日订单
        if(brokerSwitchBean.isRefreshIndexData()){
            try {
                Thread.sleep(100);
                if (holdStockFrg != null) {
                    holdStockFrg.request0X2501();
                }
                if (todayOrderFrg != null) {
                    todayOrderFrg.request0X2510();
                }
            } catch (InterruptedException e) {
                QlgLog.e(e.getMessage());
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ForceChangePwdEvent event) {
        // Hands the forced-change flag to the account view to store.
        accountDetailView.saveInfo(event.isForceChange);
    }

    /**
     * A ratio change can alter the height of the summary area, so the sticky layout re-measures
     * its top views.
     */
    TotalCountView.RatioUpdateListener ratioUpdateListener = new TotalCountView.RatioUpdateListener() {
        @Override
        public void ratioChanged() {
            snLayout.updateTopViewsByTrade();
        }
    };

    private void requestData() {
        // Broker code 10024 uses stream polling, which refreshes data only on new notifications.
        // All others poll funds directly.
        if (mQlApp.qsdm == 10024) {
            queryJiayinString();
        } else {
            queryMoney();
        }
    }

    private void queryJiayinString() {
        // Restarting resets maxMsgNo, so the first stream request after a show or switch starts
        // from -1. This timer starts whatever the value of isVisibleUI.
        cancelTimer();
        maxMsgNo = -1;
        jiayinStreamTimer = new Timer();
        jiayinStreamTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                jiayinStreamPresenter.requestStream(maxMsgNo);
            }
        }, 0, 6 * 1000);
    }

    @Override
    public void showJiayinStream(JiayinStreamBean data) {
        if (data == null) {
            return;
        }
        if (data.isHasNewNotify()) {
            maxMsgNo = data.getMaxMsgNo();
            queryJiayinMoney();
            if (holdStockFrg != null) {
                holdStockFrg.requestJiayin0x2501();
            }
            if (todayOrderFrg != null) {
                todayOrderFrg.requestJiayin0x2510();
            }
        } else {
            if (holdStockFrg != null) {
                holdStockFrg.requestJiayinHq36();
            }
            if (todayOrderFrg != null) {
                todayOrderFrg.requestJiayinHq36();
            }
        }
    }

    /**
     * A single funds request with the same protocol types as queryMoney, used when the stream
     * reports changes.
     */
    private void queryJiayinMoney() {
        mTradeNew0X2502Presenter.request_0X2502(mHomePageConfigBean.getMoney_search_protocol().getMaintype(),
                mHomePageConfigBean.getMoney_search_protocol().getChildtype());
    }

    /**
     * Each timer is cancelled, purged and nulled, so calling this twice does nothing extra. A
     * cancelled Timer cannot take new tasks, which is why the start paths always build a new one.
     */
    private void cancelTimer() {
        if (queryMoneyTimer != null) {
            queryMoneyTimer.cancel();
            queryMoneyTimer.purge();
            queryMoneyTimer = null;
        }
        if (jiayinStreamTimer != null) {
            jiayinStreamTimer.cancel();
            jiayinStreamTimer.purge();
            jiayinStreamTimer = null;
        }
    }

    /**
     * Called by AccountDetailView when a switch begins here: it stops this screen's and the
     * children's polling, and marks the switch so the SwitchAccountEvent handler can act on it.
     */
    private AccountDetailView.TimerCancleListener cancleTimer = new AccountDetailView.TimerCancleListener() {
        @Override
        public void homeSwithAccount() {
            TradeHomeFrgment.this.cancelTimer();
            if (null!=holdStockFrg) {
                holdStockFrg.timerCancel();
            }
            if (null!=todayOrderFrg) {
                todayOrderFrg.timerCancel();
            }
            homeSwithAccount = true;
        }
    };
}
