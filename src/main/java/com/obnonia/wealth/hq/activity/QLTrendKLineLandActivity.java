/*
 * Full-screen landscape screen that shows live quotes for one security at a time, chosen from a
 * cached stock list. initData creates the presenter and list adapter, then initStockList takes the
 * current market and code from StockSwitchDataManager's cache and adds a TrendLandFragment once.
 * onResume registers the presenter and requests data, and onPause unregisters it. Each accepted
 * reply comes back through showHq10Info, which updates the current security and re-posts it on
 * EventBus as a sticky Hq10Event. The title row toggles a dropdown of the cached stocks, with the
 * current one highlighted.
 */
package com.obnonia.wealth.hq.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.WindowManager;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.feng.skin.manager.loader.SkinManager;

import com.pacific.adapter.Adapter;
import com.pacific.adapter.AdapterHelper;
import com.obnonia.wealth.R;
import com.obnonia.wealth.base.BaseActivity;
import com.obnonia.wealth.hq.bean.jsonbean.CacheMenu;
import com.obnonia.wealth.hq.event.Hq10Event;
import com.obnonia.wealth.hq.event.UpdateUiEvent;
import com.obnonia.wealth.hq.fragment.TrendLandFragment;
import com.obnonia.wealth.hq.presenter.Hq10Presenter;
import com.obnonia.wealth.hq.utils.StockSwitchDataManager;
import com.obnonia.wealth.hq.widget.ChartLandControlBar;
import com.gallenor.base.bean.StockBase;
import com.gallenor.base.bean.StockInfo;
import com.gallenor.base.logger.QlgLog;
import com.gallenor.base.router.hqimpl.IHq10View;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@Deprecated
public class QLTrendKLineLandActivity extends BaseActivity implements IHq10View {

    private static final String TAG = QLTrendKLineLandActivity.class.getSimpleName();

    @BindView(R.id.tv_zqdm)
    TextView tv_zqdm;
    @BindView(R.id.tv_zqmc)
    TextView tv_zqmc;
    @BindView(R.id.lv_code)
    ListView lv_code;
    @BindView(R.id.lvDivider)
    View lvDivider;
    @BindView(R.id.lvDivider2)
    View lvDivider2;
    @BindView(R.id.radiogroupview)
    ChartLandControlBar mChartLandControlBar;

    /**
     * True when the cached list holds exactly one stock; selectStock then does nothing, so the
     * dropdown never opens.
     */
    private boolean isSimple = false;
    /**
     * Whether the dropdown is open; only selectStock flips it.
     */
    private boolean isShowCode = false;
    /**
     * Read from the skin manager once, when the activity object is created, and used for every row
     * except the current one.
     */
    private int defaultColorId = SkinManager.getInstance().getColor(R.color.qlColorTextmain);
    /**
     * Current code and market, set from saved state or the cache and replaced by each accepted
     * reply, so reconnects and resumes request the latest one.
     */
    private String curZqdm;
    private int curMarket;
    /**
     * Position of the current stock in the cached list, used to highlight its row and scroll the
     * list to it.
     */
    private int curCodeIndex;
    private Adapter<StockBase> mAdapter;
    private Hq10Presenter mHq10Presenter;

