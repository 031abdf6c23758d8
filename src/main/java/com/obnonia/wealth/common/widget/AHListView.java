/*
 * Shows a paged list of paired A-share and H-share quotes in which only a window of rows holds
 * real data. loadListData sizes the backing list to the server's total count with empty
 * StockInfoAH placeholders, then drops the received page in at its start position. When scrolling
 * stops outside that window, the scroll listener asks the OnRefreshListener for another page of 30
 * rows. mLoadStartPos, the window start, is shared state: every click callback reports positions
 * relative to it, and mLoading makes row clicks do nothing between a request and its answer.
 * Tapping the premium header flips the sort order, returns to the top and passes the new order to
 * ITvScaleClickListener.
 */
package com.obnonia.wealth.common.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.pacific.adapter.Adapter;
import com.pacific.adapter.AdapterHelper;
import com.obnonia.wealth.R;
import com.obnonia.wealth.app.QlgHqApp;
import com.obnonia.wealth.common.utils.SortDrawableUtils;
import com.obnonia.wealth.hq.utils.StockProcess;
import com.gallenor.base.logger.QlgLog;
import com.gallenor.base.router.hqimpl.StockInfoAH;
import com.gallenor.base.router.hqimpl.StockListData;

import java.util.ArrayList;
import java.util.List;

public class AHListView extends FrameLayout {
    private static final String TAG = AHListView.class.getSimpleName();
    /**
     * Shown instead of an empty stock name or code.
     */
    private static final String REPLACE = "----";
    /**
     * Page size for every load request, and also the width of the window that the scroll check
     * tests against.
     */
    private static final int REQUEST_COUNT = 30;
    private ListView listview;
    private TextView mTvScale;
    private Adapter<StockInfoAH> listAdapter;
    private LayoutInflater mInflate;
    private Context mContext;
    private OnItemClickListener mOnItemClickListener;
    private OnItemLongClickListener mOnItemLongClickListener;
    private OnRefreshListener mOnRefreshListener;
    private boolean mLoading;
    private int mVisiblePos = 0;// 第一个可见子项位置
    private int mLastVisiblePos;// Listview显示的最后一个子Item位置
    private int mTotalItemCount;// 总项目个数
    private int mLoadStartPos = 0;// 已加载数据起始位置
    private boolean isRest = false;//是否重置排序类型
    private int requestNum = 30;
    private List<StockInfoAH> mListData;
    private boolean isUpSortType = false;//升序类型
    private TextView textProgress;
    private int mScrollState = AbsListView.OnScrollListener.SCROLL_STATE_IDLE;
    /**
     * Read from the HQ ini in buidScrollListView; when false, tapping the A price runs the H-share
     * handler instead of the A-share one.
     */
    private boolean isEntryAStock = true;
    private ITvScaleClickListener mScaleClickListener;
    private ITrunClickListener mTrunClickListener;
    /**
     * Row whose layout_line is highlighted; there is only one at a time, and the next H-side click
     * clears it.
     */
    private View mSelectedLine;

    public AHListView(Context context) {

        this(context, null);
    }

