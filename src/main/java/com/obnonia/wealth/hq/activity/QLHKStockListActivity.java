/*
 * Shows a sortable, scrollable stock list for one market configuration that is passed in the
 * Intent under "stockcfginfo". initData sets up the HVScrollView listeners and asks
 * GetReportFildPresenter for the column layout. The layout comes back through showHqFiledInfo,
 * which builds the shared HKRankBean request, registers Hq24Presenter and calls request_24. The
 * presenter reads the request through getHKRankBean and delivers page-19 results to showHq24Info.
 * Those results go to the field presenter, whose rows return through loadListData. The presenter
 * is unregistered in onPause and registered again in later onResume calls, and an UpdateUiEvent
 * repeats the request.
 */
package com.obnonia.wealth.hq.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.obnonia.wealth.base.BaseActivity;
import com.obnonia.wealth.common.utils.GuideTipUtil;
import com.obnonia.wealth.common.widget.GuideTipView;
import com.obnonia.wealth.common.widget.HVScrollView;
import com.obnonia.wealth.hq.bean.HKRankBean;
import com.obnonia.wealth.hq.bean.HVScrollFiledInfo;
import com.obnonia.wealth.hq.bean.HvListData;
import com.obnonia.wealth.hq.bean.StockCfgInfo;
import com.obnonia.wealth.hq.event.UpdateUiEvent;
import com.obnonia.wealth.hq.presenter.Hq24Presenter;
import com.obnonia.wealth.hq.utils.GetReportFildPresenter;
import com.obnonia.wealth.hq.utils.HqSortUtils;
import com.obnonia.wealth.hq.utils.PageSwitchUtils;
import com.obnonia.wealth.hq.view.IHq24View;
import com.obnonia.wealth.hq.view.IHqFiledInfoView;
import com.gallenor.R;
import com.gallenor.base.logger.QlgLog;
import com.gallenor.base.router.hqimpl.StockListData;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class QLHKStockListActivity extends BaseActivity implements IHq24View, IHqFiledInfoView {
    private static final String TAG = "QLHKStockListActivity";

    @BindView(R.id.iv_back)
    ImageView mIvBack;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.iv_search)
    ImageView mIvSearch;
    @BindView(R.id.hvScrollView)
    HVScrollView mHvScrollView;

    /**
     * Shared request state: the refresh and header listeners change its paging and sort, and
     * getHKRankBean fills in the board, page and fixed fields.
     */
    private HKRankBean bean;
    private Hq24Presenter mHq24Presenter = null;
    private GetReportFildPresenter mGetFiledPresenter;
    private StockListData stockListData;
    /**
     * Fixed field ids taken from the field info; they are copied into bean each time getHKRankBean
     * runs.
     */
    private byte[] fix;
    private StockCfgInfo mStockCfgInfo;
    private GuideTipView tipView;

    /**
     * Runs on the main thread and resends the request with the current bean state, so the list
     * keeps its sort and position after the network reconnects.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(UpdateUiEvent event) {
        QlgLog.i(TAG, "网络重连", new Object[0]);
        if (mHq24Presenter != null) {
            mHq24Presenter.request_24();
        }
    }


    @Override
    protected int inflaterLayoutId() {
        return com.obnonia.wealth.R.layout.ql_activity_stock_list;
    }

    @Override
    protected void initData() {
        // The configuration read from the launching Intent supplies the title, the market used as
        // boardId, and the default sort column and direction.
        mStockCfgInfo = (StockCfgInfo) getIntent().getSerializableExtra("stockcfginfo");
        mTvTitle.setText(mStockCfgInfo.label);
        mIvBack.setVisibility(View.VISIBLE);
        mIvSearch.setVisibility(View.VISIBLE);
        mHvScrollView.setOnHeaderClickedListener(mHeadClickListener);
        mHvScrollView.setOnItemClickedListener(mItemClickListener);
        mHvScrollView.setOnRefreshListener(mOnRefreshListener);
        mHq24Presenter = new Hq24Presenter(this);
        mGetFiledPresenter = new GetReportFildPresenter(this);
        // The list request is not made here; it waits until the field layout arrives in
        // showHqFiledInfo.
        mGetFiledPresenter.getFiledFromCfgFile(mStockCfgInfo);
    }

    @OnClick(R.id.iv_back)
    public void clickBack() {
        finish();
    }

    @OnClick(R.id.iv_search)
    public void clickSearch() {
        startActivity(new Intent(this, QLSearchCodeActivity.class));
    }

    @Override
    public void showHqFiledInfo(HVScrollFiledInfo info) {
        mHvScrollView.setScrollFiledNum(3);
        mHvScrollView.setHeadGroupData(info.mMoveHead);
        mHvScrollView.setIsSupportSort(true);
        mHvScrollView.setDefaultSort(mStockCfgInfo.sortFiled, mStockCfgInfo.sortState);
        fix = info.fix;
        // The first page asks for 30 rows in the configured default sort; startPos is left at
        // whatever HKRankBean starts with.
        bean = new HKRankBean();
        bean.num = 30;
        bean.sortType = HqSortUtils.byFiledIdGetSortType(mStockCfgInfo.sortFiled, mStockCfgInfo.sortState);
        // Registering here covers the first display, because onResume skips registration while
        // isFirst is still true.
        mHq24Presenter.register();
        mHq24Presenter.request_24();
    }

    @Override
    public void loadListData(HvListData listData) {
        if (mHvScrollView != null) {
            mHvScrollView.loadListData(listData);
        }
    }


    /**
     * Called when a request is built. boardId, pageId and fix are set on every call, while num,
     * startPos and sortType keep their last values. For example, market 5 gives boardId "5".
     */
    @Override
    public HKRankBean getHKRankBean() {
        // Creates the bean if a request is made before showHqFiledInfo has built it, for example
        // when onEvent fires early.
        if (bean == null) {
            bean = new HKRankBean();
        }
        bean.boardId = mStockCfgInfo.market + "";
        bean.pageId = 19;
        bean.fix = fix;
        return bean;
    }

    @Override
    public void showHq24Info(StockListData stockListData) {
        // Only results for page 19, the page that getHKRankBean requests, are used; all other
        // pages are ignored.
        if (stockListData.pageId == 19) {
            // The raw list is kept so item clicks can open the stock the user tapped.
            this.stockListData = stockListData;
            mGetFiledPresenter.processHvStockList(stockListData);
        }
    }

    /**
     * True until the first onPause, so the first onResume leaves registering and requesting to
     * showHqFiledInfo.
     */
    private boolean isFirst = true;

    @Override
    protected void onResume() {
        super.onResume();
        if (!isFirst) {
            mHq24Presenter.register();
            mHq24Presenter.request_24();
        }

        // The tip check runs on every resume, not only the first.
        initTipView();
    }

    private void initTipView() {
        final String version = GuideTipUtil.getTipIDVersion("tip_hq_list");
        // The tip is built and shown only when isShowedGuideView returns true for this tag and
        // version.
        if (GuideTipUtil.isShowedGuideView("tip_hq_list", version)) {
            tipView = new GuideTipView.Builder(this)
                    .setGuildViewLayout(com.obnonia.wealth.R.layout.ql_view_tip_list)
                    .setConfirmViewId(com.obnonia.wealth.R.id.iv_confirm)
                    .setCloseOnTouchOutside(false)
                    .setTipTag("tip_hq_list")
                    .setOnclickListener(new GuideTipView.OnClickCallback() {
                        @Override
                        public void onClickedConfirmView() {
                            tipView.hide();
                            // Confirming hides the tip and stores the current version under the
                            // tag.
                            GuideTipUtil.setGuidePageVersion("tip_hq_list", version);
                        }
                    })
                    .builder();
            tipView.show();
        }
    }


    @Override
    protected void onPause() {
        super.onPause();
        // Setting isFirst to false makes the next onResume register again and fetch fresh data.
        mHq24Presenter.unregister();
        isFirst = false;
    }

    private HVScrollView.OnRefreshListener mOnRefreshListener = new HVScrollView.OnRefreshListener() {
        @Override
        public void onLoadMore(int startPos, int requestNum, int filedId, int filedState) {
            QlgLog.i(TAG, "onLoadMore--->requestNum:" + requestNum, new Object[0]);
            // Loading more keeps fix and the board, and takes startPos, count and sort from the
            // view's current state, e.g. startPos 30 with requestNum 30 asks for the next 30 rows.
            bean.startPos = startPos;
            bean.sortType = HqSortUtils.byFiledIdGetSortType(filedId, filedState);
            bean.num = requestNum;
            mHq24Presenter.request_24();

        }

    };

    private HVScrollView.OnHeaderClickedListener mHeadClickListener = new HVScrollView.OnHeaderClickedListener() {
        @Override
        public void onHeaderGroupClick(int filedId, int filedState, TextView headText) {
            // A header tap restarts at row 0 with 30 rows, using the sort of the tapped column,
            // and reloads the fixed fields from the field presenter.
            bean.num = 30;
            bean.startPos = 0;
            bean.sortType = (byte) HqSortUtils.byFiledIdGetSortType(filedId, filedState);
            bean.fix = mGetFiledPresenter.getFixFileds();
            mHq24Presenter.request_24();
        }

        @Override
        public void onFixHeaderClick(View headText) {
            // Tapping the fixed header hides the view that was tapped.
            headText.setVisibility(View.GONE);
        }
    };

    private HVScrollView.OnItemClickListener mItemClickListener = new HVScrollView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Taps on positions beyond the loaded stocks, or before any data has arrived, are
            // ignored; the detail screen receives the whole list plus the index.
            if (stockListData != null && position < stockListData.mStockInfos.size()) {
                PageSwitchUtils.jumpToStockDetail(QLHKStockListActivity.this, stockListData.mStockInfos, position);
            }
        }

    };
}
