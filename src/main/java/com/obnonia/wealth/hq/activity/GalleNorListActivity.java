/*
 * Shows a sortable, scrollable stock ranking table for the StockCfgInfo passed in the intent.
 * initData wires the HVScrollView listeners and starts loading the field layout, and
 * showHqFiledInfo then sets up the headers and asks for the first 30 rows. requestNetData picks
 * the request type from the market: markets 17 and 22 go through Hq117Presenter with an Hq117Bean,
 * and every other market goes through Hq17Presenter with a RankBean for page 7. It releases the
 * presenter of the other kind and reuses one bean per kind, so that bean always holds the last
 * requested window. Replies land in showHq17Info or showHq117Result, which keep the list for item
 * clicks and hand it to the field presenter. onPause releases both presenters, and later resumes,
 * as well as network reconnect events, request the stored window again.
 */
package com.obnonia.wealth.hq.activity;

import android.content.Intent;
import android.text.TextUtils;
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
import com.obnonia.wealth.hq.bean.HVScrollFiledInfo;
import com.obnonia.wealth.hq.bean.Hq117Bean;
import com.obnonia.wealth.hq.bean.HvListData;
import com.obnonia.wealth.hq.bean.RankBean;
import com.obnonia.wealth.hq.bean.StockCfgInfo;
import com.obnonia.wealth.hq.event.UpdateUiEvent;
import com.obnonia.wealth.hq.presenter.Hq117Presenter;
import com.obnonia.wealth.hq.presenter.Hq17Presenter;
import com.obnonia.wealth.hq.utils.GetReportFildPresenter;
import com.obnonia.wealth.hq.utils.HqSortUtils;
import com.obnonia.wealth.hq.utils.PageSwitchUtils;
import com.obnonia.wealth.hq.view.IHq117View;
import com.obnonia.wealth.hq.view.IHq17View;
import com.obnonia.wealth.hq.view.IHqFiledInfoView;
import com.gallenor.R;
import com.gallenor.base.logger.QlgLog;
import com.gallenor.base.resp.QuickTradeEvent;
import com.gallenor.base.router.hqimpl.StockListData;
import com.gallenor.base.utils.QLSpUtils;
import com.fendarel.RouterForJiaYin;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class GalleNorListActivity extends BaseActivity implements IHq17View, IHq117View, IHqFiledInfoView {
    private static final String TAG = "GalleNorListActivity";
    /**
     * Filled in by GalleNorListActivity_ViewBinding, which looks each view up by id in the
     * window's decor view.
     */
    @BindView(R.mipmap.haotianicon)
    ImageView               mIvBack;
    @BindView(R.id.tv_title)
    TextView                mTvTitle;
    @BindView(R.mipmap.freight_space_clicked_icon)
    HVScrollView            mHvScrollView;
    @BindView(R.mipmap.hq_arrow_up)
    ImageView               mIvSearch;
    /**
     * Read from the "stockcfginfo" intent extra; its market, sortFiled and sortState drive every
     * request.
     */
    private StockCfgInfo    mStockCfgInfo;                          //配置信息
    private RankBean        mRankBean;
    private Hq117Bean       mHq117Bean;
    private Hq17Presenter   mHq17Presenter            = null;
    private Hq117Presenter  mHq117Presenter           = null;
    private int             quickTradeType            = 0;
    private StockListData   stockListData;
    /**
     * Cleared in onPause, so onResume reloads only when the user comes back to the screen, not on
     * first entry.
     */
    private boolean         isFristResume             = true;        //是否是第一次进入该页面
    /**
     * 固定字段
     */
    private byte[]          fix;
    private GuideTipView    tipView;
    private GetReportFildPresenter mGetFiledPresenter;

    /**
     * Runs on the main thread and requests the last window again (same start and row count), so
     * the rows on screen come back after a reconnect.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(UpdateUiEvent event) {
        QlgLog.i(TAG, "网络重连", new Object[0]);
        if (mStockCfgInfo.market == 17 || mStockCfgInfo.market == 22) {
            requestNetData(mHq117Bean.startPos, mHq117Bean.num, mStockCfgInfo.sortFiled, mStockCfgInfo.sortState);
        } else {
            requestNetData(mRankBean.startPos, mRankBean.num, mStockCfgInfo.sortFiled, mStockCfgInfo.sortState);
        }
    }

    @Override
    protected int inflaterLayoutId() {
        return com.obnonia.wealth.R.layout.ql_activity_stock_list;
    }

    @Override
    protected void initData() {
        mStockCfgInfo = (StockCfgInfo) getIntent().getSerializableExtra("stockcfginfo");
        if (mStockCfgInfo != null) {
            mTvTitle.setText(mStockCfgInfo.label);
        }

        mIvBack.setVisibility(View.VISIBLE);
        mIvSearch.setVisibility(View.VISIBLE);

        mHvScrollView.setOnHeaderClickedListener(mHeadClickListener);
        mHvScrollView.setOnItemClickedListener(mItemClickListener);
        mHvScrollView.setOnRefreshListener(mOnRefreshListener);
        // Both presenters are registered here; the first requestNetData call releases whichever
        // one does not match the market.
        mHq17Presenter = new Hq17Presenter(this);
        mHq17Presenter.register();
        mHq117Presenter = new Hq117Presenter(this);
        mHq117Presenter.register();
        //请求一下字段
        mGetFiledPresenter = new GetReportFildPresenter(this, mStockCfgInfo.sortFiled);
        // The first data request waits for showHqFiledInfo, because the header columns and fix
        // bytes must be known first.
        mGetFiledPresenter.getFiledFromCfgFile(mStockCfgInfo);
    }

    /**
     * Called on every resume. The tip is built and shown only when GuideTipUtil's check passes for
     * the current tip version, and confirming it hides the tip and stores that version.
     */
    private void initTipsView() {
        final String version = GuideTipUtil.getTipIDVersion("tip_hq_list");
        if (GuideTipUtil.isShowedGuideView("tip_hq_list", version)) {
            tipView = new GuideTipView.Builder(this).setGuildViewLayout(com.obnonia.wealth.R.layout.ql_view_tip_list)
                    .setConfirmViewId(com.obnonia.wealth.R.id.iv_confirm).setCloseOnTouchOutside(false)
                    .setTipTag("tip_hq_list").setOnclickListener(new GuideTipView.OnClickCallback() {
                        @Override
                        public void onClickedConfirmView() {
                            tipView.hide();
                            GuideTipUtil.setGuidePageVersion("tip_hq_list", version);
                        }
                    }).builder();
            tipView.show();
        }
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
    public void showHqFiledInfo(HVScrollFiledInfo fieldInfo) {
        // The default sort comes from the config, so the header marks the same column and
        // direction that the first request uses.
        mHvScrollView.setScrollFiledNum(3);
        mHvScrollView.setHeadGroupData(fieldInfo.mMoveHead);
        mHvScrollView.setIsSupportSort(true);
        mHvScrollView.setDefaultSort(mStockCfgInfo.sortFiled, mStockCfgInfo.sortState);
        // Stored before the request because the market 17/22 branch of requestNetData copies it
        // into the bean.
        fix = fieldInfo.fix;
        // First page: rows 0 to 29 under the configured sort.
        requestNetData(0, 30, mStockCfgInfo.sortFiled, mStockCfgInfo.sortState);
    }

    @Override
    public void loadListData(HvListData listData) {
        if (mHvScrollView != null) {
            mHvScrollView.loadListData(listData);
        }
    }

    @Override
    public void showHq17Info(StockListData stockListData) {
        // Only page 7 replies are handled, the page id that requestNetData passes to request_17;
        // replies for other pages are ignored.
        if (stockListData.pageId == 7) {
            this.stockListData = stockListData;
            mGetFiledPresenter.processHvStockList(stockListData);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        //概念板块add
        if (mStockCfgInfo != null) {
            if (TextUtils.equals(mStockCfgInfo.label, "概念板块")) {
                RouterForJiaYin.getInstance().recordEventToNwd("event_entryGnbk");
            }
        }
        // On a later resume this reloads 30 rows from the stored start. For example, after
        // scrolling to startPos 60 it requests rows 60 to 89. requestNetData rebuilds the
        // presenter that onPause released.
        if (mStockCfgInfo.market == 17 || mStockCfgInfo.market == 22) {
            if (!isFristResume && mHq117Bean != null) {
                requestNetData(mHq117Bean.startPos, 30, mStockCfgInfo.sortFiled, mStockCfgInfo.sortState);
            }
        } else {
            if (!isFristResume && mRankBean != null) {
                requestNetData(mRankBean.startPos, 30, mStockCfgInfo.sortFiled, mStockCfgInfo.sortState);
            }
        }
        initTipsView();
    }

    @Override
    protected void onPause() {
        super.onPause();
        //概念板块add
        if (mStockCfgInfo != null) {
            if (TextUtils.equals(mStockCfgInfo.label, "概念板块")) {
                RouterForJiaYin.getInstance().recordEventToNwd("event_exitGnbk");
            }
        }
        // Unregistering and nulling both presenters stops replies while the screen is paused;
        // requestNetData creates them again on demand.
        if (mHq17Presenter != null) {
            mHq17Presenter.unregister();
            mHq17Presenter = null;
        }
        if (mHq117Presenter != null) {
            mHq117Presenter.unregister();
            mHq117Presenter = null;
        }
        isFristResume = false;
    }

    /**
     * 刷新数据
     */
    private void requestNetData(int startPos, int num, int sortFiled, int sortState) {
        // Without a config there is no market to choose a request type, so nothing is sent.
        if (mStockCfgInfo == null) return;
        if (mStockCfgInfo.market == 17 || mStockCfgInfo.market == 22) {
            if (mHq17Presenter != null) {
                mHq17Presenter.unregister();
                mHq17Presenter = null;
            }

            if (mHq117Presenter == null) {
                mHq117Presenter = new Hq117Presenter(this);
                mHq117Presenter.register();
            }
            if (mHq117Bean == null) {
                mHq117Bean = new Hq117Bean();
            }
            mHq117Bean.mainNo = 0x11;
            mHq117Bean.secondNo = 0x00;
            mHq117Bean.market = (byte) mStockCfgInfo.market;
            mHq117Bean.stockType = 0;
            mHq117Bean.sortType = (byte) HqSortUtils.byFiledIdGetSortType(sortFiled, sortState);
            mHq117Bean.num = (short) num;
            mHq117Bean.startPos = (short) startPos;
            // This is null if called before showHqFiledInfo has stored the field bytes.
            mHq117Bean.filed = fix;
            mHq117Presenter.request_117(mHq117Bean);
        } else {
            if (mHq117Presenter != null) {
                mHq117Presenter.unregister();
                mHq117Presenter = null;
            }

            if (mHq17Presenter == null) {
                mHq17Presenter = new Hq17Presenter(this);
                mHq17Presenter.register();
            }
            if (mRankBean == null) {
                mRankBean = new RankBean();
            }

            mRankBean.market = (byte) mStockCfgInfo.market;
            mRankBean.stockType = (byte) mStockCfgInfo.stockType;
            mRankBean.num = (short) num;
            mRankBean.startPos = (short) startPos;
            mRankBean.sortType = (byte) HqSortUtils.byFiledIdGetSortType(sortFiled, sortState);
            mRankBean.fix = mGetFiledPresenter.getFixFileds();
            // Page id 7 is the value that showHq17Info filters on.
            mHq17Presenter.request_17(mRankBean, 7);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(QuickTradeEvent event) {
        // Only event type 2 closes this screen; other quick-trade events are ignored.
        if (event.eventType == 2) {
            quickTradeType = 2;
            finish();
        }

    }

    /**
     * 加载更多回调
     */
    private HVScrollView.OnRefreshListener mOnRefreshListener = new HVScrollView.OnRefreshListener() {
        @Override
        public void onLoadMore(int start, int num, int headId, int sortType) {
            requestNetData(start, num, headId, sortType);
        }
    };

    /**
     * 表头点击回调  --- 刷新列表
     */
    private HVScrollView.OnHeaderClickedListener mHeadClickListener = new HVScrollView.OnHeaderClickedListener() {

        @Override
        public void onHeaderGroupClick(int filed, int sort, TextView textView) {
            // Changing the sort starts again from row 0 with 30 rows, dropping any paging
            // position.
            requestNetData(0, 30, filed, sort);
        }

        @Override
        public void onFixHeaderClick(View v) {
            v.setVisibility(View.GONE);
        }
    };

    /**
     * 监听item被点击
     */
    private HVScrollView.OnItemClickListener mItemClickListener = new HVScrollView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Ignores clicks made before any list has arrived, and positions beyond the list size.
            if (stockListData == null || position > stockListData.mStockInfos.size()) return;
            // Passes the whole list with the position, not just the tapped stock.
            PageSwitchUtils.jumpToStockDetail(GalleNorListActivity.this, stockListData.mStockInfos, position);
            //主力榜特殊处理
            if (mStockCfgInfo != null && mStockCfgInfo.sortFiled == 111) {
                // These preference values are written only when the list is sorted by field 111.
                QLSpUtils.getInstance().putInt("indic_type", 4);
                QLSpUtils.getInstance().putString("indic_lable", "主力");
            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void showHq117Result(StockListData mData) {
        this.stockListData = mData;
        mGetFiledPresenter.processHvStockList(stockListData);
    }
}
