/*
 * Wraps an HVListView under a row of header cells and shows a window of rows out of a larger list,
 * asking a listener for more rows when scrolling stops. Column width is set first by
 * setTextViewWidth or setScrollFiledNum, then setHeadGroupData builds the header cells, each with
 * a SortListener that cycles the sort state and reports the chosen field. The scroll listener
 * tracks the visible range and, on idle, calls OnRefreshListener.onLoadMore. The caller answers
 * with loadListData, which fills placeholder rows and drops the loaded slice in at its start
 * position. The mLoading flag, set when a load is requested and cleared when data arrives, blocks
 * item clicks in between.
 */
package com.obnonia.wealth.hq.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.feng.skin.manager.loader.SkinManager;

import com.obnonia.wealth.R;
import com.obnonia.wealth.common.utils.SortDrawableUtils;
import com.obnonia.wealth.common.widget.HVListView;
import com.obnonia.wealth.hq.bean.HvListData;
import com.obnonia.wealth.hq.bean.ScrollFiledItem;
import com.gallenor.base.bean.StockItemData;
import com.gallenor.base.logger.QlgLog;
import com.gallenor.base.utils.DensityUtils;
import com.gallenor.base.utils.ScreenUtils;

import java.util.ArrayList;
import java.util.List;

public class SyncHVListView extends FrameLayout {
    private static final String TAG = SyncHVListView.class.getSimpleName();
    private Context mContext;
    private LayoutInflater mInflate;
    private HVListView listview;
    private LinearLayout ll_head_group;
    private SyncHVAdapter mAdapter;
    /**
     * Pixel width of every header cell, and the base of the list's scroll width; it stays 0 until
     * a width setter runs, so it must be set before setHeadGroupData.
     */
    private int filedWidth = 0;//列宽
    private boolean isSupportSort = false;
    //排序状态
    private int sortState = 0;  //0默认
    /**
     * Size of each loaded window, and the span past mLoadStartPos that counts as loaded when
     * deciding whether to request again.
     */
    private static final int REQUEST_COUNT = 30; //请求的个数
    /**
     * Passed to onLoadMore as the number of rows to load; reset to REQUEST_COUNT before each
     * request and on each header click.
     */
    private int requestNum = REQUEST_COUNT;   //请求的个数
    private int responseNum = 0;   //返回的个数
    private int mStartPos = 0;   //起始位置
    private TextView lastClickTextView;
    private OnHeaderClickedListener mHeaderClicked;
    private int sortFiled = 0;    //排序
    private OnItemClickListener mOnItemClickListener;
    private OnItemLongClickListener mOnItemLongClickListener;
    /**
     * First visible adapter position from onScroll, and the start position sent with each load
     * request.
     */
    private int mVisiblePos = 0;
    /**
     * startPos of the last data loaded; item click positions are reported relative to it.
     */
    private int mLoadStartPos = 0;
    /**
     * Request field of each header, kept in header order so SortListener's index picks the
     * matching field.
     */
    private List<Integer> sortFiledList = new ArrayList<>();
    private List<TextView> mTvHeadLists = new ArrayList<>();
    /**
     * True unless the header has exactly three columns; when true, dispatchTouchEvent keeps the
     * parent from taking touch events.
     */
    private boolean isCanScroll = false;
    /**
     * One-shot flag: the next non-push load scrolls the list to its start position and then clears
     * the flag.
     */
    private boolean isLocationLoad = false;
    /**
     * One entry per row of the whole list (totalNum), with placeholders outside the loaded window.
     */
    private List<ScrollFiledItem> mListData = new ArrayList<>();
    /**
     * Last scroll state reported to the scroll listener; loadListData drops data unless it is
     * idle.
     */
    private int mScrollState = 0;
    private TextView textProgress;

    public SyncHVListView(Context context) {
        super(context);
        init(context);
    }