    public AHListView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AHListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Created before init because onScroll reads mListData.size() as soon as the list reports
        // scrolling; mLoadMoreListener, a field initializer, is already set by this point as well.
        mListData = new ArrayList<>();
        init(context);
    }

    private void init(Context context) {
        this.mContext = context;
        mInflate = LayoutInflater.from(mContext);
        buidScrollListView();
    }

    private void buidScrollListView() {
        //AH联动A股开关
        isEntryAStock = QlgHqApp.getInstance().getHqIniFile().ReadInt("AH联动A股开关", "enable", 1) == 1;
        // Inflated with attachToRoot, so the views found below are children of this FrameLayout.
        mInflate.inflate(R.layout.ql_ah_listview, this, true);
        mTvScale = (TextView) findViewById(R.id.tv_scale);
        textProgress = (TextView) findViewById(R.id.textProgress);
        SortDrawableUtils.setListSortDrawable(mContext, mTvScale, 2);
        listview = (ListView) findViewById(R.id.listview);
        listAdapter = new Adapter<StockInfoAH>(mContext, new int[]{R.layout.ql_item_ah}) {
            @Override
            protected void convert(AdapterHelper adapterHelper, StockInfoAH stockInfoAH) {
                // The name comes from the A-share side of the pair and the code from the H-share
                // side.
                adapterHelper.setText(R.id.tv_zqmc, TextUtils.isEmpty(stockInfoAH.mStockInfoA.zqmc) ? REPLACE : stockInfoAH.mStockInfoA.zqmc);
                adapterHelper.setText(R.id.tv_zqdm, TextUtils.isEmpty(stockInfoAH.mStockInfoH.zqdm) ? REPLACE : stockInfoAH.mStockInfoH.zqdm);

                //A股数据
                TextView tv_price_a = (TextView) adapterHelper.getView(R.id.tv_price_A);
                TextView tv_price_amplitude_a = (TextView) adapterHelper.getView(R.id.tv_price_amplitude_A);
                StockProcess.processHqByKey(tv_price_a, stockInfoAH.mStockInfoA, 5);
                StockProcess.processHqByKey(tv_price_amplitude_a, stockInfoAH.mStockInfoA, 23);

                //H股数据
                TextView tv_price_h = (TextView) adapterHelper.getView(R.id.tv_price_H);
                TextView tv_price_amplitude_h = (TextView) adapterHelper.getView(R.id.tv_price_amplitude_H);
                StockProcess.processHqByKey(tv_price_h, stockInfoAH.mStockInfoH, 5);
                StockProcess.processHqByKey(tv_price_amplitude_h, stockInfoAH.mStockInfoH, 23);

                //溢价率
                TextView tv_price_scale = (TextView) adapterHelper.getView(R.id.tv_price_scale);
                StockProcess.processAHScale(tv_price_scale, stockInfoAH.mStockInfoX);

                // Recycled row views would otherwise keep a highlight that PriceHClickListener set
                // for another row.
                adapterHelper.getView(R.id.layout_line).setSelected(false);
                //监听
                adapterHelper.setOnClickListener(R.id.rl_name, new PriceHClickListener(adapterHelper));
                // Each listener captures the adapter position at bind time and converts it to a
                // window-relative index only when clicked.
                adapterHelper.setOnClickListener(R.id.rl_price_a, isEntryAStock ? new PriceAClickListener(adapterHelper.getPosition()) : new PriceHClickListener(adapterHelper));
                adapterHelper.setOnClickListener(R.id.tv_price_scale, new PriceHClickListener(adapterHelper));
                adapterHelper.setOnClickListener(R.id.rl_price_h, new PriceHClickListener(adapterHelper));
            }
        };
        listview.setAdapter(listAdapter);
        setListener();
    }

    //监听
    private void setListener() {

        // 溢价率排序
        mTvScale.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // isRest makes the next loadListData jump the list to the page's start position.
                isRest = true;
                mListData.clear();
                listview.setSelection(0);
                // Each tap toggles the order; the first tap sets isUpSortType to true and swaps
                // the header icon.
                isUpSortType = !isUpSortType;
                if (isUpSortType) {
                    SortDrawableUtils.setListSortDrawable(mContext, mTvScale, 1);
                } else {
                    SortDrawableUtils.setListSortDrawable(mContext, mTvScale, 2);
                }
                if (mScaleClickListener != null) {
                    mScaleClickListener.onTvScaleClick(isUpSortType);
                }
            }
        });
        //监听item
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // Clicks are dropped while a page request is outstanding, because the window start
                // can change when the answer arrives.
                if (mLoading) {
                    return;
                }
                if (mOnItemClickListener != null) {
                    // The reported index is relative to the loaded window: with mLoadStartPos at
                    // 60, tapping absolute row 65 reports 5.
                    mOnItemClickListener.onItemClick(adapterView, view, position - mLoadStartPos, id);
                }
            }
        });

        listview.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                if (mLoading) {
                    return false;
                }
                if (mOnItemLongClickListener != null) {
                    mOnItemLongClickListener.onItemLongClick(parent, view, position - mLoadStartPos, id);
                }
                // Always returns false, so the long press is reported as not consumed, whatever
                // the listener returns.
                return false;
            }
        });


        listview.setOnScrollListener(mLoadMoreListener);
    }

    private AbsListView.OnScrollListener mLoadMoreListener = new AbsListView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
            mScrollState = scrollState;
            if (scrollState == SCROLL_STATE_IDLE) {//停止滑动
                QlgLog.i(TAG, "停止滑动,--->mLastVisiblePos:" + mLastVisiblePos +
                        " mLoadStartPos:" + mLoadStartPos +
                        " mVisiblePos:" + mVisiblePos, new Object[0]);
                // A new page is needed when the last visible row reaches the window end (start +
                // 30) or the first visible row is at or above the window start. Example: with the
                // window at 30 and rows 55 to 62 visible, 62 >= 60, so a request follows.
                if (mLastVisiblePos >= mLoadStartPos + REQUEST_COUNT || mVisiblePos <= mLoadStartPos) {
                    QlgLog.i(TAG, "停止滑动,开始请求数据--->requestNum:" + requestNum +
                            " mVisiblePos:" + mVisiblePos +
                            " mTotalItemCount:" + mTotalItemCount, new Object[0]);
                    if (mOnRefreshListener != null) {
                        // The request size is reset to REQUEST_COUNT on every request.
                        requestNum = REQUEST_COUNT;
                        // Loading is marked before the callback, so row clicks are ignored until
                        // loadListData answers.
                        showLoading(true);
                        // The start is clamped so that a full page fits. With 100 rows and the
                        // first visible row at 85, 100 - 85 = 15 < 30, so the start moves to 70.
                        // With 30 rows or fewer, it starts at 0.
                        if (mTotalItemCount <= REQUEST_COUNT) {
                            mVisiblePos = 0;
                        } else if (mTotalItemCount > REQUEST_COUNT && (mTotalItemCount - mVisiblePos) < REQUEST_COUNT) {
                            mVisiblePos = mTotalItemCount - REQUEST_COUNT;
                        }
                        mOnRefreshListener.onLoadMore(mVisiblePos, requestNum);
                    }
                }
            }
            // Runs for every scroll state, not only idle.
            updateTextProgress(scrollState);
        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
                             int totalItemCount) {
            // An exclusive end: a first visible row of 10 with 8 rows visible gives 18, which is
            // also the numerator of the progress label.
            mLastVisiblePos = firstVisibleItem + visibleItemCount;
            mVisiblePos = firstVisibleItem;
            mTotalItemCount = totalItemCount;
            textProgress.setText(mLastVisiblePos + "/" + mListData.size());
        }
    };

    private void updateTextProgress(int scrollState) {
        // The progress label is visible only while the list is moving.
        if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
            textProgress.setVisibility(GONE);
        } else {
            textProgress.setVisibility(VISIBLE);
        }
    }

    /**
     * 加载数据
     *
     * @param data
     */
    public void loadListData(StockListData data) {
        if (data == null || listAdapter == null || data.mStockInfoAHs.size() == 0) {
            return;
        }
        // A page that arrives mid-scroll is discarded; mLoading is cleared either way.
        showLoading(false);
        if (mScrollState != AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
            return;
        }
        QlgLog.i(TAG, "重新设置数据--->totalNum:" + data.totalNum + " startPos:" + data.startPos, new Object[0]);
        //数组个数数据处理
        mListData.clear();
        // Every slot outside the received page stays a blank StockInfoAH, so the list keeps its
        // full length and scroll range.
        for (int i = 0; i < data.totalNum; i++) {
            mListData.add(new StockInfoAH());
        }
        int mIndex = 0;
        for (StockInfoAH ah : data.mStockInfoAHs) {
            // startPos plus the page size must not exceed totalNum, or ArrayList.set throws
            // IndexOutOfBoundsException. Example: totalNum 100, startPos 30 and 30 items fill
            // indices 30 to 59.
            mListData.set(data.startPos + mIndex, ah);
            mIndex++;
        }
        listAdapter.replaceAll(mListData);
        // Updated after the data is set, so click offsets and the scroll check use the new window.
        mLoadStartPos = data.startPos;
        QlgLog.i(TAG, "total:" + data.totalNum + " startPos:" + data.startPos, new Object[0]);

        if (isRest) {
            // After a sort change, the list jumps to where the new page begins.
            listview.setSelection(data.startPos);
            isRest = false;
        }
    }


    /**
     * 设置加载状态
     *
     * @param loading
     */
    public void showLoading(boolean loading) {
        // Only records the flag; this class shows no indicator for it.
        if (mLoading == loading) {
            return;
        }

        mLoading = loading;
    }

    /**
     * ListView子项点击监听接口
     */
    public interface OnItemClickListener {
        void onItemClick(AdapterView<?> parent, View view, int position, long id);
    }

    public interface OnItemLongClickListener {
        boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id);
    }

    /**
     * 加载更多数据监听接口
     */
    public interface OnRefreshListener {
        /**
         * 滑动停止后需要请求数据时调用
         *
         * @param startPos   请求起始位置
         * @param requestNum 请求个数
         */
        void onLoadMore(int startPos, int requestNum);
    }

    public void setOnItemClickedListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;

    }

    public void setOnItemLongClickListener(OnItemLongClickListener listener) {
        mOnItemLongClickListener = listener;
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        mOnRefreshListener = listener;
    }

    public void setTvScaleClickListener(ITvScaleClickListener listener) {
        mScaleClickListener = listener;
    }

    public void setTrunClickListener(ITrunClickListener listener) {
        mTrunClickListener = listener;
    }

    //监听点击
    public interface ITvScaleClickListener {
        void onTvScaleClick(boolean isUp);
    }

    /**
     * Both callbacks receive positions relative to mLoadStartPos at the time of the click.
     */
    public interface ITrunClickListener {
        void onAStockWitch(int position);

        void onHStockWitch(int position);
    }

    private class PriceHClickListener implements OnClickListener {
        private int position;
        private AdapterHelper mAdapterHelper;

        public PriceHClickListener(AdapterHelper adapterHelper){
            // The position is fixed when the row is bound; a rebind creates a new listener.
            this.position = adapterHelper.getPosition();
            this.mAdapterHelper = adapterHelper;
        }

        @Override
        public void onClick(View v) {
            // Moves the single highlight: the previously selected row is cleared first.
            if (mSelectedLine != null) {
                mSelectedLine.setSelected(false);
            }
            mSelectedLine = mAdapterHelper.getView(R.id.layout_line);
            ((LinearLayout) mSelectedLine).setSelected(true);
            if (mTrunClickListener != null) {
                mTrunClickListener.onHStockWitch(position - mLoadStartPos);
            }
        }
    }

    private class PriceAClickListener implements OnClickListener {
        private int position;

        public PriceAClickListener(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            if (mTrunClickListener != null) {
                mTrunClickListener.onAStockWitch(position - mLoadStartPos);
            }
        }
    }
}
