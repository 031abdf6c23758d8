/*
 * Shows the user's watchlist as a grid of stock tiles in a 2-, 3- or 4-column layout chosen from a
 * popup. Each tile has a name or price, a type icon and a small trend chart. A list event (main 5,
 * sub 2) delivers one page of stocks with its start position and the total count. The fragment
 * builds one placeholder per stock in the total, writes the page into place, asks the trend
 * presenter for that page's charts and refreshes the active adapter as each chart arrives.
 * Scrolling, layout changes and sort changes each post a list-update event carrying a start
 * position and sort type. A pushed list update is taken only once the current page's chart replies
 * are all in, or after three pushes.
 */
package com.obnonia.wealth.hq.fragment;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnItemClick;
import butterknife.OnItemLongClick;

import cn.feng.skin.manager.loader.SkinManager;

import com.pacific.adapter.Adapter;
import com.pacific.adapter.AdapterHelper;
import com.obnonia.wealth.R;
import com.obnonia.wealth.R2;
import com.obnonia.wealth.base.BaseFragment;
import com.obnonia.wealth.common.widget.popupwindow.CommonPopupWindow;
import com.obnonia.wealth.hq.bean.SelfGridBean;
import com.obnonia.wealth.hq.event.Notify117DataEvent;
import com.obnonia.wealth.hq.event.ServerUpdateSelfEvent;
import com.obnonia.wealth.hq.presenter.Hq33Presenter;
import com.obnonia.wealth.hq.utils.HqDataUtils;
import com.obnonia.wealth.hq.utils.HqSortUtils;
import com.obnonia.wealth.hq.utils.PageSwitchUtils;
import com.obnonia.wealth.hq.utils.SelfCodeUtils;
import com.obnonia.wealth.hq.utils.SelfLongPressDialog;
import com.obnonia.wealth.hq.utils.StockType;
import com.obnonia.wealth.hq.widget.SelfTrendView;
import com.gallenor.base.bean.StockInfo;
import com.gallenor.base.logger.QlgLog;
import com.gallenor.base.router.hqimpl.IHq33View;
import com.gallenor.base.router.hqimpl.StockListData;
import com.gallenor.base.router.hqimpl.TrendData;
import com.gallenor.base.router.hqimpl.TrendInfo;
import com.gallenor.base.utils.NetUtils;
import com.fendarel.RouterForJiaYin;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * FileName: SelfCodeGridFragment <br/>
 * Description: 行情-自选表格
 */

public class SelfCodeGridFragment extends BaseFragment implements IHq33View {

    private static final String TAG = "SelfCodeGridFragment";

    @BindView(R2.id.ll_arrange)
    LinearLayout llArrange;
    @BindView(R2.id.ll_sort)
    LinearLayout llSort;

    @BindView(R2.id.tv_arrange)
    TextView tvArrange;
    @BindView(R2.id.tv_sort)
    TextView tvSort;
    @BindView(R2.id.tv_progress)
    TextView tvProgress;
    @BindView(R2.id.iv_triangle_sort)
    ImageView iv_triangle_sort;
    @BindView(R2.id.iv_triangle_range)
    ImageView iv_triangle_range;
    @BindView(R2.id.gridView)
    GridView mGridView;

    private CommonPopupWindow popupWindow;  //排列筛选器
    private CommonPopupWindow sortWindow;  //排序筛选器
    /**
     * Each layout has its own adapter, created on first use and reused afterwards; updateAdapter
     * feeds data only to the one matching adapterPosition.
     */
    private Adapter<SelfGridBean> m2x3Adapter = null;
    private Adapter<SelfGridBean> m3x4Adapter = null;
    private Adapter<SelfGridBean> m4x4Adapter = null;
    private Hq33Presenter mHq33Presenter = null;
    /**
     * Latest accepted list result: mStockInfos is the loaded page and startPos is where that page
     * sits in mSelfGridList. Item clicks, long presses and scroll checks all measure grid
     * positions against it.
     */
    private StockListData m117Result;

