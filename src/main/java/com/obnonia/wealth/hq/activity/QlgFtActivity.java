/*
 * Ranking screen with two tabs. The first request is sent only after GetReportFildPresenter has
 * loaded the column layout for the label from the config file and called showHqFiledInfo. Each
 * request goes out through Hq17Presenter as a RankBean with page id 7. Replies for that page come
 * back in showHq17Info and pass through the field presenter, which delivers rows to loadListData.
 * Tab clicks, header clicks and load-more all change market or sort in the shared mStockCfgInfo
 * before calling requestData, which rebuilds the reused RankBean from it.
 */
package com.obnonia.wealth.hq.activity;

import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.obnonia.wealth.R;
import com.obnonia.wealth.base.BaseActivity;
import com.obnonia.wealth.common.widget.HVScrollView;
import com.obnonia.wealth.hq.bean.HVScrollFiledInfo;
import com.obnonia.wealth.hq.bean.HvListData;
import com.obnonia.wealth.hq.bean.RankBean;
import com.obnonia.wealth.hq.bean.StockCfgInfo;
import com.obnonia.wealth.hq.event.UpdateUiEvent;
import com.obnonia.wealth.hq.presenter.Hq17Presenter;
import com.obnonia.wealth.hq.utils.GetReportFildPresenter;
import com.obnonia.wealth.hq.utils.HqSortUtils;
import com.obnonia.wealth.hq.utils.PageSwitchUtils;
import com.obnonia.wealth.hq.view.IHq17View;
import com.obnonia.wealth.hq.view.IHqFiledInfoView;
import com.obnonia.wealth.hq.widget.StockSubIndicator;
import com.gallenor.base.router.hqimpl.StockListData;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class QlgFtActivity extends BaseActivity implements IHq17View, IHqFiledInfoView {
    @BindView(R.id.subIndicator)
    StockSubIndicator mIndicator;
    @BindView(R.id.hvScrollView)
    HVScrollView mHvScrollView;
    private Hq17Presenter mHq17Presenter = null;
    /**
     * Taken from the intent; its market and sort fields are rewritten by the listeners and read by
     * requestData.
     */
    private StockCfgInfo mStockCfgInfo;
    /**
     * Created on the first requestData and reused, so refreshes after reconnecting or resuming
     * resend the last request unchanged.
     */
    private RankBean mRankBean;
    private GetReportFildPresenter mGetFiledPresenter;
    /**
     * The presenter is already registered in initCfg, so the first onResume skips registering;
     * onPause clears this flag.
     */
    private boolean isFristResume = true;
    /**
     * Fixed-column bytes from the field config, copied into every request.
     */
    private byte[] fix;
    /**
     * Last accepted reply, kept so a row click can open the details for that list.
     */
    private StockListData stockListData;

    private StockSubIndicator.OnItemClickListener mTitleBarItemClickListener = new StockSubIndicator.OnItemClickListener() {
        // Tab 0 selects market 103 and any other index selects 104. The scroll view and sort are
        // reset and the first 30 rows are requested again. Nothing is sent before the config and
        // presenter exist.
        @Override
        public void onItemClick(int index) {
            mIndicator.scroll(index, 0);
            mIndicator.setSelected(index);
            mHvScrollView.resetHVScrollView();
            if (mStockCfgInfo != null && mHq17Presenter != null) {
                mStockCfgInfo.market = index == 0 ? 103 : 104;
                setDefaultSort();
                requestData(0, 30);
            }
        }
    };

    private HVScrollView.OnRefreshListener mOnRefreshListener = new HVScrollView.OnRefreshListener() {

        @Override
        public void onLoadMore(int startPos, int offset, int field_id, int sortType) {
            mStockCfgInfo.sortFiled = field_id;
            mStockCfgInfo.sortState = sortType;
            requestData(startPos, offset);
        }
    };
    private HVScrollView.OnHeaderClickedListener mHeadClickListener = new HVScrollView.OnHeaderClickedListener() {

        @Override
        public void onFixHeaderClick(View fixHead) {
            fixHead.setVisibility(View.GONE);
        }

        @Override
        public void onHeaderGroupClick(int field_id, int sortType, TextView curView) {
            mStockCfgInfo.sortFiled = field_id;
            mStockCfgInfo.sortState = sortType;
            requestData(0, 30);
        }
    };

    private HVScrollView.OnItemClickListener mItemClickListener = new HVScrollView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            if (stockListData != null && position < stockListData.mStockInfos.size()) {
                PageSwitchUtils.jumpToStockDetail(QlgFtActivity.this, stockListData.mStockInfos, position);
                return;
            }

        }
    };

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(UpdateUiEvent event) {
        if (mHq17Presenter != null && mRankBean != null) {
            mHq17Presenter.request_17(mRankBean, 7);
        }
    }

    @Override
    protected int inflaterLayoutId() {
        return R.layout.qlg_hq_activity_ft;
    }

    @Override
    protected void initData() {
        initTitleBar();
        initCfg();
    }

    private void initTitleBar() {
        // Tab order matches the index check in mTitleBarItemClickListener.
        mIndicator.setTitles(new String[]{"封涨", "封跌"});
        mIndicator.setOnItemClickListener(mTitleBarItemClickListener);
    }

    /**
     * 默认排序规则
     */
    private void setDefaultSort() {
        // Also passed to the scroll view, so its header shows the same sort that the request uses.
        mStockCfgInfo.sortFiled = 34;
        mStockCfgInfo.sortState = 2;
        mHvScrollView.setDefaultSort(mStockCfgInfo.sortFiled, mStockCfgInfo.sortState);
    }


    private void initCfg() {
        // There is no null check on the extra, so the intent must carry "stockcfginfo".
        mStockCfgInfo = (StockCfgInfo) getIntent().getSerializableExtra("stockcfginfo");
        mHvScrollView.setOnHeaderClickedListener(mHeadClickListener);
        mHvScrollView.setOnItemClickedListener(mItemClickListener);
        mHvScrollView.setOnRefreshListener(mOnRefreshListener);
        mHq17Presenter = new Hq17Presenter(this);
        mHq17Presenter.register();
        // The field presenter starts from the configured sort field; its result arrives in
        // showHqFiledInfo.
        mGetFiledPresenter = new GetReportFildPresenter(this, mStockCfgInfo.sortFiled);
        mGetFiledPresenter.getFiledFromCfgFile(mStockCfgInfo.label);
    }


    @Override
    public void showHqFiledInfo(HVScrollFiledInfo hvScrollFiledInfo) {
        //设置可以扩展的列数
        mHvScrollView.setScrollFiledNum(3);
        mHvScrollView.setHeadGroupData(hvScrollFiledInfo.mMoveHead);
        mHvScrollView.setIsSupportSort(true);
        // fix is stored before requestData, so the first request already carries it.
        fix = hvScrollFiledInfo.fix;
        //设置默认排序
        setDefaultSort();
        requestData(0, 30);
    }

    @Override
    public void loadListData(HvListData listData) {
        mHvScrollView.loadListData(listData);
    }

    @Override
    public void showHq17Info(StockListData stockListData) {
        // Only page 7 replies are kept, matching the page id that requestData sends.
        if (stockListData.pageId == 7) {
            this.stockListData = stockListData;
            mGetFiledPresenter.processHvStockList(stockListData);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Resume after a pause registers again and refreshes. The first resume does neither, since
        // no data has been requested yet.
        if (!isFristResume) {
            mHq17Presenter.register();
            if (mRankBean != null) {
                mHq17Presenter.request_17(mRankBean, 7);
            }
        }

    }

    @Override
    public void onPause() {
        super.onPause();
        if (mHq17Presenter != null) {
            mHq17Presenter.unregister();
        }
        isFristResume = false;
    }

    /**
     * Values are narrowed by casts: market and stock type to byte, start and count to short. For
     * example, a start of 40000 becomes -25536. The sort byte is derived from the field and state
     * by HqSortUtils.
     */
    private void requestData(int offset, int num) {
        if (mRankBean == null) {
            mRankBean = new RankBean();
        }
        mRankBean.market = (byte) (mStockCfgInfo.market);
        mRankBean.stockType = (byte) mStockCfgInfo.stockType;
        mRankBean.num = (short) num;
        mRankBean.fix = fix;
        int byFiledIdGetSortType = HqSortUtils.byFiledIdGetSortType(mStockCfgInfo.sortFiled, mStockCfgInfo.sortState);
        //排序方式
        mRankBean.sortType = (byte) byFiledIdGetSortType;
        mRankBean.startPos = (short) offset;
        mHq17Presenter.request_17(mRankBean, 7);
    }


    @OnClick(R.id.iv_back)
    public void clickBack() {
        QlgFtActivity.this.finish();
    }

}
