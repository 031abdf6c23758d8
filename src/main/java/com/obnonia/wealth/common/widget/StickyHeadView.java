/*
 * Shows a horizontally scrollable table of stock rows below a fixed first-column header and a row
 * of column headers, which it inflates itself and hands to an HVListView. setListView must be
 * called before data, sorting or scroll paging can work, because it creates the
 * SingleLineHVAdapter and wires the click, long-click and scroll listeners. Tapping a column
 * header toggles the sort direction and reports that column's request field. Tapping the fixed
 * header while it reads "取消排序" restores the default sort. When scrolling stops, the refresh
 * listener is asked for a page of rows starting at the first visible row, and loadListData writes
 * the reply into listDatas at that offset while a loading footer is shown.
 */
package com.obnonia.wealth.common.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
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

public class StickyHeadView extends LinearLayout implements AbsListView.OnScrollListener {
    /**
     * Pixel width of each header column. It stays 0 until setTextViewWidth or setScrollFiledNum is
     * called, and it must be set before setHeadGroupData, which sizes every column and the list's
     * scroll width from it.
     */
    private int filedWidth = 0;
    private Context mContext;
    private HVListView listview;
    private LinearLayout ll_header;
    private LinearLayout ll_fixhead;
    private LinearLayout ll_head_group;
    private View mImageView;
    private TextView fixTextView;
    private TextView lastClickTextView;
    private View mFooterView;
    private LayoutInflater mInflate;
    private SingleLineHVAdapter mAdapter;
    private OnRefreshListener mOnRefreshListener;
    private boolean isSupportSort = false;
    /**
     * Set to true after a scroll-triggered page request, which makes loadListData keep existing
     * rows and makes click positions shift by mVisiblePos. Every sort change sets it back to
     * false.
     */
    private boolean isOnRefresh = false;//是否需要刷新
    private boolean isShowFixTextView = false;//是否显示标题头文字，“取消排序”
    private boolean sortDirection = true;  //true升序
    /**
     * A scroll refresh is sent only when the last reply held exactly requestNum rows. Because
     * responseNum starts at 0, no paging happens until a full page of 20 has been loaded.
     */
    private int requestNum = 20;
    private int responseNum = 0;
    /**
     * Index in listDatas where the next reply is written. mVisiblePos is the first visible list
     * position, refreshed on every scroll callback.
     */
    private int mStartPos = 0;
    private int sortFiled = 0;
    private int mVisiblePos = 0;
    /**
     * True while the loading footer is attached; clicks and long clicks are ignored meanwhile.
     */
    private boolean mLoading;
    /**
     * One inner list per row, handed to the adapter by setData. sortFiledList holds each header
     * column's request field in display order, so a column index maps to the field given to
     * listeners.
     */
    private List<List<StockItemData>> listDatas = new ArrayList<>();
    private List<Integer> sortFiledList = new ArrayList<>();
    private OnItemClickListener mOnItemClickListener;
    private OnItemClickListener2 mOnItemClickListener2;
    private OnItemLongClickListener mOnItemLongClickListener;
    private OnHeaderClickedListener mHeaderClicked;
    /**
     * Values restored by the "取消排序" click; setDefaultSort stores the field and direction, and
     * setFixHead stores the text.
     */
    private int defaultSortFiled = 0;
    private boolean defaultSort = true;
    private String defaultFixHeadText = "";
    private boolean isShowScrollArrow = false;

    public StickyHeadView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    public StickyHeadView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public StickyHeadView(Context context) {
        super(context);
        init(context);
    }

    private void init(Context context) {
        mContext = context;
        mInflate = LayoutInflater.from(mContext);
        // Inflated once without a parent; showLoading adds and removes this same instance.
        mFooterView = mInflate.inflate(R.layout.ql_view_list_loading, null);


        buidScrollListView();

    }

    private void buidScrollListView() {
        this.setOrientation(VERTICAL);
        mInflate.inflate(R.layout.ql_sticky_head_view, this, true);

        ll_header = (LinearLayout) findViewById(R.id.ll_header);
        fixTextView = (TextView) findViewById(R.id.tv_fixhead);
        ll_fixhead = (LinearLayout) findViewById(R.id.ll_fixhead);
        ll_head_group = (LinearLayout) findViewById(R.id.ll_head_group);
        mImageView = findViewById(R.id.imageView);
        // init runs from the constructors before any setter, so this sees false;
        // setIsShowFixTextView reapplies visibility later.
        if (isShowFixTextView)
            fixTextView.setVisibility(VISIBLE);
        else
            fixTextView.setVisibility(View.GONE);

        // Hidden at start; only onHVScroll shows it, and only when isShowScrollArrow is set.
        mImageView.setVisibility(View.INVISIBLE);
    }

