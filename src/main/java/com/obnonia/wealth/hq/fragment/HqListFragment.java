/*
 * Shows a sortable stock ranking list that scrolls both ways, filled by Hq17Presenter requests
 * tagged with page id 6. initData starts GetReportFildPresenter reading its column config, and the
 * result arrives in showHqFiledInfo, which sets up the columns, attaches the listeners and stores
 * the fix field bytes. Header taps, paging, resume, unhide and UpdateUiEvent reconnects each send
 * request_17 with a RankBean for market 100 and stockType 1. showHq17Info keeps only page 6
 * replies and passes them to the field presenter, and loadListData pushes rows into the scroll
 * view. The presenter is registered while the fragment is resumed and shown, and unregistered on
 * pause or hide.
 */
package com.obnonia.wealth.hq.fragment;

import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import butterknife.BindView;

import com.obnonia.wealth.base.BaseFragment;
import com.obnonia.wealth.common.widget.HVScrollView;
import com.obnonia.wealth.hq.bean.HVScrollFiledInfo;
import com.obnonia.wealth.hq.bean.HvListData;
import com.obnonia.wealth.hq.bean.RankBean;
import com.obnonia.wealth.hq.event.UpdateUiEvent;
import com.obnonia.wealth.hq.presenter.Hq17Presenter;
import com.obnonia.wealth.hq.utils.GetReportFildPresenter;
import com.obnonia.wealth.hq.utils.HqSortUtils;
import com.obnonia.wealth.hq.utils.PageSwitchUtils;
import com.obnonia.wealth.hq.view.IHq17View;
import com.obnonia.wealth.hq.view.IHqFiledInfoView;
import com.gallenor.R;
import com.gallenor.base.logger.QlgLog;
import com.gallenor.base.router.hqimpl.StockListData;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@Deprecated
public class HqListFragment extends BaseFragment implements IHq17View, IHqFiledInfoView {

    private static final String TAG = HqListFragment.class.getSimpleName();

    @BindView(R.mipmap.freight_space_clicked_icon)
    HVScrollView mHvScrollView;
    /**
     * Stays null until initData or onResume creates it, so the reconnect handler checks for null
     * before using it.
     */
    private Hq17Presenter mHq17Presenter = null;
    private GetReportFildPresenter mGetFiledPresenter;
    // 排序数据
    private RankBean mRankBean = null;
    /**
     * Field id bytes from the column config, set in showHqFiledInfo; a request sent before that
     * config arrives carries a null fix.
     */
    private byte[] fix;

    /**
     * Last page 6 reply; item clicks index into its stock list by row position.
     */
    private StockListData stockListData;

    private HVScrollView.OnRefreshListener mOnRefreshListener = new HVScrollView.OnRefreshListener() {
        @Override
        public void onLoadMore(int startPos, int count, int filedId, int sortFlag) {
            // Builds a fresh RankBean rather than reusing mRankBean, so loading more rows never
            // changes what resume or reconnect resend. For example, startPos 30 with count 30 asks
            // for the next 30 rows under the current sort.
            RankBean rankBean = new RankBean();
            rankBean.market = 100;
            rankBean.stockType = 1;
            rankBean.startPos = (short) startPos;
            // The sort code comes from the tapped column id together with its direction flag.
            rankBean.sortType = (byte) HqSortUtils.byFiledIdGetSortType(filedId, sortFlag);
            rankBean.num = (short) count;
            rankBean.fix = fix;
            mHq17Presenter.request_17(rankBean, 6);
        }
    };