    /**
     * Shared by all three adapters; holds one entry per stock in the whole list, with "--"
     * placeholders for entries outside the loaded page.
     */
    private List<SelfGridBean> mSelfGridList = new ArrayList<>();
    /**
     * 0, 1 or 2 selects the 2x3, 3x4 or 4x4 layout and matches the row order of the arrange popup.
     */
    private int adapterPosition = 2; //默认是4x4
    private int sortPosition; //0默认排序  1：涨幅 2：涨速
    /**
     * Sent as the sort type with every list request; 0 for default order, otherwise a value that
     * HqSortUtils derives from the chosen field.
     */
    private int mSortType = 0;
    /**
     * Taken from each non-push list event and handed to the long-press dialog.
     */
    private int mGroup = 1;

    /**
     * Reset to 0 whenever a page's charts are re-requested; when it equals the page size, every
     * chart reply for the page has arrived and the next push may replace the page.
     */
    private int response33Count = 0;    //已返回33请求数量
    /**
     * Counts pushes that were skipped while chart replies were still partial; on the third, the
     * wait is given up.
     */
    private int pushCount = 0;  //推送补数据计数

    /**
     * Set by onScroll and read when scrolling stops: the first visible index, one past the last
     * visible index, and the grid's item count.
     */
    private int mVisiblePos = 0;
    private int mLastVisiblePos = 0;
    private int mTotalItemCount;

    public static SelfCodeGridFragment newInstance() {
        return new SelfCodeGridFragment();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        if (mHq33Presenter != null) {
            mHq33Presenter.unregister();
        }
    }

    @Override
    protected int inflaterLayoutId() {
        return R.layout.ql_fragment_selfcode_grid;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Skipped while hidden, so the skin icons and the grid are refreshed only when the
        // fragment is on screen.
        if (!isHidden()) {
            initViewSkin();
        }
    }

    @Override
    protected void initData() {
        // The initial label matches the default adapterPosition of 2; the adapter must exist
        // before the presenter is registered, because chart replies call updateAdapter.
        tvArrange.setText("4x4排列");
        initAdapter();

        mHq33Presenter = new Hq33Presenter(this);
        mHq33Presenter.register();

        // The check avoids EventBus's exception for registering the same subscriber twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    private void initViewSkin() {
        // Picks the dark or light triangle icon for the current skin, then re-feeds the current
        // list to the active adapter.
        boolean isDefaultSkin = SkinManager.getInstance().isDefaultSkin();
        iv_triangle_sort.setImageResource(isDefaultSkin ? R.mipmap.ic_triangle_black : R.mipmap.ic_triangle_white);
        iv_triangle_range.setImageResource(isDefaultSkin ? R.mipmap.ic_triangle_black : R.mipmap.ic_triangle_white);

        updateAdapter();
    }

    /**
     * 初始化列表Adapter---2x3
     */
    private void init2x3Adapter() {
        // Built only once; later calls just reattach it to the grid.
        if (m2x3Adapter == null) {
            m2x3Adapter = new Adapter<SelfGridBean>(mContext, new int[]{R.layout.ql_item_self_2x3}) {
                @Override
                protected void convert(AdapterHelper helper, SelfGridBean selfGridBean) {
                    // The 2x3 tile shows one combined label from SelfCodeUtils instead of separate
                    // name and price views.
                    TextView view = helper.getView(R.id.tv_label);
                    SelfCodeUtils.showCurStockInfo(SelfCodeGridFragment.this.mContext, view, selfGridBean.stockInfo);
                    ImageView imageView = helper.getView(R.id.iv_type);
                    SelfCodeUtils.setStockType(imageView, selfGridBean.stockInfo.market, selfGridBean.stockInfo.zqlb);
                    SelfTrendView selfTrendView = helper.getView(R.id.selfTrendView);
                    selfTrendView.setTrendData(selfGridBean);
                }
            };
        }
        // Switching layout sets the column count, reattaches the shared scroll listener and
        // empties the shared list, so the grid stays blank until the next list result fills it.
        mGridView.setNumColumns(2);
        mGridView.setAdapter(m2x3Adapter);
        mGridView.setOnScrollListener(mLoadMoreListener);
        mSelfGridList.clear();
        m2x3Adapter.replaceAll(mSelfGridList);
    }