    public SyncHVListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public SyncHVListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        mContext = context;
        mInflate = LayoutInflater.from(context);
        mInflate.inflate(R.layout.ql_view_list_loading, null);
        buidScrollListView();
    }

    /*------------------ 构建滚动列表 --------------------*/
    private void buidScrollListView() {
        // Attaching the layout to this view lets the findViewById calls below find the list,
        // header row and progress text.
        mInflate.inflate(R.layout.ql_layout_sync_hvscroll_view, this, true);
        listview = (HVListView) findViewById(R.id.listview);
        ll_head_group = (LinearLayout) findViewById(R.id.ll_head_group);

        mAdapter = new SyncHVAdapter(mContext, listview);
        // The list view is given the header row so it can work with the header cells;
        // setScrollWidth is set later, once the columns exist.
        listview.setHeadLinearLayout(ll_head_group);
        listview.setSelfCodeList(true);
        listview.setAdapter(mAdapter);

        textProgress = (TextView) findViewById(R.id.textProgress);
        setListener();
    }

    public void addFootView(View view) {
        if (listview == null) {
            return;
        }
        // Ignored when the list view is missing.
        listview.addFooterView(view);

    }

    public void resetTrendState() {
        mAdapter.reset();
    }

    /**
     * Re-applies the sort icons after a skin change: the last clicked header keeps the current
     * sortState and every other header gets state 0. Nothing happens while sorting is off.
     */
    public void resetSkin() {
        if (mTvHeadLists != null && isSupportSort) {
            for (TextView textView : mTvHeadLists) {
                if (lastClickTextView != null && textView == lastClickTextView) {
                    SortDrawableUtils.setListSortDrawable(mContext, textView, sortState);
                } else {
                    SortDrawableUtils.setListSortDrawable(mContext, textView, 0);
                }
            }
        }

    }

    private void setListener() {
        // Clicks pass through only in HVListView.MODE_DOWN and while no load is pending. The
        // position is shifted by mLoadStartPos, so with mLoadStartPos 60 a tap on row 65 is
        // reported as 5.
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                QlgLog.i(TAG, "onItemClick--->mode:" + listview.mode + "  mLoading:" + mLoading);
                if (listview.mode == HVListView.MODE_DOWN && !mLoading) {
                    QlgLog.i(TAG, "position:" + position + " mVisiblePos:" + mVisiblePos + " startPos:" + mStartPos);
                    if (mOnItemClickListener != null) {
                        mOnItemClickListener.onItemClick(parent, view, (position - mLoadStartPos), id);
                    }
                }
            }

        });

        listview.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                QlgLog.i(TAG, "onItemLongClick--->mode:" + listview.mode + "  mLoading:" + mLoading);
                // Long clicks need MODE_LONGDOWN and use the same position shift as clicks.
                if (listview.mode == HVListView.MODE_LONGDOWN && !mLoading) {
                    if (mOnItemLongClickListener != null) {
                        mOnItemLongClickListener.onItemLongClick(parent, view, (position - mLoadStartPos), id);
                    }
                }
                // Returns false whatever the listener answers, so the list does not treat the long
                // press as consumed.
                return false;
            }
        });

        listview.setOnScrollListener(mLoadMoreListener);
    }

    /**
     * 设置顶部表头数据
     *
     * @param headNameList
     */
    public void setHeadGroupData(List<StockItemData> headNameList) {
        // A null or empty list leaves the current header, field list and scroll width as they are.
        if (headNameList == null || headNameList.size() == 0) {
            return;
        }
        ll_head_group.removeAllViews();
        sortFiledList.clear();
        mTvHeadLists.clear();
        int i = 0;
        for (StockItemData item : headNameList) {
            LinearLayout lineLayout = new LinearLayout(mContext);
            // Each cell is filedWidth wide; with width 0 the header cells take no space.
            LinearLayout.LayoutParams ll_text_param = new LinearLayout.LayoutParams(filedWidth, LayoutParams.MATCH_PARENT);
            lineLayout.setLayoutParams(ll_text_param);
            lineLayout.setGravity(Gravity.CENTER);

            TextView mTextView = (TextView) mInflate.inflate(R.layout.ql_item_group_hvlist, null, false);
            if (isSupportSort) {
                SortDrawableUtils.setListSortDrawable(mContext, mTextView, 0);
            }
            mTextView.setText(item.stockItem);
            if (item.colorId != 0) {  //设置默认文本颜色
                mTextView.setTextColor(item.colorId);
            }
            // The loop index i goes with the listener so a click can find this column's entry in
            // sortFiledList.
            lineLayout.setOnClickListener(new SortListener(mTextView, i));
            lineLayout.addView(mTextView);
            mTvHeadLists.add(mTextView);
            ll_head_group.addView(lineLayout);
            sortFiledList.add(item.requestFiled);
            i++;
        }
        // Scroll width is the width of all columns, for example 5 columns of 200 px give 1000.
        listview.setScrollWidth(filedWidth * headNameList.size());
        isCanScroll = headNameList.size() == 3 ? false : true;
    }

    public void resetToDefaultPos() {
        listview.resetToDefaultPos();
    }

    /**
     * Click handler for one header cell; it does nothing unless sorting is enabled.
     */
    private class SortListener implements OnClickListener {
        private TextView textView;
        private int index;

        public SortListener(TextView textView, int mIndex) {
            this.textView = textView;
            this.index = mIndex;
        }

        @Override
        public void onClick(View v) {
            if (isSupportSort) {
                // A new sort starts from the top: the request size and start are reset, the list
                // jumps to row 0 and the old rows are cleared.
                requestNum = REQUEST_COUNT;  //重置请求个数
                mStartPos = 0;
                listview.setSelection(0);
                mListData.clear();

                // Moving to another header first resets the state to 0, so the new header always
                // starts at 2 after the cycle below.
                if (lastClickTextView != null && lastClickTextView != textView) {   //重置上次点击的标题
                    sortState = 0;
                    SortDrawableUtils.setListSortDrawable(mContext, lastClickTextView, sortState);
                }
                //排序状态循环切换 0 -> 2 -> 1 -> 0
                if (sortState == 0) {
                    sortState = 2;
                } else if (sortState == 2) {
                    sortState = 1;
                } else {
                    sortState = 0;
                }
                SortDrawableUtils.setListSortDrawable(mContext, textView, sortState);

                if (mHeaderClicked != null) {
                    // sortFiled is stored so later onLoadMore requests keep the chosen sort field.
                    sortFiled = sortFiledList.get(index);
                    mHeaderClicked.onHeaderGroupClick(sortFiled, sortState, textView);
                }

                lastClickTextView = textView;
            }
        }
    }

    public void setOnItemClickedListener(OnItemClickListener l) {
        mOnItemClickListener = l;
    }

    public void setOnItemLongClickListener(OnItemLongClickListener l) {
        mOnItemLongClickListener = l;
    }

    public void setOnHeaderClickedListener(OnHeaderClickedListener l) {
        mHeaderClicked = l;
    }

    public void setIsSupportSort(boolean isSupport) {
        isSupportSort = isSupport;
    }

    /**
     * 重置HVScrolList
     */
    public void resetHVScrollView() {
        // Clears the sort state, rows and visible position, and removes the last clicked header's
        // icon entirely. lastClickTextView is kept, so the next click on that header cycles on
        // from state 0 to 2.
        sortState = 0;
        mStartPos = 0;
        mListData.clear();
        mAdapter.notifyDataSetChanged();
        if (lastClickTextView != null) {
            lastClickTextView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        }
        sortFiled = 0;
        mVisiblePos = 0;
        QlgLog.i(TAG, "重置状态--->mVisiblePos:" + mVisiblePos);
    }

    /**
     * hvlistview 的数据填充
     */
    public void loadListData(HvListData data) {
        if (data == null || mAdapter == null) {
            return;
        }
        // Data that arrives during a scroll or fling is dropped, and the current list stays as it
        // is; item clicks are let through again either way.
        showLoading(false);
        if (mScrollState != AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {  //如果是滚动时就不加载数据
            return;
        }
        QlgLog.i(TAG, "加载列表数据--->totalNum:" + data.totalNum + " startPos:" + data.startPos);
        // From here on the data replaces the list: totalNum placeholders are made, then the slice
        // overwrites its range. With totalNum 500, startPos 60 and 30 items, rows 60 to 89 are
        // real and the rest show "--". startPos plus the item count must not go past totalNum. An
        // empty listData leaves the list empty.
        mListData.clear();

        if (data.listData.size() > 0) {
            // The placeholder column count comes from the first loaded item.
            int filedNum = data.listData.get(0).filedList.size();
            for (int i = 0; i < data.totalNum; i++) {
                ScrollFiledItem item = initEmptyItemData(filedNum);
                mListData.add(item);
            }

            int i = 0;
            for (ScrollFiledItem item : data.listData) {
                mListData.set(data.startPos + i, item);
                i++;
            }
        }
        mAdapter.setData(mListData);

        // Later click positions and the scroll listener's reload check use this start.
        mLoadStartPos = data.startPos;
        QlgLog.i(TAG, "total:" + data.totalNum + " startPos:" + data.startPos);
        // Pushed updates never move the list; only a requested load can make the one-shot jump.
        if (isLocationLoad && data.isPush == false) {
            listview.setSelection(data.startPos);
            isLocationLoad = false;
        }
    }

    public void setLocationLoad(boolean isLocationLoad) {
        this.isLocationLoad = isLocationLoad;
    }

    /**
     * 数据默认处理
     *
     * @param filedNum
     * @return
     */
    private ScrollFiledItem initEmptyItemData(int filedNum) {
        // Every placeholder cell shows "--" in the skin's main text color, one cell per field.
        int color = SkinManager.getInstance().getColor(R.color.qlColorTextmain);
        ScrollFiledItem filed = new ScrollFiledItem();
        for (int j = 0; j < filedNum; j++) {
            StockItemData data = new StockItemData();
            data.stockItem = "--";
            data.colorId = color;
            filed.filedList.add(data);
        }
        return filed;
    }

    public void setTextViewWidth(int filedWidth) {
        this.filedWidth = filedWidth;
    }

    public void setScrollFiledNum(int mScrollFiledNum) {
        // Splits the screen width minus 100 dp evenly among the scrolling columns. For example a
        // 1080 px screen with 100 dp = 300 px gives 780 / 4 = 195 px for 4 columns. A count of 0
        // would divide by zero.
        this.filedWidth = (ScreenUtils.getScreenWidth(mContext) - DensityUtils.dip2px(mContext, 100.0F)) / mScrollFiledNum;
    }

    public interface OnItemClickListener {
        /**
         * 点击回调
         *
         * @param parent
         * @param view
         * @param position position 位置从0开始算起
         * @param id
         */
        void onItemClick(AdapterView<?> parent, View view, int position, long id);
    }

    public interface OnItemLongClickListener {
        boolean onItemLongClick(AdapterView<?> parent, View view,
                                int position, long id);
    }

    public interface OnHeaderClickedListener {
        /**
         * 表头点击回调
         *
         * @param filed     字段
         * @param sortState 排序状态
         * @param textView
         */
        void onHeaderGroupClick(int filed, int sortState, TextView textView);

        void onFixHeaderClick(View header);
    }

    /*********************
     * 数据刷新
     ***********/
    private OnRefreshListener mOnRefreshListener;

    public interface OnRefreshListener {
        void onLoadMore(int loadMorePos, int loadNum, int sortFiled, int sortState);
    }

    private AbsListView.OnScrollListener mLoadMoreListener = new AbsListView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
            mScrollState = scrollState;
            if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {   //停止滑动
                QlgLog.i(TAG, "停止滑动," + "--->mLastVisiblePos:" + mLastVisiblePos + " mLoadStartPos:" + mLoadStartPos
                        + " mVisiblePos:" + mVisiblePos);
                // Requests again when the end of the visible range reaches mLoadStartPos + 30, or
                // when the first visible row is at or before mLoadStartPos. With mLoadStartPos 60,
                // a last visible of 90 or a first visible of 60 both trigger.
                if (mLastVisiblePos >= mLoadStartPos + REQUEST_COUNT || mVisiblePos <= mLoadStartPos) {
                    QlgLog.i(TAG, "停止滑动," + "开始请求数据--->requestNum:" + requestNum + " mVisiblePos:" + mVisiblePos + " mTotalItemCount:" + mTotalItemCount);
                    if (mOnRefreshListener != null) {
                        // Without a refresh listener no request is made and mLoading stays as it
                        // was.
                        requestNum = REQUEST_COUNT;
                        showLoading(true);
                        // The start is clamped so a full window fits: with 30 or fewer rows it is
                        // 0, and with 500 rows and first visible 480 it becomes 470.
                        if (mTotalItemCount <= REQUEST_COUNT) {
                            mVisiblePos = 0;
                        } else if (mTotalItemCount > REQUEST_COUNT && (mTotalItemCount - mVisiblePos) < REQUEST_COUNT) {
                            mVisiblePos = mTotalItemCount - REQUEST_COUNT;
                        }
                        mOnRefreshListener.onLoadMore(mVisiblePos, requestNum, sortFiled, sortState);
                    }
                }
            }
            // The progress label is shown only while the list is moving and hidden once it is
            // idle.
            updateTextProgress(scrollState);
        }

        private int mLastVisiblePos;
        private int mTotalItemCount;

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            // This is one past the last visible position, for example first 10 and 8 visible give
            // 18.
            mLastVisiblePos = visibleItemCount + firstVisibleItem;
            mVisiblePos = firstVisibleItem;
            mTotalItemCount = totalItemCount;
            //设置当前查看进度
            int headViewCount = listview.getFooterViewsCount();
            textProgress.setText((headViewCount > 0 ? (mLastVisiblePos - headViewCount) : mLastVisiblePos) + "/" + mListData.size());
        }
    };

    private void updateTextProgress(int scrollState) {
        textProgress.setVisibility(scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE ? View.GONE : View.VISIBLE);
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        mOnRefreshListener = listener;
    }

    /**
     * Set when a load is requested and cleared by loadListData; item clicks and long clicks are
     * ignored while it is true.
     */
    private boolean mLoading = false;

    /**
     * Setting the same value again does nothing.
     */
    public void showLoading(boolean loading) {
        if (mLoading == loading) {
            return;
        }
        mLoading = loading;
    }

    public void setIsShowZFbgColor(boolean isShow) {
        mAdapter.setIsShowZFbgColor(isShow);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Asked again on every event so the parent does not take horizontal swipes away from the
        // scrolling columns.
        if (isCanScroll) {  //是否可以滑动
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        return super.dispatchTouchEvent(ev);
    }
}