    private HVScrollView.OnHeaderClickedListener mHeadClickListener = new HVScrollView.OnHeaderClickedListener() {
        @Override
        public void onHeaderGroupClick(int filedId, int sortFlag, TextView textView) {
            if (mRankBean == null) {
                mRankBean = new RankBean();
            }
            mRankBean.market = 100;
            mRankBean.stockType = 1;
            // A new sort always restarts at the first 30 rows, and fix is read again from the
            // field presenter rather than the cached copy.
            mRankBean.num = 30;
            mRankBean.startPos = 0;
            mRankBean.sortType = (byte) HqSortUtils.byFiledIdGetSortType(filedId, sortFlag);
            mRankBean.fix = mGetFiledPresenter.getFixFileds();
            mHq17Presenter.request_17(mRankBean, 6);
        }

        @Override
        public void onFixHeaderClick(View view) {
            // A tap on the fixed header only hides that header view.
            view.setVisibility(View.GONE);
        }
    };

    private HVScrollView.OnItemClickListener mItemClickListener = new HVScrollView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long itemId) {
            // Taps before the first page 6 reply arrives are ignored.
            if(stockListData==null){
                return;
            }
            PageSwitchUtils.jumpToStockDetail(mContext, stockListData.mStockInfos, position);
        }
    };

    @Override
    public void onDetach() {
        super.onDetach();

        // The check keeps detach from unregistering a fragment whose initData never ran.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(UpdateUiEvent event) {
        QlgLog.i(TAG, "网络重连");
        // A reconnect refreshes only while the fragment is shown; a hidden one refreshes on unhide
        // instead.
        if (!isHidden() && null != mHq17Presenter) {
            mHq17Presenter.request_17(mRankBean, 6);
        }
    }

    @Override
    protected int inflaterLayoutId() {
        return com.obnonia.wealth.R.layout.ql_fragment_hq_list;
    }

    @Override
    protected void initData() {
        // EventBus throws if the same subscriber registers twice, so initData checks first.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        mHq17Presenter = new Hq17Presenter(this);
        mGetFiledPresenter = new GetReportFildPresenter(this);
        // Reading the config leads to showHqFiledInfo; until then no listeners are attached and
        // taps or scrolling send no requests.
        mGetFiledPresenter.getFiledFromCfgFile();
    }

    @Override
    public void showHqFiledInfo(HVScrollFiledInfo fieldInfo) {
        mHvScrollView.setScrollFiledNum(3);
        mHvScrollView.setHeadGroupData(fieldInfo.mMoveHead);
        mHvScrollView.setIsSupportSort(true);
        mHvScrollView.setOnHeaderClickedListener(mHeadClickListener);
        mHvScrollView.setOnItemClickedListener(mItemClickListener);
        mHvScrollView.setOnRefreshListener(mOnRefreshListener);
        // Keeps the config's field list for paging requests and later resume requests.
        fix = fieldInfo.fix;
    }

    @Override
    public void loadListData(HvListData listData) {
        mHvScrollView.loadListData(listData);
    }

    @Override
    public void showHq17Info(StockListData stockListData) {
        // Replies for other page ids are dropped, so other screens' requests cannot overwrite this
        // list.
        if (stockListData.pageId == 6) {
            this.stockListData=stockListData;
            mGetFiledPresenter.processHvStockList(stockListData);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (null == mHq17Presenter) {
            mHq17Presenter = new Hq17Presenter(this);
        }
        // The presenter is registered before the request so the reply is not missed; startPos and
        // sortType keep their last values.
        mHq17Presenter.register();
        if (null == mRankBean) {
            mRankBean = new RankBean();
        }
        mRankBean.market = 100;
        mRankBean.stockType = 1;
        mRankBean.num = 30;    // 前30条
        mRankBean.fix = fix;
        mHq17Presenter.request_17(mRankBean, 6);
    }

    @Override
    public void onPause() {
        super.onPause();
        mHq17Presenter.unregister();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);

        // A hidden fragment stops taking replies; showing it again re-registers and resends the
        // saved request.
        if (hidden) {
            if (null != mHq17Presenter) {
                mHq17Presenter.unregister();
            }
        } else {
            mHq17Presenter.register();
            mHq17Presenter.request_17(mRankBean, 6);
        }
    }
}
