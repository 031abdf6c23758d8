package com.obnonia.wealth.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obnonia.wealth.R;
import com.obnonia.wealth.common.adpter.HVAdapter;
import com.obnonia.wealth.common.utils.SortDrawableUtils;
import com.obnonia.wealth.hq.bean.HvListData;
import com.obnonia.wealth.hq.bean.ScrollFiledItem;
import com.gallenor.base.bean.StockItemData;
import com.gallenor.base.utils.DensityUtils;
import com.gallenor.base.utils.ScreenUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Quote table with a fixed name column and horizontally scrolling field columns: the header row
 * (ll_head_group) and every row's ll_group scroll together (HVListView moves them, HVAdapter keeps
 * new rows at the header's offset). The server sends the table in windows of REQUEST_COUNT rows:
 * the list is sized to totalNum with "--" rows and each window is written at its startPos; when
 * scrolling stops outside the loaded window the next one is asked for through OnRefreshListener.
 * Header taps cycle a column's sort state 0 (none) -> 2 -> 1 -> 0. Item positions are reported
 * relative to the loaded window.
 */
public class HVScrollView extends LinearLayout {
    private static final int REQUEST_COUNT = 30;

    private Context mContext;
    private LayoutInflater mInflate;
    private HVListView listview;
    private LinearLayout ll_head_group;
    private TextView fixTextView;
    private View mImageView;
    private View mFooterView;
    private HVAdapter mAdapter;

    private int filedWidth = 0;
    private boolean isSupportSort = false;
    private int sortFiled = 0;
    private int sortState = 0;
    private TextView lastClickTextView;
    private final List<Integer> sortFiledList = new ArrayList<>();
    private final List<TextView> mTvHeadLists = new ArrayList<>();
    private final List<ScrollFiledItem> mListData = new ArrayList<>();

    private int mLoadStartPos = 0;
    /** start of the window last asked for through OnRefreshListener */
    private int mRequestStart = 0;
    private int mVisiblePos = 0;
    private int mLastVisiblePos = 0;
    private int mScrollState = AbsListView.OnScrollListener.SCROLL_STATE_IDLE;
    private boolean mLoading = false;

    private OnHeaderClickedListener mHeaderClicked;
    private OnItemClickListener mOnItemClickListener;
    private OnRefreshListener mOnRefreshListener;

    public HVScrollView(Context context) {
        super(context);
        init(context);
    }

    public HVScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public HVScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        mContext = context;
        mInflate = LayoutInflater.from(context);
        setOrientation(VERTICAL);
        mFooterView = mInflate.inflate(R.layout.ql_view_list_loading, null);
        mInflate.inflate(R.layout.ql_layout_hvscroll_view, this, true);
        listview = (HVListView) findViewById(R.id.listview);
        ll_head_group = (LinearLayout) findViewById(R.id.ll_head_group);
        fixTextView = (TextView) findViewById(R.id.tv_fixhead);
        mImageView = findViewById(R.id.imageView);