    public void setListView(HVListView listview) {
        this.listview = listview;
        mAdapter = new SingleLineHVAdapter(mContext, listview);
        this.listview.setHeadLinearLayout(ll_head_group);
        this.listview.setAdapter(mAdapter);
        setListener();
    }

    private void setListener() {

        fixTextView.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // Acts only when the text equals "取消排序", which SortListener sets after a column
                // sort; any other text makes the click a no-op.
                if (!TextUtils.isEmpty(fixTextView.getText().toString()) && TextUtils.equals("取消排序", fixTextView.getText().toString())) {

                    // Paging state is reset first so the next loadListData replaces all rows. The
                    // old arrow is cleared, then setDefaultSort redraws the arrow on the default
                    // column if that column exists. The listener then gets the default field and
                    // direction, together with whichever view lastClickTextView now holds.
                    sortDirection = defaultSort;
                    mStartPos = 0;
                    isOnRefresh = false;
                    if (lastClickTextView != null)
                        lastClickTextView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);

                    sortFiled = defaultSortFiled;
                    setDefaultSort(defaultSortFiled, defaultSort);
                    fixTextView.setText(defaultFixHeadText);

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

                // Handled only when the list is in MODE_DOWN and no page is loading. After a paged
                // refresh the position is shifted: position 25 with mVisiblePos 20 is reported as
                // 5. The second listener looks up the row in listDatas by the unshifted position.
                if (listview.mode == HVListView.MODE_DOWN && !mLoading) {
                    if (mOnItemClickListener != null) {
                        if (isOnRefresh)
                            mOnItemClickListener.onItemClick(parent, view, position - mVisiblePos, id);
                        else
                            mOnItemClickListener.onItemClick(parent, view, position, id);
                    }

                    if (mOnItemClickListener2 != null) {
                        int pos = position;
                        mOnItemClickListener2.onItemClick(listDatas.get(pos));
                    }
                }
            }
        });

        listview.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {

                // Same rules as a click, for MODE_LONGDOWN; returns false (not consumed) when
                // there is no listener or the mode differs.
                if (listview.mode == HVListView.MODE_LONGDOWN && !mLoading) {
                    if (mOnItemLongClickListener != null) {
                        if (isOnRefresh)
                            return mOnItemLongClickListener.onItemLongClick(parent, view, position - mVisiblePos, id);
                        else
                            return mOnItemLongClickListener.onItemLongClick(parent, view, position, id);
                    }
                    return false;
                } else {
                    return false;
                }
            }
        });

        listview.setOnScrollListener(this);

        listview.setOnHVScrollListener(new HVListView.OnHVScrollListener() {
            @Override
            public void onHVScroll(int currentX) {

                // The arrow shows while the horizontal offset is at most 10 and hides past it:
                // currentX 8 shows it, 40 hides it.
                if (isShowScrollArrow) {
                    if (currentX <= 10) {
                        mImageView.setVisibility(VISIBLE);
                    } else {
                        mImageView.setVisibility(View.INVISIBLE);
                    }
                }
            }
        });
    }

    public void setHeadGroupBackColor(int res) {
        ll_header.setBackgroundResource(res);
    }

    /***
     * 设置列表头部数据
     */
    public void setHeadGroupData(List<StockItemData> datas) {
        // Headers are rebuilt from scratch, and sortFiledList is cleared in the same pass so index
        // i means the same column in both.
        ll_head_group.removeAllViews();
        sortFiledList.clear();
        int i = 0;

        for (StockItemData data : datas) {
            LinearLayout ll = new LinearLayout(mContext);
            ll.setLayoutParams(new LinearLayout.LayoutParams(filedWidth, LinearLayout.LayoutParams.MATCH_PARENT));
            ll.setGravity(Gravity.CENTER);
            TextView tv = (TextView) mInflate.inflate(R.layout.ql_item_group_hvlist, null, false);
            tv.setText(data.stockItem);
            // Labels longer than five characters use the smaller S_Font size, set in pixels
            // because getDimension returns pixels.
            if (data.stockItem.length() > 5)
                tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, mContext.getResources().getDimension(R.dimen.S_Font));

            // A colorId of 0 keeps the layout's own text color; any other value is used directly
            // as the color.
            if (data.colorId != 0) {
                tv.setTextColor(data.colorId);
            }

            ll.setOnClickListener(new SortListener(tv, i));
            ll.addView(tv);
            ll_head_group.addView(ll);

            sortFiledList.add(data.requestFiled);
            i++;
        }

        // Scroll width is column width times column count; for example, 6 columns of 150 give 900.
        listview.setScrollWidth(filedWidth * datas.size());
    }

    /**
     * 设置默认排序
     */
    public void setDefaultSort(int filed, boolean direction) {
        // With no headers yet, nothing is stored, not even the defaults. The loop finds the column
        // index of filed; when absent, isExist stays false, so the defaults are still stored but
        // no arrow is drawn.
        if (sortFiledList.size() > 0) {
            int i = 0;
            boolean isExist = false;
            for (int item : sortFiledList) {
                if (item == filed) {
                    isExist = true;
                    break;
                }

                i++;
            }

            sortFiled = filed;
            defaultSortFiled = filed;
            sortDirection = direction;
            defaultSort = direction;

            // The arrow sits to the right of the label: descending icon for false, ascending for
            // true. Keeping it in lastClickTextView lets a later column click or a cancel clear
            // it.
            if (isExist && ll_head_group.getChildCount() >= i) {
                LinearLayout ll = (LinearLayout) ll_head_group.getChildAt(i);
                lastClickTextView = (TextView) ll.getChildAt(0);
                /**设置箭头**/

                if (!direction) {
                    sortDirection = false;
                    DrawableUtils.setAroundDrawable(mContext, lastClickTextView, 0, 0, R.mipmap.order_desc_night, 0);
                } else {
                    sortDirection = true;
                    DrawableUtils.setAroundDrawable(mContext, lastClickTextView, 0, 0, R.mipmap.order_asc_night, 0);
                }
            }
        }
    }

    /**
     * 设置第一栏显示数据
     */
    public void setFixHead(String text) {
        // Kept so the "取消排序" click can restore this text.
        defaultFixHeadText = text;
        fixTextView.setText(text);
    }

    /***切换到默认位置**/
    public void resetToDefaultPos() {
        listview.resetToDefaultPos();
    }

    public void setIsShowScrollArrow(boolean isShowScrollArrow) {
        this.isShowScrollArrow = isShowScrollArrow;
    }

    public interface OnItemClickListener {
        void onItemClick(AdapterView<?> parent, View view, int position, long id);
    }

    public interface OnItemClickListener2 {
        void onItemClick(List<StockItemData> datas);
    }

    public interface OnItemLongClickListener {
        boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id);
    }

    public interface OnRefreshListener {
        void onRefresh(int start, int size, int sortFiled, boolean direction);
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

    public void setOnRefreshListener(OnRefreshListener l) {
        mOnRefreshListener = l;
    }

    public void setIsSupportSort(boolean support) {
        this.isSupportSort = support;
    }

    public void setIsShowFixTextView(boolean isShowFixTextView) {
        this.isShowFixTextView = isShowFixTextView;
        if (fixTextView != null) {
            if (isShowFixTextView)
                fixTextView.setVisibility(VISIBLE);
            else
                fixTextView.setVisibility(View.GONE);
        }
    }

    /**
     * 填充数据
     */
    public void loadListData(List<List<StockItemData>> datas) {
        if (mAdapter != null) {
            if (mLoading)
                showLoading(false);

            if (!isOnRefresh) {
                listDatas.clear();
            }
            // onScrollStateChanged reads this; a reply shorter than requestNum stops further page
            // requests.
            responseNum = datas.size();
            int i = 0;
            // Rows from mStartPos are overwritten in place and the rest appended. For example,
            // with 40 rows, mStartPos 30 and 20 new rows, indices 30–39 are replaced and 10
            // appended, giving 50.
            for (List<StockItemData> data : datas) {

                if (mStartPos + i < listDatas.size()) {
                    listDatas.set(mStartPos + i, data);
                } else {
                    listDatas.add(data);
                }

                i++;
            }
            mAdapter.setData(listDatas);

            // After a full reload, rather than a paged refresh, the list jumps back to the top,
            // but only when a refresh listener is set.
            if (!isOnRefresh && mOnRefreshListener != null)
                listview.setSelection(0);
        }
    }

    public void setTextViewWidth(int width) {
        filedWidth = width;
    }

    /***
     * 根据字段个数设置列宽
     */
    public void setScrollFiledNum(int filedNum) {
        // Column width is (screen width − 100dp) / filedNum, in integer division. For example,
        // 1080 px minus 300 px at density 3 is 780, and 780 / 4 = 195. A filedNum of 0 throws
        // ArithmeticException.
        filedWidth = (ScreenUtils.getScreenWidth(mContext) - DensityUtils.dip2px(mContext, 100.0F))
                / filedNum;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // On idle, a page of requestNum rows is requested from the first visible row. The footer
        // shows only when mStartPos <= mVisiblePos, i.e. the list was not scrolled back above the
        // last page start. For example, mStartPos 20 and visible 35 show the footer and request
        // from 35.
        if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
            if (mOnRefreshListener != null && requestNum == responseNum) {
                QlgLog.i("StratPos==" + mStartPos + ";mVisiblePos==" + mVisiblePos);
                if (mStartPos <= mVisiblePos) {
                    showLoading(true);
                }
                mStartPos = mVisiblePos;
                isOnRefresh = true;
                mOnRefreshListener.onRefresh(mVisiblePos, requestNum, sortFiled, sortDirection);
            }

        }

    }

    /**
     * 显示正在加载
     */
    public void showLoading(boolean show) {

        // Returns early when already in the requested state, so the footer is never added twice or
        // removed when absent.
        if (mLoading == show)
            return;

        if (show) {
            listview.addFooterView(mFooterView);
        } else {
            listview.removeFooterView(mFooterView);
        }
        mLoading = show;
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

        mVisiblePos = firstVisibleItem;
    }

    public void setOnItemClickedListener(OnItemClickListener2 l) {
        mOnItemClickListener2 = l;
    }

    /**
     * 标题点击接口，包括两排标题点击，提供点击事件处理方法
     */
    public interface OnHeaderClickedListener {
        void onFixHeaderClick(View v);

        void onHeaderGroupClick(int filed, boolean direction, TextView tv);
    }

    public int getFirstVisiblePosition() {
        return listview.getFirstVisiblePosition();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Each touch asks the parent not to intercept, so ancestors cannot take this view's
        // gestures.
        this.getParent().requestDisallowInterceptTouchEvent(true);
        return super.dispatchTouchEvent(ev);
    }

    /**
     * 排序事件监听
     *
     */
    private class SortListener implements OnClickListener {

        private TextView textView;
        private int index;

        public SortListener(TextView textView, int index) {
            this.textView = textView;
            this.index = index;
        }

        @Override
        public void onClick(View v) {
            // Does nothing unless setIsSupportSort(true) was called. Moving to a new column clears
            // the old arrow and resets the direction to true, so the first click there gives
            // descending; repeated clicks on one column alternate.
            if (isSupportSort) {
                if (lastClickTextView != null && lastClickTextView != textView) {
                    lastClickTextView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                    sortDirection = true;
                }

                if (sortDirection) {
                    sortDirection = false;
                    DrawableUtils.setAroundDrawable(mContext, textView, 0, 0, R.mipmap.order_desc_night, 0);
                } else {
                    sortDirection = true;
                    DrawableUtils.setAroundDrawable(mContext, textView, 0, 0, R.mipmap.order_asc_night, 0);
                }

                // sortFiled is updated only when a header listener exists; otherwise the next
                // scroll refresh still uses the previous field.
                if (mHeaderClicked != null) {
                    sortFiled = sortFiledList.get(index);
                    mHeaderClicked.onHeaderGroupClick(sortFiled, sortDirection, textView);
                }

                lastClickTextView = textView;
                if (isShowFixTextView && fixTextView != null) {
                    fixTextView.setVisibility(VISIBLE);
                    fixTextView.setText("取消排序");
                }
                // Resets paging so the next loadListData replaces the whole list.
                mStartPos = 0;
                isOnRefresh = false;
            }

        }
    }

    /**
     * The position counts the list view's attached child views, not data rows.
     */
    public View getListChildAt(int position) {
        return listview.getChildAt(position);
    }
}
