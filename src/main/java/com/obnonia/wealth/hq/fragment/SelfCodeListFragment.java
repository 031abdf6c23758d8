/*
 * Shows the user's self-selected stocks in a synchronised scrolling list and, for one chosen row,
 * fetches and forwards its price trend. Header sort clicks and load-more requests do not load data
 * directly; each posts a ServerUpdateSelfEvent on EventBus, and the resulting list returns as a
 * Notify117DataEvent. That list goes to GetReportFildPresenter, which calls back into loadListData
 * and showHqFiledInfo. A ShowSelfTrendEvent picks a row, request_trend asks Hq33Presenter for its
 * trend under page id 93, and showHq33Info checks that the reply matches before reposting it as an
 * UpdateSelfTrendEvent. EventBus is registered in initData and released in onDetach, while the
 * trend presenter is registered whenever the fragment becomes visible and unregistered on pause or
 * hide.
 */
package com.obnonia.wealth.hq.fragment;

import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.TextView;

import butterknife.BindView;

import cn.feng.skin.manager.loader.SkinManager;

import com.obnonia.wealth.R;
import com.obnonia.wealth.base.BaseFragment;
import com.obnonia.wealth.common.utils.PageUtils;
import com.obnonia.wealth.hq.bean.HVScrollFiledInfo;
import com.obnonia.wealth.hq.bean.HvListData;
import com.obnonia.wealth.hq.event.Notify117DataEvent;
import com.obnonia.wealth.hq.event.ServerUpdateSelfEvent;
import com.obnonia.wealth.hq.event.ShowSelfTrendEvent;
import com.obnonia.wealth.hq.event.UpdateSelfTrendEvent;
import com.obnonia.wealth.hq.presenter.Hq33Presenter;
import com.obnonia.wealth.hq.utils.GetReportFildPresenter;
import com.obnonia.wealth.hq.utils.HqDataUtils;
import com.obnonia.wealth.hq.utils.HqSortUtils;
import com.obnonia.wealth.hq.utils.PageSwitchUtils;
import com.obnonia.wealth.hq.utils.SelfLongPressDialog;
import com.obnonia.wealth.hq.utils.StockType;
import com.obnonia.wealth.hq.view.IHqFiledInfoView;
import com.obnonia.wealth.hq.widget.SyncHVListView;
import com.gallenor.base.bean.StockInfo;
import com.gallenor.base.logger.QlgLog;
import com.gallenor.base.router.hqimpl.IHq33View;
import com.gallenor.base.router.hqimpl.StockListData;
import com.gallenor.base.router.hqimpl.TrendBean;
import com.gallenor.base.router.hqimpl.TrendData;
import com.gallenor.base.router.hqimpl.TrendInfo;
import com.gallenor.base.utils.NetUtils;
import com.fendarel.RouterForJiaYin;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SelfCodeListFragment extends BaseFragment implements IHqFiledInfoView, IHq33View {

    private static final String TAG = "SelfCodeListFragment";

    /**
     * Group taken from the latest non-push list event and handed to the long-press dialog.
     */
    private int mGroup = 1;
    /**
     * Mirrors onHiddenChanged, so the trend handlers can drop events while the fragment is hidden.
     */
    private boolean isHidden = false;
    /**
     * Ensures the add-stock footer is built and attached only once.
     */
    private boolean isFirstAddView = true;

    @BindView(com.gallenor.R.mipmap.freight_space_clicked_icon)
    SyncHVListView mSyncHVListView;
    private TextView tvAddSelf;

    private SyncHVListView.OnHeaderClickedListener mHeadClickListener = new SyncHVListView.OnHeaderClickedListener() {
        @Override
        public void onHeaderGroupClick(int filedId, int sortType, TextView view) {
            QlgLog.i(TAG, "onHeaderGroupClick", new Object[0]);
            // A sortType of 0 is passed through unchanged. Any other value is mapped by field id,
            // with true passed only when sortType is 1.
            if (sortType != 0) {
                sortType = (byte) HqSortUtils.byFiledIdGetSortType(filedId, sortType == 1);
            }
            ServerUpdateSelfEvent event = new ServerUpdateSelfEvent();
            // Starts at 0 so that a new sort order reloads the list from its first row.
            event.setStartPos(0);//设置起始位置
            event.setSortType((byte) sortType);
            EventBus.getDefault().post(event);

        }

        @Override
        public void onFixHeaderClick(View view) {
            // The fixed header's click only hides the clicked view.
            view.setVisibility(View.GONE);
        }
    };

    private SyncHVListView.OnItemClickListener mItemClickListener = new SyncHVListView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            QlgLog.i(TAG, "onItemClick--->position" + position, new Object[0]);
            // Null until the first matching list event arrives.
            if (mStockList == null) {
                return;
            }
            RouterForJiaYin.getInstance().recordEventToNwd("event_selfEntryDetail");
            // Passes the whole loaded page with the position, so the detail page can work from the
            // full list.
            PageSwitchUtils.jumpToStockDetail(mContext, mStockList.mStockInfos, position);
        }
    };

    private SyncHVListView.OnItemLongClickListener mItemLongClickListener = new SyncHVListView.OnItemLongClickListener() {
        @Override
        public boolean onItemLongClick(AdapterView<?> parent, final View view, final int position, long id) {
            QlgLog.i(TAG, "onItemLongClick--->position" + position, new Object[0]);
            // Without a network connection a toast is shown and the dialog is not opened.
            if (!NetUtils.isNetWorkConnected(mContext)) {
                showShortText(getString(R.string.txt_no_network));
                return false;
            }

            SelfLongPressDialog.getInstance()
                .init(mStockList, position, mGroup)
                .showBubblePoupWindow(mContext, view);
            // Both paths return false, so the long press is reported as not consumed.
            return false;
        }
    };
    private GetReportFildPresenter mGetFiledPresenter;
    /**
     * Most recent list page, which may be a push update. Its startPos is the absolute index of the
     * page's first row.
     */
    private StockListData mStockList;
    /**
     * Set by load-more and cleared by the next non-push list, so that list keeps the current trend
     * state.
     */
    private boolean isLoadMore = false;
    private Hq33Presenter mHq33Presenter = null;
    /**
     * The stock whose trend was last requested, used to match the incoming reply.
     */
    private StockInfo showStock = null;
    /**
     * Absolute list index of the row whose trend is shown; -1 until a ShowSelfTrendEvent arrives.
     */
    private int mShowIndex = -1;

    public static SelfCodeListFragment newInstance() {
        return new SelfCodeListFragment();
    }

    @Override
    protected int inflaterLayoutId() {
        return R.layout.ql_fragment_selfcode_list;
    }

    @Override
    protected void initData() {
        // EventBus throws on a second register of the same subscriber, so the guard makes repeated
        // initData calls harmless.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        mGetFiledPresenter = new GetReportFildPresenter(this);
        // 初始化表头
        mGetFiledPresenter.getFiledFromCfgFile();

        //邦定自选列表，设置点击事件
        mSyncHVListView.setOnHeaderClickedListener(mHeadClickListener);
        mSyncHVListView.setOnItemClickedListener(mItemClickListener);
        mSyncHVListView.setOnItemLongClickListener(mItemLongClickListener);
        mSyncHVListView.setOnRefreshListener(
                new SyncHVListView.OnRefreshListener() {
                    @Override
                    public void onLoadMore(int startPos, int pageNum, int filedId, int sortType) {
                        isLoadMore = true;
                        //加载更多
                        ServerUpdateSelfEvent event = new ServerUpdateSelfEvent();
                        event.setStartPos(startPos);
                        // Stays 0, meaning no sort, when the list has no active sort column.
                        byte type = 0;
                        if (sortType != 0) {
                            type = (byte) HqSortUtils.byFiledIdGetSortType(filedId, sortType == 1);
                        }
                        event.setSortType(type);
                        EventBus.getDefault().post(event);
                    }
                }
        );
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Guarded because unregistering a subscriber that was never registered is not a no-op in
        // EventBus.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Hidden fragments skip the refresh; onHiddenChanged performs it when they are shown.
        if (!isHidden()) {
            updateVisibleData();
        }
    }

    @Override
    public void showHqFiledInfo(HVScrollFiledInfo hqFiledInfo) {
        // The value 3 is passed to setScrollFiledNum, and sorting through header clicks is turned
        // on.
        int lockColumn = 3;
        boolean isSupportSort = true;
        mSyncHVListView.setScrollFiledNum(lockColumn);
        mSyncHVListView.setIsSupportSort(isSupportSort);
        mSyncHVListView.setHeadGroupData(hqFiledInfo.mMoveHead);
        mSyncHVListView.setIsShowZFbgColor(true);
    }

    @Override
    public void loadListData(HvListData listData) {
        // A null list leaves the current rows and footer untouched.
        if (listData == null) {
            return;
        }
        mSyncHVListView.loadListData(listData);

        // The footer is added on the first non-empty load only. A later empty load does not remove
        // it, and an empty first load postpones it.
        if (listData.listData.size() != 0 && isFirstAddView) {
            isFirstAddView = false;

            tvAddSelf = new TextView(mContext);
            tvAddSelf.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            int padding = (int) getResources().getDimension(R.dimen.SPACE_15);
            tvAddSelf.setPadding(0, padding, 0, padding);
            tvAddSelf.setGravity(Gravity.CENTER);
            // Colours come from the current skin and are applied again in updateVisibleData after
            // a skin change.
            tvAddSelf.setTextColor(SkinManager.getInstance().getColor(R.color.qlColorTextmain));
            tvAddSelf.setBackgroundColor(SkinManager.getInstance().getColor(R.color.qlColorSecondBg));
            tvAddSelf.setTextSize(16);
            tvAddSelf.setText("+ 添加自选");
            tvAddSelf.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Without a network connection a toast is shown instead of opening the search
                    // page.
                    if (!NetUtils.isNetWorkConnected(mContext)) {
                        showShortText(getString(R.string.txt_no_network));
                        return;
                    }
                    PageUtils.enterSearchCodePage(mContext);
                }
            });
            mSyncHVListView.addFootView(tvAddSelf);
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        this.isHidden = hidden;
        // Showing the fragment re-registers the trend presenter and reapplies the skin; hiding it
        // stops the presenter from receiving data.
        if (!hidden) {
            updateVisibleData();
        } else {
            unregisterRecv();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pairs with updateVisibleData in onResume, so the presenter receives data only between
        // resume and pause.
        unregisterRecv();
    }

    private void unregisterRecv() {
        if (mHq33Presenter != null) {
            mHq33Presenter.unregister();
        }
    }

    /**
     * Creates the presenter on first use and registers it again each time the fragment becomes
     * visible, then reapplies the skin colours. request_trend depends on this having run, because
     * it calls the presenter without a null check.
     */
    private void updateVisibleData() {
        if (mHq33Presenter == null) {
            mHq33Presenter = new Hq33Presenter(this);
        }
        mHq33Presenter.register();

        if (mSyncHVListView != null) {
            mSyncHVListView.resetSkin();
        }
        if (tvAddSelf != null) {
            tvAddSelf.setTextColor(SkinManager.getInstance().getColor(R.color.qlColorTextmain));
            tvAddSelf.setBackgroundColor(SkinManager.getInstance().getColor(R.color.qlColorSecondBg));
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(Notify117DataEvent listData) {
        if (listData != null && listData.result != null) {
            // Only replies tagged main number 5 and second number 1 are handled; every other
            // result is ignored.
            if (listData.result.mainNo == 5 && listData.result.secondNo == 1) {
                mStockList = listData.result;
                // Push updates refresh the rows but leave the group and the location-load flag
                // unchanged.
                if (!mStockList.isPush) {
                    mGroup = listData.group;
                    if (listData.isPCUpdate) {
                        mSyncHVListView.setLocationLoad(true);
                    }
                }
                mGetFiledPresenter.processHvStockList(mStockList);

                //更新最近的标记位
                if (!listData.result.isPush) {
                    // A fresh page resets the expanded-trend state, and a load-more page keeps it.
                    // Push updates do neither and leave isLoadMore set.
                    if (!isLoadMore) {
                        mSyncHVListView.resetTrendState();
                    }
                    isLoadMore = false;
                }
                // Runs after every matching list, so an open trend follows the refreshed data.
                request_trend();
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ShowSelfTrendEvent event) {
        if (null == event || isHidden) {
            return;
        }
        // The event's position is an absolute index, and request_trend converts it against the
        // current page.
        mShowIndex = event.position;
        QlgLog.i(TAG, "mShowIndex:" + mShowIndex + " startPos:" + mStockList.startPos, new Object[0]);
        request_trend();
    }

    private void request_trend() {
        // Returns when there is no data, the page is empty, or the index lies outside the loaded
        // window. For example, with startPos 20 and mShowIndex 23 the stock is mStockInfos.get(3).
        if (mStockList == null || mStockList.mStockInfos.size() == 0 || mShowIndex < mStockList.startPos
                || mShowIndex - mStockList.startPos >= mStockList.mStockInfos.size()) {
            return;
        }
        showStock = mStockList.mStockInfos.get(mShowIndex - mStockList.startPos);
        TrendBean trendBean = new TrendBean();
        trendBean.code = showStock.zqdm;
        trendBean.market = showStock.market;
        // A start time of 0 is sent with every request.
        trendBean.startTime = 0;
        // 93: page id of the self-select trend request
        mHq33Presenter.request_hq_33(trendBean, 93);
    }

    @Override
    public void showHq33Info(TrendData trendData) {
        // Replies for other pages are ignored, since the same presenter callback may serve other
        // requests.
        if (trendData != null && trendData.pageId == 93) {
            if (showStock == null || isHidden) {
                return;
            }
            // Drops a reply for a stock that is no longer selected, such as a late answer to an
            // earlier row.
            if (showStock.market != trendData.market
                    || !TextUtils.equals(showStock.zqdm, trendData.zqdm)) {
                return;
            }
            QlgLog.i(TAG, "自选列表走势[145,33]--->showHq33Info", new Object[0]);
            // For US stocks the trend points are replaced in place with the list filtered by
            // HqDataUtils.
            if (StockType.getStockTypeByStock(showStock) == StockType.US) {
                List<TrendInfo> trendInfos = HqDataUtils.filterUsTradendData(trendData, showStock);
                trendData.mTrendInfos.clear();
                trendData.mTrendInfos.addAll(trendInfos);
            }
            // The fragment does not draw the trend itself; it reposts the data with the matching
            // stock for subscribers.
            EventBus.getDefault().post(new UpdateSelfTrendEvent(trendData, showStock));
        }
    }
}