        mAdapter = new HVAdapter(mContext);
        listview.setHeadLinearLayout(ll_head_group);
        listview.setAdapter(mAdapter);
        if (fixTextView != null) {
            fixTextView.setVisibility(GONE);
            fixTextView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mHeaderClicked != null) {
                        mHeaderClicked.onFixHeaderClick(v);
                    }
                }
            });
        }
        setListener();
    }

    private void setListener() {
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // a horizontal drag or a pending load is not a tap on a row
                if (listview.mode == HVListView.MODE_DOWN && !mLoading && mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(parent, view, position - mLoadStartPos, id);
                }
            }
        });
        listview.setOnHVScrollListener(new HVListView.OnHVScrollListener() {
            @Override
            public void onHVScroll(int offset) {
                mAdapter.setHeadScrollX(offset);
                if (mImageView != null) {
                    mImageView.setVisibility(offset <= 10 ? VISIBLE : INVISIBLE);
                }
            }
        });
        listview.setOnScrollListener(mLoadMoreListener);
    }

    /**
     * Column headers; each header's requestFiled is the field a tap sorts by.
     */
    public void setHeadGroupData(List<StockItemData> headNameList) {
        if (headNameList == null || headNameList.size() == 0) {
            return;
        }
        ll_head_group.removeAllViews();
        sortFiledList.clear();
        mTvHeadLists.clear();
        int i = 0;
        for (StockItemData item : headNameList) {
            LinearLayout cell = new LinearLayout(mContext);
            cell.setLayoutParams(new LinearLayout.LayoutParams(filedWidth, LayoutParams.MATCH_PARENT));
            cell.setGravity(Gravity.CENTER);
            TextView textView = (TextView) mInflate.inflate(R.layout.ql_item_group_hvlist, null, false);
            if (isSupportSort) {
                SortDrawableUtils.setListSortDrawable(mContext, textView, 0);
            }
            textView.setText(item.stockItem);
            if (item.colorId != 0) {
                textView.setTextColor(item.colorId);
            }
            cell.setOnClickListener(new SortListener(textView, i));
            cell.addView(textView);
            mTvHeadLists.add(textView);
            ll_head_group.addView(cell);
            sortFiledList.add(item.requestFiled);
            i++;
        }
        listview.setScrollWidth(filedWidth * headNameList.size());
    }

    /**
     * Marks the column of sortFiled with sortState (the order the first request uses). Call after
     * setHeadGroupData and setIsSupportSort.
     */
    public void setDefaultSort(int defaultSortFiled, int defaultSortState) {
        int index = sortFiledList.indexOf(defaultSortFiled);
        if (index < 0 || defaultSortState == 0) {
            return;
        }
        sortFiled = defaultSortFiled;
        sortState = defaultSortState;
        if (lastClickTextView != null) {
            SortDrawableUtils.setListSortDrawable(mContext, lastClickTextView, 0);
        }
        lastClickTextView = mTvHeadLists.get(index);
        SortDrawableUtils.setListSortDrawable(mContext, lastClickTextView, sortState);
    }

    private class SortListener implements OnClickListener {
        private final TextView textView;
        private final int index;

        SortListener(TextView textView, int index) {
            this.textView = textView;
            this.index = index;
        }

        @Override
        public void onClick(View v) {
            if (!isSupportSort) {
                return;
            }
            mLoadStartPos = 0;
            mRequestStart = 0;
            listview.setSelection(0);
            if (lastClickTextView != null && lastClickTextView != textView) {
                sortState = 0;
                SortDrawableUtils.setListSortDrawable(mContext, lastClickTextView, 0);
            }
            if (sortState == 0) {
                sortState = 2;
            } else if (sortState == 2) {
                sortState = 1;
            } else {
                sortState = 0;
            }
            SortDrawableUtils.setListSortDrawable(mContext, textView, sortState);
            sortFiled = sortFiledList.get(index);
            lastClickTextView = textView;
            if (mHeaderClicked != null) {
                mHeaderClicked.onHeaderGroupClick(sortFiled, sortState, textView);
            }
        }
    }

    /**
     * One window of rows: rows outside it keep "--" until their window arrives. Data arriving
     * while the list scrolls is dropped; the window is asked for again when it stops.
     */
    public void loadListData(HvListData data) {
        if (data == null || mScrollState != AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
            return;
        }
        showLoading(false);
        int total = Math.max(data.totalNum, data.startPos + data.listData.size());
        if (data.listData.size() > 0) {
            int filedNum = data.listData.get(0).filedList.size();
            while (mListData.size() > total) {
                mListData.remove(mListData.size() - 1);
            }
            while (mListData.size() < total) {
                mListData.add(emptyItem(filedNum));
            }
            for (int i = 0; i < data.listData.size(); i++) {
                mListData.set(data.startPos + i, data.listData.get(i));
            }
        } else {
            mListData.clear();
        }
        mLoadStartPos = data.startPos;
        mAdapter.setData(mListData);
    }

    /**
     * Rows without paging data: they fill the window last asked for (from the top at first).
     */
    public void loadListData(List<ScrollFiledItem> list) {
        if (list == null) {
            return;
        }
        HvListData data = new HvListData();
        data.listData.addAll(list);
        data.startPos = mRequestStart;
        data.totalNum = Math.max(mListData.size(), mRequestStart + list.size());
        loadListData(data);
    }

    /**
     * Shows an empty table (e.g. a filter matched nothing).
     */
    public void setEmptyList() {
        showLoading(false);
        mListData.clear();
        mLoadStartPos = 0;
        mAdapter.setEmpty();
    }

    /**
     * Back to the first row, unsorted, with no data.
     */
    public void resetHVScrollView() {
        sortState = 0;
        sortFiled = 0;
        mLoadStartPos = 0;
        mRequestStart = 0;
        mVisiblePos = 0;
        mListData.clear();
        mAdapter.setEmpty();
        if (lastClickTextView != null) {
            SortDrawableUtils.setListSortDrawable(mContext, lastClickTextView, 0);
        }
        listview.setSelection(0);
        listview.resetToDefaultPos();
    }

    private ScrollFiledItem emptyItem(int filedNum) {
        ScrollFiledItem item = new ScrollFiledItem();
        for (int j = 0; j < filedNum; j++) {
            StockItemData data = new StockItemData();
            data.stockItem = "--";
            item.filedList.add(data);
        }
        return item;
    }

    public void setIsSupportSort(boolean isSupport) {
        isSupportSort = isSupport;
    }

    public void setTextViewWidth(int width) {
        filedWidth = width;
    }

    /**
     * filedNum columns share the screen width left of a 100dp name column.
     */
    public void setScrollFiledNum(int filedNum) {
        filedWidth = (ScreenUtils.getScreenWidth(mContext) - DensityUtils.dip2px(mContext, 100)) / filedNum;
    }

    /**
     * While loading, a footer is shown and row taps are ignored.
     */
    public void showLoading(boolean loading) {
        if (mLoading == loading) {
            return;
        }
        if (loading) {
            listview.addFooterView(mFooterView);
        } else {
            listview.removeFooterView(mFooterView);
        }
        mLoading = loading;
    }

    public void setOnItemClickedListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    public void setOnHeaderClickedListener(OnHeaderClickedListener listener) {
        mHeaderClicked = listener;
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        mOnRefreshListener = listener;
    }

    private final AbsListView.OnScrollListener mLoadMoreListener = new AbsListView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
            mScrollState = scrollState;
            if (scrollState != SCROLL_STATE_IDLE || mOnRefreshListener == null || mListData.isEmpty()) {
                return;
            }
            // rows outside the loaded window are on screen, or a window is still awaited: ask for
            // the window at the first one
            if (mLoading || mLastVisiblePos > mLoadStartPos + REQUEST_COUNT || mVisiblePos < mLoadStartPos) {
                int start = mVisiblePos;
                int total = mListData.size();
                if (total <= REQUEST_COUNT) {
                    start = 0;
                } else if (total - start < REQUEST_COUNT) {
                    start = total - REQUEST_COUNT;
                }
                showLoading(true);
                mRequestStart = start;
                mOnRefreshListener.onLoadMore(start, REQUEST_COUNT, sortFiled, sortState);
            }
        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            mVisiblePos = firstVisibleItem;
            mLastVisiblePos = firstVisibleItem + visibleItemCount;
        }
    };

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // horizontal drags belong to the table, not to a scrolling parent
        if (getParent() != null) {
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        return super.dispatchTouchEvent(ev);
    }

    public interface OnRefreshListener {
        void onLoadMore(int startPos, int requestNum, int sortFiled, int sortState);
    }

    public interface OnItemClickListener {
        /**
         * @param position row index within the loaded window
         */
        void onItemClick(AdapterView<?> parent, View view, int position, long id);
    }

    public interface OnHeaderClickedListener {
        void onHeaderGroupClick(int requestFiled, int sortState, TextView clickView);

        void onFixHeaderClick(View view);
    }
}
