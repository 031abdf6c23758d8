/*
 * Hosts a header row and a horizontally scrollable list of stock rows, with tap-to-sort header
 * columns and load-more paging. The header row is built from StockItemData, and each column's
 * request field is kept in sortFiledList by position. A header click sets the sort field and
 * direction and tells OnHeaderClickedListener; the caller then fetches rows and passes them to
 * loadListData. Scrolling to the bottom while idle grows requestNum by one page and asks
 * OnRefreshListener for rows from mStartPos up to requestNum. The loading footer is shown
 * meanwhile and removed when data arrives. Column width must be set before the header data so
 * header cells and the list's scroll width match.
 */
package com.obnonia.wealth.common.widget;

import android.content.Context;
import android.text.TextUtils;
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
import com.obnonia.wealth.common.adpter.SingleLineHVAdapter;
import com.gallenor.base.bean.StockItemData;
import com.gallenor.base.logger.QlgLog;
import com.gallenor.base.utils.DensityUtils;
import com.gallenor.base.utils.DrawableUtils;
import com.gallenor.base.utils.ScreenUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 横向滚动Item listView
 */
public class SigleLineHVScrollView extends LinearLayout {
    private static final String TAG = HVScrollView.class.getSimpleName();
    private LayoutInflater mInflate;
    private Context mContext;
    private LinearLayout ll_fixhead;
    private HVListView listview;
    private LinearLayout ll_head_group;
    private LinearLayout ll_header;
    private TextView fixTextView;
    private SingleLineHVAdapter mAdapter;
    private View mImageView;
    private OnHeaderClickedListener mHeaderClicked;
    private OnItemClickListener mOnItemClickListener;
    private OnItemLongClickListener mOnItemLongClickListener;
    private OnRefreshListener mOnRefreshListener;
    private View mFooterView;
    private boolean mLoading;
    private int mTotalItemCount;
    private int mLastItemIndex;
    /**
     * Pixel width of each scrollable column, from setTextViewWidth or setScrollFiledNum; while it
     * stays 0, header cells and the scroll width are 0.
     */
    private int filedWidth = 0;
    private boolean isSupportSort = false;   //是否支持表头排序
    private boolean isOnRefresh = true;
    private boolean isShowFixTextView = false;//fixhead单独显示的TestView是否显示

    private TextView lastClickTextView;//上一次点击更改的单独引用，用于下一次置空图标

    private boolean sortDirection = true;//标题点击的排序方向，true表示升序，false表示降序

    private static final int REQUEST_COUNT = 20;//默认加载数据的数量

    /**
     * requestNum is the total row count asked for so far, not a page size; it grows by
     * REQUEST_COUNT per load-more and resets to REQUEST_COUNT when the sort changes.
     */
    private int requestNum = REQUEST_COUNT, responseNum = 0;//请求和响应的数量

    private int mStartPos = 0;//开始查询的位置

    /**
     * Holds the request field of the sorted column, taken from sortFiledList, and is passed to the
     * listeners.
     */
    private int sortFiled = 0;//默认排序规则 0不排序

    private int mVisiblePos = 0; //当前页面第一个view的view position

    private List<List<StockItemData>> listDatas = new ArrayList<List<StockItemData>>();

    private List<Integer> sortFiledList = new ArrayList<Integer>();

    private boolean isLoadingMore = false;//是否正在加载
    /**
     * Set when the sort changes; the next loadListData then jumps the list back to row 0 and
     * clears it.
     */
    private boolean isRest = false;//重置到第一条数据的标志位

    public SigleLineHVScrollView(Context context) {
        super(context);
        init(context);
    }

