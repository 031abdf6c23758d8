/*
 * Shows the held-stock list in a SyncHVListView, with a trend chart that can be opened for one
 * row. GetReportFildPresenter is started from a config file and is given each StockListData with
 * pageId 13. showHqFiledInfo and loadListData are the callbacks that set the headers and load the
 * rows. A ShowSelfTrendEvent picks showStock by absolute row position, and request_trend asks
 * Hq33Presenter for that stock's trend with page 93. showHq33Info then posts the matching reply as
 * an UpdateSelfTrendEvent. Hiding or pausing unregisters the presenter and resets the trend state,
 * and resuming or showing registers it again.
 */
package com.obnonia.wealth.holdingstock;

import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import butterknife.BindView;

import com.obnonia.wealth.R;
import com.obnonia.wealth.R2;
import com.obnonia.wealth.base.BaseFragment;
import com.obnonia.wealth.hq.bean.HVScrollFiledInfo;
import com.obnonia.wealth.hq.bean.HvListData;
import com.obnonia.wealth.hq.event.ShowSelfTrendEvent;
import com.obnonia.wealth.hq.event.UpdateSelfTrendEvent;
import com.obnonia.wealth.hq.presenter.Hq33Presenter;
import com.obnonia.wealth.hq.utils.GetReportFildPresenter;
import com.obnonia.wealth.hq.utils.HqDataUtils;
import com.obnonia.wealth.hq.utils.PageSwitchUtils;
import com.obnonia.wealth.hq.utils.StockType;
import com.obnonia.wealth.hq.view.IHqFiledInfoView;
import com.obnonia.wealth.hq.widget.SyncHVListView;
import com.gallenor.base.bean.StockInfo;
import com.gallenor.base.logger.QlgLog;
import com.gallenor.base.resp.SetHoleEvent;
import com.gallenor.base.router.hqimpl.IHq33View;
import com.gallenor.base.router.hqimpl.StockListData;
import com.gallenor.base.router.hqimpl.TrendBean;
import com.gallenor.base.router.hqimpl.TrendData;
import com.gallenor.base.router.hqimpl.TrendInfo;
import com.fendarel.RouterForJiaYin;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class QlgHoldListFragment extends BaseFragment implements IHqFiledInfoView, IHq33View {
    private static final String TAG = "QlgHoldListFragment";
    @BindView(R2.id.syncHVListView)
    SyncHVListView mSyncHVListView;

    private int mGroup = 1;

    private GetReportFildPresenter mGetFiledPresenter;
    private StockListData mStockList;
    /**
     * isShowTrend：走势是否打开
     * isHidden：页面显示隐藏
     */
    private boolean isShowTrend = false;
    /**
     * Updated only in onHiddenChanged; onResume checks the framework's isHidden() instead.
     */
    private boolean isHidden = false;

    /**
     * The clicked position is passed unchanged as an index into mStockInfos of the latest list.
     */
    private SyncHVListView.OnItemClickListener mItemClickListener = new SyncHVListView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            QlgLog.i(TAG, "onItemClick--->position" + position);
            if (mStockList == null) {
                return;
            }
            RouterForJiaYin.getInstance().recordEventToNwd("event_selfEntryDetail");
            PageSwitchUtils.jumpToStockDetail(mContext, mStockList.mStockInfos, position);
        }
    };

    private SyncHVListView.OnItemLongClickListener mItemLongClickListener = new SyncHVListView.OnItemLongClickListener() {
        @Override
        public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
            QlgLog.i(TAG, "onItemLongClick--->position" + position);
            // Returning false leaves the long press unconsumed.
            return false;
        }
    };
    private Hq33Presenter mHq33Presenter = null;
    /**
     * The stock whose trend is shown; set only by ShowSelfTrendEvent and kept across list updates,
     * so each new list re-requests its trend.
     */
    private StockInfo showStock = null;

    @Override
    public void onDetach() {
        super.onDetach();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    public static QlgHoldListFragment newInstance() {
        return new QlgHoldListFragment();
    }

    @Override
    protected int inflaterLayoutId() {
        return R.layout.qlg_fragment_hold_list;
    }

    @Override
    protected void initData() {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        // Header setup arrives through the showHqFiledInfo callback once the config fields are
        // read.
        mGetFiledPresenter = new GetReportFildPresenter(this);
        mGetFiledPresenter.getFiledFromCfgFile();

        mSyncHVListView.setOnItemClickedListener(mItemClickListener);
        mSyncHVListView.setOnItemLongClickListener(mItemLongClickListener);


        EventBus.getDefault().post(new SetHoleEvent(100));
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!isHidden()) {
            updateVisibleData();
        }
    }

    @Override
    public void showHqFiledInfo(HVScrollFiledInfo info) {
        // Headers use three scrolling fields with sorting off and setIsShowZFbgColor enabled.
        mSyncHVListView.setScrollFiledNum(3);
        mSyncHVListView.setIsSupportSort(false);
        mSyncHVListView.setHeadGroupData(info.mMoveHead);
        mSyncHVListView.setIsShowZFbgColor(true);
    }

    @Override
    public void loadListData(HvListData sortHVDataResult) {
        if (sortHVDataResult == null) {
            return;
        }

        // Rejects results claiming more rows than totalNum: totalNum 10 with 12 rows is dropped,
        // while equal counts load.
        if (sortHVDataResult.totalNum < sortHVDataResult.listData.size()) {
            return;
        }

        mSyncHVListView.loadListData(sortHVDataResult);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        isHidden = hidden;
        if (!hidden) {
            updateVisibleData();
        } else {
            unregisterRecv();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        unregisterRecv();
    }

    private void unregisterRecv() {
        // Closing the trend on hide or pause clears the flag and the list's trend display, and
        // stops presenter delivery until updateVisibleData registers again.
        isShowTrend = false;
        if (mSyncHVListView != null)
            mSyncHVListView.resetTrendState();

        if (mHq33Presenter != null)
            mHq33Presenter.unregister();

    }

    private void updateVisibleData() {
        // The presenter is created on first show and reused; register runs on every resume or
        // unhide, pairing with unregister in unregisterRecv.
        if (mHq33Presenter == null) {
            mHq33Presenter = new Hq33Presenter(this);
        }
        mHq33Presenter.register();

        if (mSyncHVListView != null) {
            mSyncHVListView.resetSkin();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(StockListData response) {
        // Hidden pages ignore list updates, so mStockList stays as it was until the next update
        // after showing again.
        if (isHidden) {
            return;
        }
        if (response == null) {
            return;
        }
        if (response.pageId != 13) {
            return;
        }

        mStockList = response;

        mGetFiledPresenter.processHvStockList(mStockList);

        // On a non-push list the trend is reset unless one was just opened, and the flag is
        // cleared either way: after a ShowSelfTrendEvent the first non-push list keeps the chart
        // and the next one resets it.
        if (!mStockList.isPush) {
            if (!isShowTrend) {
                mSyncHVListView.resetTrendState();
            }

            isShowTrend = false;
        }
        // Every accepted list re-requests the shown stock's trend; request_trend does nothing when
        // no stock has been chosen.
        request_trend();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ShowSelfTrendEvent response) {
        if (response == null) {
            return;
        }
        //页面隐藏时不显示走势
        if (isHidden) {
            return;
        }

        isShowTrend = true;

        int mShowIndex = response.position;
        QlgLog.i(TAG, "mShowIndex:" + mShowIndex + " startPos:" + (mStockList == null ? "--" : String.valueOf(mStockList.startPos)));
        if (mStockList == null || mStockList.mStockInfos.size() == 0) {
            return;
        }
        // The position is absolute: with startPos 20 and 10 stocks, 20 to 29 are accepted and 25
        // maps to index 5, while 19 or 30 are ignored.
        if (mShowIndex < mStockList.startPos || mShowIndex - mStockList.startPos >= mStockList.mStockInfos.size()) {
            return;
        }
        showStock = mStockList.mStockInfos.get(mShowIndex - mStockList.startPos);
        request_trend();
    }

    private void request_trend() {
        if (showStock == null) {
            return;
        }
        TrendBean trendBean = new TrendBean();
        trendBean.code = showStock.zqdm;
        trendBean.market = showStock.market;
        // 00 is the int literal zero.
        trendBean.startTime = 00;
        // Requests with page 93, the same id that showHq33Info accepts.
        mHq33Presenter.request_hq_33(trendBean, 93);
    }

    @Override
    public void showHq33Info(TrendData response) {
        if (response == null) {
            return;
        }
        if (response.pageId != 93) {
            return;
        }
        if (showStock == null) {
            return;
        }
        if (isHidden) {
            return;
        }
        // Replies for any stock other than showStock are dropped, such as a late reply for a
        // previously shown stock.
        if (showStock.market != response.market || !TextUtils.equals(showStock.zqdm, response.zqdm)) {
            return;
        }

        QlgLog.i(TAG, "持仓股列表走势[145,33]--->showHq33Info");
        // For US stocks the reply's points are replaced in place with the filtered list before
        // posting, so subscribers receive the filtered data.
        if (StockType.getStockTypeByStock(showStock) == StockType.US) {
            List<TrendInfo> usTrendDatas = HqDataUtils.filterUsTradendData(response, showStock);
            response.mTrendInfos.clear();
            response.mTrendInfos.addAll(usTrendDatas);
        }
        EventBus.getDefault().post(new UpdateSelfTrendEvent(response, showStock));
    }
}