    /**
     * 初始化列表Adapter---3x4
     */
    private void init3x4Adapter() {
        if (m3x4Adapter == null) {
            m3x4Adapter = new Adapter<SelfGridBean>(mContext, new int[]{R.layout.ql_item_self_3x4}) {
                @Override
                protected void convert(AdapterHelper helper, SelfGridBean selfGridBean) {
                    // An empty name is shown as "--".
                    helper.setText(R.id.tv_zqmc, TextUtils.isEmpty(selfGridBean.stockInfo.zqmc) ? "--" : selfGridBean.stockInfo.zqmc);
                    TextView view = helper.getView(R.id.tv_price);
                    SelfCodeUtils.showCurPriceInfo(SelfCodeGridFragment.this.mContext, view, selfGridBean.stockInfo);
                    ImageView imageView = helper.getView(R.id.iv_type);
                    SelfCodeUtils.setStockType(imageView, selfGridBean.stockInfo.market, selfGridBean.stockInfo.zqlb);
                    SelfTrendView selfTrendView = helper.getView(R.id.selfTrendView);
                    selfTrendView.setTrendData(selfGridBean);
                }
            };
        }
        mGridView.setNumColumns(3);
        mGridView.setAdapter(m3x4Adapter);
        mGridView.setOnScrollListener(mLoadMoreListener);
        mSelfGridList.clear();
        m3x4Adapter.replaceAll(mSelfGridList);
    }

    /**
     * 初始化列表Adapter---4x4
     */
    private void init4x4Adapter() {
        if (m4x4Adapter == null) {
            m4x4Adapter = new Adapter<SelfGridBean>(mContext, new int[]{R.layout.ql_item_self_4x4}) {
                @Override
                protected void convert(AdapterHelper helper, SelfGridBean selfGridBean) {
                    helper.setText(R.id.tv_zqmc, TextUtils.isEmpty(selfGridBean.stockInfo.zqmc) ? "--" : selfGridBean.stockInfo.zqmc);
                    TextView view = helper.getView(R.id.tv_price);
                    SelfCodeUtils.showCurPriceInfo(SelfCodeGridFragment.this.mContext, view, selfGridBean.stockInfo);
                    ImageView imageView = helper.getView(R.id.iv_type);
                    SelfCodeUtils.setStockType(imageView, selfGridBean.stockInfo.market, selfGridBean.stockInfo.zqlb);
                    SelfTrendView selfTrendView = helper.getView(R.id.selfTrendView);
                    selfTrendView.setTrendData(selfGridBean);
                }
            };
        }
        mGridView.setNumColumns(4);
        mGridView.setAdapter(m4x4Adapter);
        mGridView.setOnScrollListener(mLoadMoreListener);
        mSelfGridList.clear();
        m4x4Adapter.replaceAll(mSelfGridList);
    }

    /**
     * 初始化列表Adapter
     */
    private void initAdapter() {
        // Values other than 0 to 2 leave the grid unchanged.
        switch (adapterPosition) {
            case 0:
                init2x3Adapter();
                break;
            case 1:
                init3x4Adapter();
                break;
            case 2:
                init4x4Adapter();
                break;
        }
    }