    public SigleLineHVScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public SigleLineHVScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        this.mContext = context;
        this.mInflate = LayoutInflater.from(mContext);
        // Inflated once with no parent so the same footer instance can be added and removed by
        // showLoading.
        this.mFooterView = mInflate.inflate(R.layout.ql_view_list_loading, null);
        buidScrollListView();
    }

    private void buidScrollListView() {
        this.setOrientation(VERTICAL);
        mInflate.inflate(R.layout.ql_layout_hvscroll_view, this, true);
        ll_header = (LinearLayout) findViewById(R.id.ll_header);
        fixTextView = (TextView) findViewById(R.id.tv_fixhead);
        listview = (HVListView) findViewById(R.id.listview);
        ll_fixhead = (LinearLayout) findViewById(R.id.ll_fixhead);
        ll_head_group = (LinearLayout) findViewById(R.id.ll_head_group);
        mImageView = findViewById(R.id.imageView);
        //配置listview的属性
        mAdapter = new SingleLineHVAdapter(mContext, listview);//自定义Adapter配置
        listview.setHeadLinearLayout(ll_head_group);//关联表头布局
        listview.setAdapter(mAdapter);
        // isShowFixTextView is still false during construction, so the fix text starts hidden
        // until setIsShowFixTextView(true) is called.
        if (isShowFixTextView) {
            fixTextView.setVisibility(VISIBLE);
        } else {
            fixTextView.setVisibility(GONE);
        }
        setListener();
    }

    private void setListener() {
        fixTextView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Acts only while the text reads the cancel-sort label that SortListener writes,
                // so a plain fix title does nothing on click.
                if (TextUtils.equals("取消排序", fixTextView.getText().toString())) {
                    sortDirection = true;
                    requestNum = REQUEST_COUNT;
                    mStartPos = 0;
                    // Resets paging and sort state as SortListener does, but to field 0 (no sort)
                    // and ascending, then reports that to the header listener.
                    isOnRefresh = false;
                    isRest = true;
                    if (lastClickTextView != null)
                        lastClickTextView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                    sortFiled = 0;
                    if (mHeaderClicked != null) {
                        mHeaderClicked.onFixHeaderClick(v);
                        mHeaderClicked.onHeaderGroupClick(sortFiled, sortDirection, lastClickTextView);
                    }
                }
            }
        });

        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Clicks are passed on only while the list reports MODE_DOWN and no load-more
                // footer is showing.
                if (listview.mode == HVListView.MODE_DOWN && !mLoading) {
                    if (mOnItemClickListener != null) {
                        mOnItemClickListener.onItemClick(parent, view, position, id);
                    }
                }
            }
        });

        listview.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                if (listview.mode == HVListView.MODE_DOWN && !mLoading) {
                    if (mOnItemLongClickListener != null) {
                        return mOnItemLongClickListener
                                .onItemLongClick(parent, view, position, id);
                    }
                }
                return false;
            }
        });

        listview.setOnHVScrollListener(new HVListView.OnHVScrollListener() {
            @Override
            public void onHVScroll(int scrollPos) {
                // The image view stays visible while the horizontal offset is at most 10 px, and
                // is hidden once scrolled further; INVISIBLE keeps its layout space.
                if (scrollPos <= 10) {
                    mImageView.setVisibility(View.VISIBLE);
                } else {
                    mImageView.setVisibility(View.INVISIBLE);
                }
            }
        });

        listview.setOnScrollListener(mLoadMoreListener);
    }

    /**
     * 设置头部的背景
     */
    public void setHeadGroupBackColor(int resId) {
        ll_header.setBackgroundResource(resId);
    }


    /**
     * 设置头布局布局数据。
     */
    public void setHeadGroupData(List<StockItemData> headItems) {
        // Rebuilds the header from scratch; sortFiledList is cleared with it so that index i of a
        // header cell always matches index i of its request field.
        ll_head_group.removeAllViews();
        sortFiledList.clear();
        int i = 0;
        for (StockItemData sid : headItems) {
            LinearLayout linearLayout = new LinearLayout(mContext);//对齐每个TextView文字，所以直接使用LineaLayout
            // Every column uses the same filedWidth, so the header lines up with row columns of
            // that width.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(filedWidth, LinearLayout.LayoutParams.MATCH_PARENT);
            linearLayout.setLayoutParams(layoutParams);
            linearLayout.setGravity(Gravity.CENTER);
            TextView textView = (TextView) mInflate.inflate(R.layout.ql_item_group_hvlist, null, false);
            textView.setText(sid.stockItem);
            if (sid.colorId != 0) {
                textView.setTextColor(sid.colorId);
            }
            // The column index, not the field, is captured; SortListener looks the field up in
            // sortFiledList at click time.
            linearLayout.setOnClickListener(new SortListener(textView, i));
            linearLayout.addView(textView);
            ll_head_group.addView(linearLayout);
            sortFiledList.add(sid.requestFiled);//顺序追加请求字段
            i++;
        }
        // The list scrolls horizontally across all columns, e.g. 260 px times 4 headers gives 1040
        // px.
        listview.setScrollWidth(filedWidth * headItems.size());
    }

    /**
     * 设置默认的排序规则
     *
     * @param defaultSortFiled ，默认的请求规则
     * @param isAsc            ，是否进行升序排列
     */
    public void setDefaultSort(int defaultSortFiled, boolean isAsc) {
        // Needs setHeadGroupData first; with no header fields there is nothing to match and the
        // call is ignored.
        if (sortFiledList.size() <= 0) {
            return;
        }
        int pos = 0;
        // pos ends at the index of the first matching field; if nothing matches, pos equals the
        // list size and sortFiled keeps its earlier value.
        for (Integer filedNum : sortFiledList) {
            if (filedNum == defaultSortFiled) {
                sortFiled = defaultSortFiled;
                break;
            }
            pos++;
        }
        //设置相应的加载项目
        if (sortFiled != 0) {
            // Header cells are LinearLayouts whose first child is the TextView, so that child gets
            // the arrow icon and becomes lastClickTextView.
            if (ll_head_group.getChildCount() > pos) {
                lastClickTextView = (TextView) ((LinearLayout) ll_head_group.getChildAt(pos)).getChildAt(0);
                if (!isAsc) {
                    sortDirection = false;
                    DrawableUtils.setAroundDrawable(mContext, lastClickTextView, 0, 0, R.mipmap.order_desc_night, 0);
                } else {
                    sortDirection = true;
                    DrawableUtils.setAroundDrawable(mContext, lastClickTextView, 0, 0, R.mipmap.order_asc_night, 0);
                }
            }
        }
    }

    public void setFixHead(String fixTextHead) {
        fixTextView.setText(fixTextHead);
    }


    public void resetToDefaultPos() { //重置到定位到第一条条目
        listview.resetToDefaultPos();
    }

    public void setOnItemClickedListener(OnItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    public void setOnItemLongClickListener(OnItemLongClickListener listener) {
        this.mOnItemLongClickListener = listener;
    }

    public void setOnHeaderClickedListener(OnHeaderClickedListener listener) {
        this.mHeaderClicked = listener;
    }

    /**
     * 是否支持表头排序
     */
    public void setIsSupportSort(boolean b) {
        isSupportSort = b;
    }

    /**
     * fix TextView是否显示
     *
     * @param isShow true or false
     */
    public void setIsShowFixTextView(boolean isShow) {
        isShowFixTextView = isShow;
        if (fixTextView != null) {
            if (isShowFixTextView) {
                fixTextView.setVisibility(VISIBLE);
            } else {
                fixTextView.setVisibility(GONE);
            }
        }
    }

    /**
     * Clears sort and paging state and hides the fix text, but unlike the cancel-sort click it
     * neither sets isRest nor calls the header listener.
     */
    public void resetSigleLineHVScrollView() {
        sortDirection = true;
        requestNum = REQUEST_COUNT;
        mStartPos = 0;
        isOnRefresh = false;
        if (lastClickTextView != null)
            lastClickTextView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);//清空item上的图标
        sortFiled = 0;
        if (fixTextView != null && fixTextView.getVisibility() != GONE) {
            fixTextView.setVisibility(GONE);
        }
    }

    public void loadListData(List<List<StockItemData>> listDatas) {
        // A null list is ignored, so the loading footer and isLoadingMore stay as they are until
        // real data arrives.
        if (listDatas == null || mAdapter == null) return;
        responseNum = listDatas.size();
        isLoadingMore = false;
        // Hides the footer before the adapter update, so the list's item count then matches the
        // rows given.
        showLoading(false);//隐藏loading
        mAdapter.setData(listDatas);
        if (isRest) {
            listview.setSelection(0);
            isRest = false;
        }
    }

    /**
     * Sets the column width directly in pixels; call before setHeadGroupData for it to take
     * effect.
     */
    public void setTextViewWidth(int width) {
        filedWidth = width;
    }

    /**
     * 设置滚动字段的数量
     */
    public void setScrollFiledNum(int filedNum) {
        // Splits the screen width left after a 100 dp column among filedNum columns, e.g. 1080 px
        // wide at density 3 gives (1080 - 300) / 3 = 260 px; filedNum must not be 0.
        filedWidth = (ScreenUtils.getScreenWidth(mContext) - DensityUtils.dip2px(mContext, 100)) / filedNum;
    }

    public void showLoading(boolean show) {
        // Repeated calls with the same value do nothing, so the footer is never added twice or
        // removed when absent.
        if (mLoading == show) {
            return;
        }
        if (show) {
            listview.addFooterView(mFooterView);
        } else {
            listview.removeFooterView(mFooterView);
        }
        mLoading = show;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        //子View 进行scroll 操作时要求父布局不要拦截事件。
        getParent().requestDisallowInterceptTouchEvent(true);
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Click handler for one header cell; it flips the sort direction and resets paging, so the
     * caller reloads from the first row.
     */
    private class SortListener implements
            OnClickListener {
        private TextView textView;
        private int index;

        public SortListener(TextView textView, int index) {
            this.textView = textView;
            this.index = index;
        }

        @Override
        public void onClick(View v) {
            if (!isSupportSort) return;
            requestNum = REQUEST_COUNT;
            mStartPos = 0;
            isOnRefresh = false;
            isRest = true;
            // Switching to another column clears the old arrow and resets the direction, so the
            // first click on any column sorts descending, and each later click on the same column
            // toggles it.
            if (lastClickTextView != null && lastClickTextView != textView) {
                lastClickTextView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);//清空item上的图标
                sortDirection = true;//更换动作为升序
            }
            if (sortDirection) {
                sortDirection = false;//更换动作为降序
                DrawableUtils.setAroundDrawable(mContext, textView, 0, 0, R.mipmap.order_desc_night, 0);
            } else {
                sortDirection = true;//更换动作为升序
                DrawableUtils.setAroundDrawable(mContext, textView, 0, 0, R.mipmap.order_asc_night, 0);
            }
            // sortFiled is updated only when a header listener is set; without one the arrows
            // change but the sort field does not.
            if (mHeaderClicked != null) {
                sortFiled = sortFiledList.get(index);
                mHeaderClicked.onHeaderGroupClick(sortFiled, sortDirection, textView);
            }
            lastClickTextView = textView;
            // Shows the cancel-sort label that the fix text click handler checks for.
            if (isShowFixTextView && fixTextView != null) {
                fixTextView.setVisibility(VISIBLE);
                fixTextView.setText("取消排序");
            }
        }
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        mOnRefreshListener = listener;
    }

    /**
     * onScroll keeps the latest visible range and total, and onScrollStateChanged uses it once
     * scrolling stops.
     */
    private AbsListView.OnScrollListener mLoadMoreListener = new AbsListView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
            // Triggers only when the last visible position reaches the total item count, that is,
            // the bottom row is on screen, and scrolling has stopped.
            if (mLastItemIndex == mTotalItemCount && scrollState == SCROLL_STATE_IDLE) {
                QlgLog.i(TAG, "requestNum:" + requestNum + "  mTotalItemCount:" + mTotalItemCount);
                // requestNum == mTotalItemCount means the last load returned every row asked for;
                // e.g. 20 rows for a request of 20 loads again with requestNum 40, while 35 rows
                // for 40 means no more data and stops paging.
                if (!isLoadingMore && mOnRefreshListener != null && requestNum == mTotalItemCount) {
                    isLoadingMore = true;
                    requestNum += REQUEST_COUNT;
                    QlgLog.i(TAG, "停止滑动,开始加载数据--->requestNum:" + requestNum);
                    showLoading(true);
                    // mStartPos stays 0, so each call asks for the whole range from the start up
                    // to the new requestNum.
                    mOnRefreshListener.onLoadMore(mStartPos, requestNum, sortFiled, sortDirection);
                }
            }
        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            mVisiblePos = firstVisibleItem;
            mLastItemIndex = firstVisibleItem + visibleItemCount;
            mTotalItemCount = totalItemCount;
        }
    };

    /**
     * 加载更多的回调接口
     */
    public interface OnRefreshListener {
        /**
         * Asks for rows from startPos up to requestNum, sorted by sortFiled in the given
         * direction; the result goes back through loadListData.
         */
        public void onLoadMore(int startPos, int requestNum, int sortFiled, boolean direction);
    }


    public interface OnItemClickListener {
        /**
         * Callback method to be invoked when an item in this AdapterView has
         * been clicked.
         * <p/>
         * Implementers can call getItemAtPosition(position) if they need to
         * access the data associated with the selected item.
         * 在这个数据列表view中的item条目点击回调
         *
         * @param parent   The AdapterView where the click happened.
         * @param view     The view within the AdapterView that was clicked (this
         *                 will be a view provided by the adapter)
         * @param position The position of the view in the adapter.
         * @param id       The row id of the item that was clicked.
         */
        void onItemClick(AdapterView<?> parent, View view, int position, long id);
    }

    public interface OnItemLongClickListener {
        /**
         * 列表条目长按回调
         */
        boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id);
    }

    public interface OnHeaderClickedListener {
        /**
         * 头部fixTextView点击回调
         *
         * @param view The view that was clicked
         */
        void onFixHeaderClick(View view);

        /**
         * 头部TextView点击回调
         *
         * @param requestField 请求字段，在TextView中自已提供
         * @param sortDirection 排序方向(升序还是降序)
         */
        void onHeaderGroupClick(int requestField, boolean sortDirection, TextView clickView);
    }


    public int getFirstVisiblePosition() {
        return listview.getFirstVisiblePosition();
    }

    public View getListChildAt(int pos) {
        // Index among the list's child views currently laid out, not an adapter position.
        return listview.getChildAt(pos);
    }


}