    /**
     * Unregisters only when registered, so teardown works whether or not a subscription was made.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * Runs on the main thread and re-requests the current security; nothing is sent if the
     * presenter hasn't been created yet.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(UpdateUiEvent event) {
        QlgLog.i(TAG, "网络重连");
        if (mHq10Presenter != null) {
            mHq10Presenter.request_hq_10(curMarket, curZqdm);
        }
    }

    @Override
    protected int inflaterLayoutId() {
        //设置全屏显示
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        return R.layout.ql_activity_trendkline_land;
    }

    @Override
    protected void restoreData(Bundle savedInstanceState) {
        super.restoreData(savedInstanceState);
        curZqdm = savedInstanceState.getString("zqdm");
        curMarket = savedInstanceState.getInt("market");
    }

    @Override
    protected void initData() {
        mHq10Presenter = new Hq10Presenter(this);
        initAdapter();
        initStockList();
    }

    @Override
    public void showHq10Info(boolean isPush, StockInfo hq10Info) {
        if (hq10Info == null || hq10Info.pageId != 10) {
            return;
        }
        curZqdm = hq10Info.zqdm;
        curMarket = hq10Info.market;
        if (!isPush) {
            tv_zqmc.setText(hq10Info.zqmc);
            tv_zqdm.setText(hq10Info.zqdm);
        }
        Hq10Event hq10Event = new Hq10Event(hq10Info);
        hq10Event.isPush = isPush;
        EventBus.getDefault().postSticky(hq10Event);
    }

    @Override
    public void onHq10Error() {

    }

    /**
     * Takes the current stock from the cache only when the index lies inside the list. For
     * example, with 3 entries and index 3, the previous market and code stay.
     */
    private void initStockList() {
        StockSwitchDataManager stockSwitchDataManager = StockSwitchDataManager.getInstance();
        CacheMenu list = stockSwitchDataManager.getCacheList();
        curCodeIndex = stockSwitchDataManager.getCacheIndex();
        StockBase curStockBase;
        if (list != null && list.stockBaseList != null
                && curCodeIndex >= 0 && curCodeIndex < list.stockBaseList.size()) {
            curStockBase = list.stockBaseList.get(curCodeIndex);
            curMarket = curStockBase.market;
            curZqdm = curStockBase.zqdm;
        }
        FragmentManager fm = getSupportFragmentManager();
        // Adds the fragment only when the container is empty, so a recreated activity whose
        // fragment was restored doesn't get a second one.
        if (fm.findFragmentById(R.id.fl_content) == null) {
            FragmentTransaction ft = fm.beginTransaction();
            TrendLandFragment trendLandFragment = new TrendLandFragment();
            ft.add(R.id.fl_content, trendLandFragment);
            ft.commit();
        }
        // 设置自选股列表
        if (list != null && list.stockBaseList != null && list.stockBaseList.size() > 0) {
            if (list.stockBaseList.size() > 1) {
                isSimple = false;
                mAdapter.replaceAll(list.stockBaseList);
                lv_code.setSelection(curCodeIndex);
            } else {
                isSimple = true;
                tv_zqdm.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        mHq10Presenter.register();
        mHq10Presenter.request_hq_10(curMarket, curZqdm);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pairs with the register call in onResume, so pushes stop while the screen is paused.
        if (mHq10Presenter != null) {
            mHq10Presenter.unregister();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("zqdm", curZqdm);
        outState.putInt("market", curMarket);
    }

    @OnClick(R.id.rl_title)
    public void selectStock() {
        if (isSimple) {
            return;
        }
        if (isShowCode) {
            isShowCode = false;
            tv_zqdm.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, R.mipmap.show);
            lv_code.setVisibility(View.GONE);
            lvDivider.setVisibility(View.GONE);
            lvDivider2.setVisibility(View.GONE);
        } else {
            isShowCode = true;
            tv_zqdm.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, R.mipmap.fold);
            lv_code.setVisibility(View.VISIBLE);
            lvDivider.setVisibility(View.VISIBLE);
            lvDivider2.setVisibility(View.VISIBLE);
        }
    }

    @OnClick(R.id.tv_close)
    public void ClickClose() {
        QLTrendKLineLandActivity.this.finish();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        QLTrendKLineLandActivity.this.finish();
    }

    private void initAdapter() {
        // Each row shows the stock name. The row whose position equals curCodeIndex is coloured
        // with qlColorTextBlue, read straight from resources rather than from the skin manager.
        mAdapter = new Adapter<StockBase>(this, new int[]{R.layout.ql_item_simple_textview}) {
            @Override
            protected void convert(AdapterHelper helper, StockBase item) {
                helper.setText(R.id.tv_label, item.zqmc);
                if (helper.getPosition() == curCodeIndex) {
                    helper.setTextColor(R.id.tv_label, getResources().getColor(R.color.qlColorTextBlue));
                } else {
                    helper.setTextColor(R.id.tv_label, defaultColorId);
                }
            }
        };
        lv_code.setAdapter(mAdapter);
    }
}