    /**
     * 自选排列
     */
    @OnClick(R2.id.ll_arrange)
    public void SelfArrange() {
        // The popup and its row list are built once and reused; the order of mDatas must match the
        // adapterPosition values.
        if (popupWindow == null) {
            final List<String> mDatas = new ArrayList<>();
            mDatas.add("2x3排列");
            mDatas.add("3x4排列");
            mDatas.add("4x4排列");

            popupWindow = new CommonPopupWindow.Builder(mContext)
                    .setView(R.layout.ql_view_popupwindow_common)
                    .setWidthAndHeight(200, ViewGroup.LayoutParams.WRAP_CONTENT)
                    .setBackGroundLevel(1f)
                    .setViewOnclickListener(new CommonPopupWindow.ViewInterface() {
                        @Override
                        public void getChildView(View view, int layoutResId) {
                            ListView listView = (ListView) view.findViewById(R.id.listview);
                            Adapter<String> adapter = new Adapter<String>(mContext, new int[]{R.layout.ql_item_popupwindow_textview}) {
                                @Override
                                protected void convert(AdapterHelper helper, String s) {
                                    helper.setText(R.id.tv_label, s);

                                    // The row whose index equals the current adapterPosition is
                                    // drawn in the highlight colour.
                                    helper.setTextColor(R.id.tv_label, SkinManager.getInstance().getColor(helper.getPosition() == adapterPosition ? R.color.qlColorBasic : R.color.qlColorTextmain));
                                }
                            };
                            listView.setAdapter(adapter);
                            adapter.replaceAll(mDatas);

                            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                @Override
                                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                    // Choosing the layout already in use still rebuilds the
                                    // adapter, clears the list and requests the list again from
                                    // position 0.
                                    adapterPosition = position;
                                    if (popupWindow != null) popupWindow.dismiss();
                                    tvArrange.setText(mDatas.get(position));
                                    initAdapter();
                                    requestSelfList(0);
                                }
                            });
                        }
                    })
                    .setOutsideTouchable(true)
                    .create();
        }
        if (!popupWindow.isShowing()) popupWindow.showAsDropDown(llArrange);
    }

    /**
     * 自选排序
     */
    @OnClick(R2.id.ll_sort)
    public void SelfSort() {
        if (sortWindow == null) {
            final List<String> mDatas = new ArrayList<>();
            mDatas.add("默认排序");
            mDatas.add("涨幅(降序)");
            mDatas.add("涨速(降序)");

            sortWindow = new CommonPopupWindow.Builder(mContext)
                    .setView(R.layout.ql_view_popupwindow_common)
                    .setWidthAndHeight(200, ViewGroup.LayoutParams.WRAP_CONTENT)
                    .setBackGroundLevel(1f)
                    .setViewOnclickListener(new CommonPopupWindow.ViewInterface() {
                        @Override
                        public void getChildView(View view, int layoutResId) {
                            ListView listView = (ListView) view.findViewById(R.id.listview);
                            Adapter<String> adapter = new Adapter<String>(mContext, new int[]{R.layout.ql_item_popupwindow_textview}) {
                                @Override
                                protected void convert(AdapterHelper helper, String s) {
                                    helper.setText(R.id.tv_label, s);

                                    helper.setTextColor(R.id.tv_label, SkinManager.getInstance().getColor(helper.getPosition() == sortPosition ? R.color.qlColorBasic : R.color.qlColorTextmain));
                                }
                            };
                            listView.setAdapter(adapter);
                            adapter.replaceAll(mDatas);

                            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                @Override
                                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                    if (sortWindow != null) sortWindow.dismiss();
                                    // Choosing the sort already in use only closes the popup, and
                                    // no request is sent.
                                    if (sortPosition == position) {
                                        return;
                                    }
                                    tvSort.setText(mDatas.get(position));
                                    sortPosition = position;
                                    // Row 0 resets to default order, row 1 uses field 23 and row 2
                                    // uses field 26. Each change empties the grid and restarts the
                                    // list from position 0.
                                    if (sortPosition == 0) {
                                        mSortType = 0;
                                    } else if (sortPosition == 1) {
                                        mSortType = HqSortUtils.byFiledIdGetSortType(23, false);//涨幅降序
                                    } else {
                                        mSortType = HqSortUtils.byFiledIdGetSortType(26, false); //涨速降序
                                    }
                                    initAdapter();
                                    requestSelfList(0);
                                }
                            });
                        }
                    })
                    .setOutsideTouchable(true)
                    .create();
        }
        if (!sortWindow.isShowing()) sortWindow.showAsDropDown(llSort);
    }

    /**
     * 分时返回33请求
     */
    @Override
    public void showHq33Info(TrendData trendData) {
        // Replies for any page id other than 94 are dropped, and so are replies that arrive before
        // a list result has filled the grid.
        if (mSelfGridList == null        //已清空数据返回
                || trendData == null
                || trendData.pageId != 94
                || mSelfGridList.size() == 0) {
            return;
        }

        int index = 0;
        // Finds the reply's stock in the loaded page by market and code, and adds startPos to get
        // its slot in the full list. For example, with startPos 30, a match at page index 4
        // updates slot 34. Only the first match is updated; a reply with no match changes nothing
        // but still refreshes the grid.
        for (StockInfo stockInfo : m117Result.mStockInfos) {
            SelfGridBean gridBean = mSelfGridList.get(m117Result.startPos + index);
            if (stockInfo.market == trendData.market && TextUtils.equals(stockInfo.zqdm, trendData.zqdm)) {
                response33Count++;
                gridBean.mTrendInfos.clear();
                // For US stocks, HqDataUtils filters the points against the stock before they are
                // stored; other stocks keep the reply's points as sent.
                if (StockType.getStockTypeByStock(gridBean.stockInfo) == StockType.US) {
                    List<TrendInfo> trendInfos = HqDataUtils.filterUsTradendData(trendData, gridBean.stockInfo);
                    gridBean.mTrendInfos.addAll(trendInfos);
                } else {
                    gridBean.mTrendInfos.addAll(trendData.mTrendInfos);
                }
                break;
            }
            index++;
        }

        updateAdapter();
    }

    /**
     * item点击
     */
    @OnItemClick(R2.id.gridView)
    public void onItemClick(int position) {
        // Converts the grid position to an index in the loaded page, so taps on tiles outside it,
        // such as placeholders, are ignored. For example, with startPos 30 a tap at 35 opens page
        // entry 5, and the whole page list is passed to the detail screen.
        int index = position - m117Result.startPos;
        if (index < 0 || index >= m117Result.mStockInfos.size()) {
            return;
        }
        //记录进入个股详情事件
        RouterForJiaYin.getInstance().recordEventToNwd("event_selfEntryDetail");
        PageSwitchUtils.jumpToStockDetail(mContext, m117Result.mStockInfos, index);
    }

    @OnItemLongClick(R2.id.gridView)
    public boolean onItemLongClick(View view, int position) {
        QlgLog.i(TAG, "onItemLongClick--->position" + position);
        // Without a network connection the press is refused with a toast and the long click is not
        // consumed.
        if (!NetUtils.isNetWorkConnected(mContext)) {
            showShortText(getString(R.string.txt_no_network));
            return false;
        }

        // The dialog receives the whole result, the page-relative index and the group.
        SelfLongPressDialog.getInstance()
                .init(m117Result, position - m117Result.startPos, mGroup)
                .showBubblePoupWindow(mContext, view);
        return true;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(Notify117DataEvent event) {
        if (event == null || event.result == null) {
            return;
        }
        // Only list results with main number 5 and sub number 2 belong to this grid.
        if (event.result.mainNo != 5 || event.result.secondNo != 2) {
            return;
        }

        // A full answer replaces the result and rebuilds the placeholders for the new total, then
        // fills in the page and asks for its charts.
        if (!event.result.isPush) {
            m117Result = event.result;
            mGroup = event.group;
            // Only updates flagged as PC updates re-create the adapter, which clears the list
            // before initAllData refills it.
            if (event.isPCUpdate) {
                initAdapter();
            }
            initAllData();
            send_hq_33_list();
        } else { //推送处理
            QlgLog.i(TAG, "response33Count:" + response33Count);
            // A push is taken only after every stock in the current page has had its chart reply.
            // For example, with a 30-stock page and 18 replies so far, the push is counted but not
            // applied. A push with no replies yet is neither applied nor counted.
            if (response33Count == m117Result.mStockInfos.size()) {
                m117Result = event.result;
                send_hq_33_list();
            } else if (response33Count > 0) {
                pushCount++;
                // On the third skipped push the counter is forced to the page size, so the next
                // push is accepted even if some replies never arrive.
                if (pushCount == 3) {
                    pushCount = 0;
                    response33Count = m117Result.mStockInfos.size();
                }
            }
        }
    }

    /**
     * 刷新数据
     */
    private void send_hq_33_list() {
        // Resetting the counter before requesting makes the push check in onEvent wait for this
        // page's replies.
        response33Count = 0;
        // initAllData must already have sized the list to totalNum, because setCurrentData writes
        // to startPos plus index.
        setCurrentData();
        if (NetUtils.isNetWorkConnected(mContext)) {
            // Offline, the page's names and prices still show, but no charts are requested, so the
            // counter stays at 0 and later pushes are not applied.
            mHq33Presenter.request_hq_33_list(m117Result.mStockInfos);
        }
        updateAdapter();
    }

    /**
     * 初始化全部数据
     */
    private void initAllData() {
        // Creates one placeholder per stock in the full list, each named "--", so the grid has its
        // full scroll length before the page data is written in.
        mSelfGridList.clear();
        for (int index = 0; index < m117Result.totalNum; index++) {
            SelfGridBean gridBean = new SelfGridBean();
            gridBean.stockInfo = new StockInfo();
            gridBean.stockInfo.zqmc = "--";
            mSelfGridList.add(gridBean);
        }
    }

    /**
     * 填充当前请求数据
     */
    private void setCurrentData() {
        int index = 0;
        // Writes the page into the full list in order; for example, startPos 60 with 30 stocks
        // fills slots 60 to 89.
        for (StockInfo info : m117Result.mStockInfos) {
            mSelfGridList.get(m117Result.startPos + index).stockInfo = info;
            index++;
        }
    }

    /**
     * 刷新Adapter
     */
    private void updateAdapter() {
        // Hands the whole list again to the adapter for the current layout.
        switch (adapterPosition) {
            case 0:
                m2x3Adapter.replaceAll(mSelfGridList);
                break;
            case 1:
                m3x4Adapter.replaceAll(mSelfGridList);
                break;
            case 2:
                m4x4Adapter.replaceAll(mSelfGridList);
                break;
        }
    }

    /**
     * 计算一屏的数据刷新
     */
    private void calStartPosRequest(int position) {
        // Moves the start back so that 30 items follow it when possible, never below 0. For
        // example, with 100 items a start of 85 leaves 15, so the start becomes 70; a start of 40
        // is kept.
        if (mTotalItemCount - position < 30) {
            int startpos = mTotalItemCount - 30;
            position = startpos < 0 ? 0 : startpos;
        }

        requestSelfList(position);
    }

    private AbsListView.OnScrollListener mLoadMoreListener = new AbsListView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(AbsListView view, int state) {
            updateTextProgress(state);
            if (state == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) { // 滚动停止
                // With 30 or fewer items, scrolling never triggers a request.
                if ((mTotalItemCount <= 30)) {
                    return;
                }

                QlgLog.i(TAG, "停止滑动,开始请求数据--->mVisiblePos:" + mVisiblePos + " mTotalItemCount:" + mTotalItemCount
                        + " startPos:" + m117Result.startPos);
                // A request is sent when the last visible position is more than 30 past the page
                // start, or when the first visible position is above it. For example, with
                // startPos 0 and items 40 to 55 visible, mLastVisiblePos is 56, so the request
                // starts from 40. If the visible range lies within the loaded page, nothing is
                // sent.
                if (mLastVisiblePos - m117Result.startPos > 30) {
                    //调用接口刷新当前属于的30只股票数据
                    calStartPosRequest(mVisiblePos);
                } else if (mVisiblePos - m117Result.startPos < 0) {
                    calStartPosRequest(mVisiblePos);
                }
            }
        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            // For example, 16 items visible from index 10 sets this to 26, shown as "26/total".
            mLastVisiblePos = firstVisibleItem + visibleItemCount;
            mVisiblePos = firstVisibleItem;
            mTotalItemCount = totalItemCount;
            //刷新进度
            if (m117Result != null) {
                tvProgress.setText(mLastVisiblePos + "/" + m117Result.totalNum);
            }
        }
    };

    /**
     * 更新文本进度显示
     */
    private void updateTextProgress(int state) {
        // The progress text is visible only while the grid is moving and is hidden once it stops.
        tvProgress.setVisibility(state == AbsListView.OnScrollListener.SCROLL_STATE_IDLE ? View.GONE : View.VISIBLE);
    }

    private void requestSelfList(int startPos) {
        QlgLog.i(TAG, "requestSelfList--->startPos:" + startPos);
        // Posted on the default EventBus, and it carries only the start position and the current
        // sort type.
        ServerUpdateSelfEvent event = new ServerUpdateSelfEvent();
        event.setStartPos(startPos);
        event.setSortType(mSortType);
        EventBus.getDefault().post(event);
    }
}
