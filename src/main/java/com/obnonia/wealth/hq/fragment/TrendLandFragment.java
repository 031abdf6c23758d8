/*
 * Landscape trend page whose initData creates and registers a Hq33Presenter, shows the detail
 * panels whose SecondIndexBean flags are set for the cached view type, and subscribes to EventBus.
 * Each sticky Hq10Event stores the stock, requests trend data under page id 34 with start time 0,
 * and loads the quote into the first visible panel. showHq33Info draws only responses whose page
 * id is 34, using the stored stock for both the trend and the stock display. onDestroy
 * unsubscribes from the bus and then unregisters the presenter.
 */
package com.obnonia.wealth.hq.fragment;

import android.view.View;

import butterknife.BindView;

import com.obnonia.wealth.R;
import com.obnonia.wealth.R2;
import com.obnonia.wealth.base.BaseFragment;
import com.obnonia.wealth.common.utils.FragmentUtils;
import com.obnonia.wealth.hq.bean.SecondIndexBean;
import com.obnonia.wealth.hq.event.Hq10Event;
import com.obnonia.wealth.hq.presenter.Hq33Presenter;
import com.obnonia.wealth.hq.utils.StockSwitchDataManager;
import com.obnonia.wealth.hq.widget.StockFiveDetailView;
import com.obnonia.wealth.hq.widget.StockTenDetailView;
import com.obnonia.wealth.hq.widget.TrendLandLayout;
import com.obnonia.wealth.hq.widget.USStockDetailView;
import com.gallenor.base.bean.StockInfo;
import com.gallenor.base.router.hqimpl.IHq33View;
import com.gallenor.base.router.hqimpl.TrendBean;
import com.gallenor.base.router.hqimpl.TrendData;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@Deprecated
public class TrendLandFragment extends BaseFragment implements IHq33View {
    @BindView(R2.id.trendLandLayout)
    TrendLandLayout mTrendLandLayout;
    @BindView(R2.id.stockfivdetailview)
    StockFiveDetailView mStockFiveDetailView;
    @BindView(R2.id.stockTenDetailview)
    StockTenDetailView mStockTenDetailView;
    @BindView(R2.id.usStockDetailView)
    USStockDetailView mUSStockDetailView;

    private Hq33Presenter mHq33Presenter;
    /**
     * Set before the trend request is sent, so that showHq33Info can draw with the stock the
     * request was made for.
     */
    private StockInfo mCurStockInfo;

    @Override
    protected int inflaterLayoutId() {
        return R.layout.ql_fragment_trend_land;
    }

    @Override
    protected void initData() {
        mHq33Presenter = new Hq33Presenter(this);
        mHq33Presenter.register();

        // More than one flag may be set, so several panels can be visible at once.
        SecondIndexBean fragmentsByViewType = FragmentUtils.getFragmentsByViewType(StockSwitchDataManager.getInstance().getCacheType());
        mStockFiveDetailView.setVisibility(fragmentsByViewType.isShowFiveView ? View.VISIBLE : View.GONE);
        mStockTenDetailView.setVisibility(fragmentsByViewType.isShowTenView ? View.VISIBLE : View.GONE);
        mUSStockDetailView.setVisibility(fragmentsByViewType.isShowUsDetailView ? View.VISIBLE : View.GONE);
        if(!EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
        if (mHq33Presenter != null) {
            mHq33Presenter.unregister();
        }
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(Hq10Event event) {
        if (event != null && event.stock != null) {
            mCurStockInfo = event.stock;

            TrendBean trendBean = new TrendBean();
            trendBean.code = event.stock.zqdm;
            trendBean.market = event.stock.market;
            trendBean.startTime = 0;
            // 34 is the page id that showHq33Info accepts, so trend data arriving for other pages
            // is ignored.
            mHq33Presenter.request_hq_33(trendBean, 34);
            // The ten-level panel is checked first, then five-level, then US; when several are
            // visible only the first of them in that order receives the quote.
            if (mStockTenDetailView.getVisibility() == View.VISIBLE) {
                mStockTenDetailView.loadTenDatas(event.stock);
            } else if (mStockFiveDetailView.getVisibility() == View.VISIBLE) {
                mStockFiveDetailView.loadFiveDatas(event.stock);
            } else if (mUSStockDetailView.getVisibility() == View.VISIBLE) {
                mUSStockDetailView.loadStockInfo(event.stock);
            }
        }
    }

    @Override
    public void showHq33Info(TrendData trendData) {
        if (trendData != null && trendData.pageId == 34) {
            mTrendLandLayout.updateTrend(trendData, mCurStockInfo);
            mTrendLandLayout.updateStock(mCurStockInfo);
        }
    }
}
