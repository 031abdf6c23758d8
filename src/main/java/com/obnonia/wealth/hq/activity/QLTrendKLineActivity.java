/*
 * Shows one security's detail screen as a two-page pager, with the intraday trend at position 0
 * and the K-line at position 1, under a header of name, code and tag icons. The current stock
 * comes from StockSwitchDataManager on resume or from the left and right arrows. It flows through
 * showCurrentStock, which rebuilds the pager when the market changes, fills the header and calls
 * notifyFragment. notifyFragment posts a sticky StockChangeEvent for the fragments and asks
 * Hq10Presenter for quote data; the reply arrives in showHq10Info and is rebroadcast as a sticky
 * Hq10Event.
 */
package com.obnonia.wealth.hq.activity;

import android.content.Intent;
import android.content.res.Configuration;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.obnonia.wealth.R;
import com.obnonia.wealth.app.QlgHqApp;
import com.obnonia.wealth.base.BaseActivity;
import com.obnonia.wealth.hq.adapter.TabFragmentAdapter;
import com.obnonia.wealth.hq.event.BackPreEvent;
import com.obnonia.wealth.hq.event.Hq10Event;
import com.obnonia.wealth.hq.event.StockChangeEvent;
import com.obnonia.wealth.hq.event.TmenuEvent;
import com.obnonia.wealth.hq.event.UpdateUiEvent;
import com.obnonia.wealth.hq.fragment.KLineFragment;
import com.obnonia.wealth.hq.fragment.QLNewKLineFragment;
import com.obnonia.wealth.hq.fragment.QlgTrendFragment;
import com.obnonia.wealth.hq.kcb.KCBHQUtil;
import com.obnonia.wealth.hq.newlogin.UserManager;
import com.obnonia.wealth.hq.option.TMenuManager;
import com.obnonia.wealth.hq.option.activity.TxbjActivity;
import com.obnonia.wealth.hq.presenter.Hq10Presenter;
import com.obnonia.wealth.hq.utils.RzrqHqUtil;
import com.obnonia.wealth.hq.utils.StockSwitchDataManager;
import com.obnonia.wealth.hq.utils.UsTradeStateUtils;
import com.gallenor.base.bean.StockBase;
import com.gallenor.base.bean.StockInfo;
import com.gallenor.base.logger.QlgLog;
import com.gallenor.base.resp.QuickTradeEvent;
import com.gallenor.base.router.hqimpl.IHq10View;
import com.gallenor.base.router.hqimpl.TypeTmenu;
import com.gallenor.base.widget.ViewPagerFixed;
import com.fendarel.RouterForJiaYin;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class QLTrendKLineActivity extends BaseActivity implements IHq10View {
    private final static String TAG = "QLTrendKLineActivity";
    /**
     * Tag prefix plus the page index (0 or 1), used by initFragment to find a fragment the
     * fragment manager already holds, so an existing page is reused instead of created again.
     */
    private static final String FRAGMENT_TAG = "android:switcher:" + R.id.viewpager + ":";
    @BindView(R.id.iv_back)
    ImageView mIvBack;
    @BindView(R.id.iv_arrow_left)
    ImageView mIvArrowLeft;
    @BindView(R.id.tv_zqmc)
    TextView mTvZqmc;
    @BindView(R.id.tv_zqdm)
    TextView mTvZqdm;
    @BindView(R.id.iv_arrow_right)
    ImageView mIvArrowRight;
    @BindView(R.id.tv_qi)
    TextView tvQi;
    @BindView(R.id.iv_search)
    ImageView mIvSearch;
    @BindView(R.id.viewPager)
    ViewPagerFixed mViewPager;

    @BindView(R.id.iv_dot_trend)
    ImageView ivDotTrend;
    @BindView(R.id.iv_dot_kline)
    ImageView ivDotKLine;
    @BindView(R.id.tv_zqmc_tag)
    ImageView tv_zqmc_tag;
    @BindView(R.id.iv_rzrq_tag)
    ImageView iv_rzrq_tag;
    @BindView(R.id.tv_cdr_tag)
    ImageView tv_cdr_tag;

    /**
     * Created and registered in initData and unregistered in onDestroy; notifyFragment calls it
     * without a null check, so initData must run before any stock is shown.
     */
    private Hq10Presenter mHq10Presenter = null;
    /**
     * Stock now displayed; it is null until the first showCurrentStock and again after
     * onNewIntent, and while null the next initViewPager always builds a new adapter.
     */
    private StockBase mCurStock = null;
    /**
     * Last selected page, kept by the page listener so that a rebuilt adapter opens on the same
     * tab (0 trend, 1 K-line).
     */
    private int pagerIndex = 0;
    /**
     * Set to 2 when a type-2 QuickTradeEvent closes this screen, so that onDestroy can post a
     * type-1 event in reply.
     */
    private int quickTradeType = 0;
    private List<Fragment> mTabfragmentList = new ArrayList<>();
    /**
     * Latest quote reply and whether it was a push, saved by showHq10Info and read by
     * postHq10Event.
     */
    private boolean isPush;
    private StockInfo stockInfo;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mHq10Presenter != null) {
            mHq10Presenter.unregister();
        }
        // A type-1 event is posted on destruction only when a type-2 quick-trade event finished
        // this activity.
        if (quickTradeType == 2) {
            QuickTradeEvent quickTradeEvent1 = new QuickTradeEvent(1);
            EventBus.getDefault().post(quickTradeEvent1);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(UpdateUiEvent event) {
        QlgLog.i(TAG, "网络重连");
        // After a reconnect, a market-16 stock stays open only with a non-empty QL18 user;
        // otherwise a sticky BackPreEvent(0) is posted and the screen closes. In every other case
        // the saved login state is cleared and the current stock is re-posted, so quotes are
        // requested again.
        if (mCurStock != null && mCurStock.market == 16 &&
                TextUtils.isEmpty(UserManager.getInstance().getQl18User())) {
            EventBus.getDefault().postSticky(new BackPreEvent(0));
            finish();
        } else {
            QlgHqApp.getInstance().setLastLoginState(false);
            notifyFragment(mCurStock);
        }
    }

    @Override
    protected int inflaterLayoutId() {
        return R.layout.ql_activity_stock_detail;
    }

    @Override
    protected void initData() {
        mHq10Presenter = new Hq10Presenter(this);
        mHq10Presenter.register();
    }

    private void initViewPager(StockBase stockBase) {
        // This compares against the previous stock, because showCurrentStock calls it before
        // updating mCurStock. Switching between two stocks of the same market keeps the adapter; a
        // different market, or any call while mCurStock is null, builds a new one.
        if (mCurStock != null && mCurStock.market == stockBase.market) {
            return;
        }
        TabFragmentAdapter tabFragmentAdapter = new TabFragmentAdapter(getSupportFragmentManager(), initFragment(stockBase));
        mViewPager.setAdapter(tabFragmentAdapter);
        mViewPager.addOnPageChangeListener(mPageChangeListener);
        // Restores the tab that was open before the rebuild.
        mViewPager.setCurrentItem(pagerIndex);
    }

    private List<Fragment> initFragment(StockBase stockBase) {
        // The shared list is cleared and refilled, so the returned list always holds exactly two
        // fragments: trend first, then one K-line fragment.
        mTabfragmentList.clear();
        QlgTrendFragment mTrendFragment = (QlgTrendFragment) getSupportFragmentManager().findFragmentByTag(FRAGMENT_TAG + 0);
        if (mTrendFragment == null) {
            mTrendFragment = QlgTrendFragment.newInstance(isPlate());
        }
        mTabfragmentList.add(mTrendFragment);

        // Reads an ini switch that defaults to 0. The newer K-line fragment is used only when it
        // is 1 and the stock is non-null with a market other than 18 or 19. For example, switch 1
        // with market 18 still yields KLineFragment.
        int isHq = QlgHqApp.getInstance().getMIniFile().ReadInt("switch", "isNewHqFragment", 0);
        if (isHq == 1 && (stockBase != null && stockBase.market != 18 && stockBase.market != 19)) {
            QLNewKLineFragment kLineFragment = (QLNewKLineFragment) getSupportFragmentManager().findFragmentByTag(FRAGMENT_TAG + 1);
            if (kLineFragment == null) {
                kLineFragment = new QLNewKLineFragment();
            }
            mTabfragmentList.add(kLineFragment);
        } else {
            KLineFragment kLineFragment = (KLineFragment) getSupportFragmentManager().findFragmentByTag(FRAGMENT_TAG + 1);
            if (kLineFragment == null) {
                kLineFragment = new KLineFragment();
            }
            mTabfragmentList.add(kLineFragment);
        }
        return mTabfragmentList;
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    @OnClick(R.id.iv_back)
    public void clickBack() {
        onBackPressed();
    }

    @OnClick(R.id.iv_arrow_left)
    public void clickArrowLeft() {
        // The switch manager supplies the neighbouring stock; showCurrentStock ignores a null
        // result or an entry without a code.
        StockBase stockBase = StockSwitchDataManager.getInstance().pervious();
        showCurrentStock(stockBase);
    }

    @OnClick(R.id.iv_arrow_right)
    public void clicArrowRight() {
        StockBase stockBase = StockSwitchDataManager.getInstance().next();
        showCurrentStock(stockBase);
    }

    @OnClick(R.id.tv_qi)
    public void clickQi() {
        TypeTmenu stockBase = TMenuManager.getInstance().getCurrentStock();
        // Nothing opens when there is no current option-menu entry; otherwise that entry is passed
        // to TxbjActivity as the "sub_index" extra.
        if (stockBase == null) return;

        Intent intent = new Intent(mContext, TxbjActivity.class);
        intent.putExtra("sub_index", stockBase);
        startActivity(intent);
    }

    @OnClick(R.id.iv_search)
    public void clickSearch() {
        Intent intent = new Intent(mContext, QLSearchCodeActivity.class);
        startActivity(intent);

    }

    private ViewPager.OnPageChangeListener mPageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            // The red dot marks the selected page and the gray dot the other one.
            pagerIndex = position;
            if (position == 0) {
                ivDotTrend.setImageResource(R.drawable.bg_dot_red);
                ivDotKLine.setImageResource(R.drawable.bg_dot_gray);
            } else {
                ivDotTrend.setImageResource(R.drawable.bg_dot_gray);
                ivDotKLine.setImageResource(R.drawable.bg_dot_red);
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    };

    private void showCurrentStock(final StockBase stockBase) {
        // Entries without a code are dropped before any state changes.
        if (stockBase == null || TextUtils.isEmpty(stockBase.zqdm)) return;
        QlgLog.i(TAG, "StockChangeEvent--->zqmc:" + stockBase.zqmc + "  zqdm:" + stockBase.zqdm + " market:" + stockBase.market);
        // This must come before the mCurStock assignment, so that initViewPager can compare the
        // new market with the old one.
        initViewPager(stockBase);
        mCurStock = stockBase;
        StockSwitchDataManager.getInstance().isPlateList(isPlate());
        setZQMCText(stockBase);
        // Market-16 codes are left to showHq10Info, which prefixes them with a market name once
        // quote data arrives.
        if (stockBase.market != 16) {
            mTvZqdm.setText(TextUtils.isEmpty(stockBase.zqdm) ? "" : stockBase.zqdm.trim());
        }
        notifyFragment(stockBase);

        boolean inOptionBdList = TMenuManager.getInstance().matchStockInOptionBdList(stockBase);
        tvQi.setVisibility(inOptionBdList ? View.VISIBLE : View.GONE);
    }

    private void notifyFragment(StockBase stockBase) {
        if (stockBase == null) return;
        // The event is sticky, so fragments that subscribe after this post still receive the
        // latest stock. The quote request carries page id 101 when isPlate is true and 102
        // otherwise, and showHq10Info filters replies by that id.
        StockChangeEvent stockChangeEvent = new StockChangeEvent(stockBase.zqdm, stockBase.market, stockBase.zqmc);
        stockChangeEvent.zqlb = stockBase.zqlb;
        stockChangeEvent.isPlate = isPlate();
        EventBus.getDefault().postSticky(stockChangeEvent);
        // mHq10Presenter is used here with no null check.
        mHq10Presenter.request_hq_10(stockBase.market, stockBase.zqdm, isPlate() ? 101 : 102);
    }

    @Override
    public void showHq10Info(boolean isPush, StockInfo stockInfo) {
        if (stockInfo == null)  return;
        // Replies carrying the other page id are ignored, so only answers to this screen's own
        // request update it. For example, with isPlate false a reply with pageId 101 is dropped.
        if ((isPlate() && stockInfo.pageId == 101) || (!isPlate() && stockInfo.pageId == 102)) {
            byte rzrqStatus = stockInfo.rzrqStatus;
            QlgLog.i(TAG, "showHq10Info--->pageId:" + stockInfo.pageId + stockInfo.toString());
            this.stockInfo = stockInfo;
            this.isPush = isPush;
            // Header text is refreshed only for non-push replies, while pushes still update the
            // stored data. For market 16 the code is shown as "<market name>:<code>".
            if (!isPush) {
                if (stockInfo.market == 16) {
                    String usMarketName = UsTradeStateUtils.getUsMarketName(stockInfo.usMarket);
                    QlgLog.i(TAG, "usMarketName:" + usMarketName + ":usMarket:" + stockInfo.usMarket);
                    mTvZqdm.setText(usMarketName + ":" + stockInfo.zqdm.trim());
                }
                if (!TextUtils.isEmpty(stockInfo.zqmc))
                    setZQMCText(stockInfo);
            }
            // Posted sticky for both kinds of reply, so the fragments can read the latest
            // StockInfo whenever they subscribe.
            postHq10Event();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        StockSwitchDataManager instance = StockSwitchDataManager.getInstance();
        instance.isPlateList(isPlate());
        // With exactly one entry in the cached switch list the arrows are hidden; nothing here
        // makes them visible again.
        if (instance.getCacheList().stockBaseList.size() == 1) {
            mIvArrowLeft.setVisibility(View.GONE);
            mIvArrowRight.setVisibility(View.GONE);
        }
        // Refreshes the screen from the manager on every resume. That includes the resume after
        // onNewIntent has cleared mCurStock.
        showCurrentStock(instance.current());
        // An empty code is recorded when no stock could be shown.
        RouterForJiaYin.getInstance().recordEventToNwd("event_entryStockDetail", mCurStock == null ? "" : mCurStock.zqdm);
    }

    @Override
    protected void onPause() {
        super.onPause();

        RouterForJiaYin.getInstance().recordEventToNwd("event_exitStockDetail", mCurStock == null ? "" : mCurStock.zqdm);
    }

    @Override
    public void onHq10Error() {

    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        QlgLog.i(TAG, "---onNewIntent---");
        // Clearing the stock makes the next showCurrentStock rebuild the pager, even for a stock
        // of the same market.
        mCurStock = null;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (getResources().getConfiguration().orientation== Configuration.ORIENTATION_LANDSCAPE){
            //横屏
        }else {
            int y = getResources().getConfiguration().orientation;
        }
    }

    /**
     * Returns false here. The page id (102), the trend fragment argument and the switch-list mode
     * all follow from this value.
     */
    protected boolean isPlate() {
        return false;
    }

    public void unregister() {
        // Unregisters only when registered, so repeated calls do nothing extra.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(QuickTradeEvent event) {
        int eventType = event.eventType;
        // Only type 2 closes the screen, and it records that so onDestroy answers with a type-1
        // event.
        if (eventType == 2) {
            quickTradeType = 2;
            finish();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(TmenuEvent event) {
        // Re-evaluates the Qi button when the option menu changes, using the stock now shown. That
        // stock is null before any stock has been shown.
        boolean inOptionBdList = TMenuManager.getInstance().isInOptionBdList(mCurStock);
        tvQi.setVisibility(inOptionBdList ? View.VISIBLE : View.GONE);
    }

    private void postHq10Event() {
        // Sends the values last saved by showHq10Info.
        Hq10Event event = new Hq10Event(stockInfo);
        event.isPush = isPush;
        EventBus.getDefault().postSticky(event);
    }

    private void setZQMCText(StockBase stockBase) {
        mTvZqmc.setText(TextUtils.isEmpty(stockBase.zqmc) ? "" : stockBase.zqmc.trim());
        // The KCB tag depends on market and zqlb, and the CDR tag on the code alone.
        tv_zqmc_tag.setVisibility(KCBHQUtil.isKCB(stockBase.market, stockBase.zqlb) ? View.VISIBLE : View.GONE);
        // showCurrentStock passes a plain StockBase and showHq10Info passes a StockInfo. The rzrq
        // tag is updated only for a StockInfo, so a plain StockBase leaves its previous
        // visibility.
        if (stockBase instanceof  StockInfo) {
            iv_rzrq_tag.setVisibility(RzrqHqUtil.isRzrq((StockInfo) stockBase) ? View.VISIBLE : View.GONE);
        }
        tv_cdr_tag.setVisibility(KCBHQUtil.isCDR(stockBase.zqdm) ? View.VISIBLE : View.GONE);
    }
}
