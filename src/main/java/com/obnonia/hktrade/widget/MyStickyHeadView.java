/*
 * Hosts a trade table's two-part header and links it to a horizontally scrollable list: frozen
 * column titles go in ll_fixhead and the rest in ll_head_group, which MyHVListView scrolls along
 * with its rows. The expected order is setListViewAndTitle, which sets the column count, then
 * builds the adapter, then builds the header cells. Building the header cells wires each sortable
 * cell's clicks back into this view. Sort clicks cycle a cell's direction and re-sort the adapter.
 * On the today-order protocol, the first header instead opens a status picker whose choice is
 * reported through OnEntrustStateClickListener.
 */
package com.obnonia.hktrade.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obnonia.hktrade.common.jsonbean.TableProtocolConfigBean;
import com.obnonia.hktrade.common.utils.FieldTransformUtil;
import com.obnonia.hktrade.trade.bean.TradeListContentModel;
import com.obnonia.hktrade.trade.bean.TradeStatusBean;
import com.obnonia.hktrade.widget.autotv.AutofitTextView;
import com.gallenor.base.bean.StockInfo;
import com.gallenor.base.router.hqimpl.TrendData;
import com.gallenor.base.utils.DensityUtils;
import com.gallenor.base.utils.ScreenUtils;
import com.gallenor.hktrade.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public class MyStickyHeadView extends LinearLayout {

    public static int DEFAULT_TITLE_SIZE = -1;
    private Context mContext;
    private MyHVListView listview;
    private LinearLayout ll_fixhead;
    private LinearLayout ll_head_group;
    private List<TradeListContentModel> listDatas = new ArrayList<>();
    private ArrayList<SortItem> mSortItems = new ArrayList<>();
    /**
     * Columns visible at once, capped at 4 by setLineCount; it is the divisor for every column
     * width, so it must be positive before setHeadViewModel runs.
     */
    private int lineItemCount;
    public MySingleLineHVAdapter mAdapter;
    private LayoutInflater mInflate;
    private SortItem lastSortItem;
    private TradeStatusPickWindow mWindow;
    private MyStickyHeadView.OnItemClickListener mOnItemClickListener;
    /**
     * Index into statusArr of the chosen status filter; starts at 0, the "全部" entry.
     */
    int lastStatus;
    ArrayList<TradeStatusBean> statusArr = new ArrayList<>();
    /**
     * Header cell turned into the status drop-down by setClickHeaderItem; setStatusData relabels
     * it, so that method expects this to be set first.
     */
    SortItem openItem;
    private MyStickyHeadView.OnEntrustStateClickListener mOnEntrustStateClickListener;

    public MyStickyHeadView(Context context) {
        super(context);
        init(context);
    }

    public MyStickyHeadView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public MyStickyHeadView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        mContext = context;
        mInflate = LayoutInflater.from(mContext);
        buidScrollListView();
    }

    private void buidScrollListView() {
        setOrientation(LinearLayout.VERTICAL);
        mInflate.inflate(R.layout.ql_my_sticky_head_view, this, true);
        ll_fixhead = (LinearLayout) findViewById(R.id.ll_fixhead);
        ll_fixhead.setOrientation(LinearLayout.HORIZONTAL);
        ll_head_group = (LinearLayout) findViewById(R.id.ll_head_group);
    }

    public void setListView(MyHVListView listview, TableProtocolConfigBean config, boolean isSimpleMode) {

        this.listview = listview;
        // The adapter takes lineItemCount now, so setLineCount has to run before this method.
        mAdapter = new MySingleLineHVAdapter(mContext, this.listview, config, lineItemCount, isSimpleMode);
        this.listview.setHeadLinearLayout(ll_head_group);
        this.listview.setAdapter(mAdapter);
        setListener();
    }

    private void setListener() {
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // 列表处于模式3时行不可点击
                if (listview.mode == 3) {
                    return;
                }

                // Opens the tapped row in the adapter, then redraws the list before the outside
                // listener is told the position.
                mAdapter.openLineByIndex(position);
                mAdapter.notifyDataSetChanged();
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(position);
                }
            }
        });
    }

    public void setLineCount(int lineCount) {
        // Caps the visible column count, e.g. 6 becomes 4 while 3 stays 3.
        if (lineCount > 4) {
            lineItemCount = 4;
        } else {
            lineItemCount = lineCount;
        }


    }

    public void setHeadViewModel(Title title1, boolean isSimpleMode, String protocol) {
        // Screen width less a side margin (52dp in simple mode, else 20dp), split evenly; e.g.
        // 1080px less a 60px margin over 4 columns gives 255px per column.
        int columnWidth = (ScreenUtils.getScreenWidth(mContext) -
                DensityUtils.dip2px(mContext, isSimpleMode ? 52 : 20)) / lineItemCount;

        // The instance is not kept; its constructor fills both header layouts and registers the
        // sort cells through setHeaderSorts.
        new TitleView(mContext, title1, lineItemCount, ll_fixhead, ll_head_group, protocol, isSimpleMode);

        // Total scrollable width covers every column plus the margin, e.g. 255 × 7 + 60 = 1845px.
        listview.setScrollWidth(columnWidth * title1.getAllTitle().size() + DensityUtils.dip2px(mContext, isSimpleMode ? 52 : 20));
    }


    public void loadContentListData(List<TradeListContentModel> list) {
        this.listDatas = list;
        mAdapter.notifyData(listDatas, true);
    }

    public void loadContentListData(List<TradeListContentModel> list, boolean isSimpleMode) {
        this.listDatas = list;
        mAdapter.notifyData(listDatas, isSimpleMode);
    }

    /**
     * The raw list replaces the default statuses; the drop-down label is reset to the entry at
     * lastStatus, so the new list needs at least lastStatus + 1 entries.
     */
    public void setStatusData(ArrayList statusArr) {
        this.statusArr = statusArr;
        openItem.tvItem.setText(this.statusArr.get(lastStatus).getShowName());

    }


    /**
     * Turns a header cell into a status filter: four statuses with zero counts, the OTHER
     * direction so it shows the drop-down arrow, and a click handler that opens a picker instead
     * of sorting.
     */
    public void setClickHeaderItem(SortItem item) {
        item.tvItem.setText("全部  (0)");
        statusArr = new ArrayList<>();
        statusArr.add(new TradeStatusBean("全部  ", 0));
        statusArr.add(new TradeStatusBean("已成交", 0));
        statusArr.add(new TradeStatusBean("待成交", 0));
        statusArr.add(new TradeStatusBean("已撤单", 0));
        item.sortDirection = SortItem.SORTDIRECTION.OTHER;
        openItem = item;
        setSortDirectionIcon(item);
        item.tvItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (statusArr != null && statusArr.size() > 0) {
                    // Marks the current choice before the picker is shown so it appears selected.
                    statusArr.get(lastStatus).setSelected(true);
                }
                mWindow = new TradeStatusPickWindow(mContext, new TradeStatusPickWindow.OnMarketClickListener() {
                    @Override
                    public void onMarketClick(int position) {
                        lastStatus = position;
                        // Clears every flag after a choice; the next opening re-marks only
                        // lastStatus.
                        for (TradeStatusBean marketBean : statusArr) {
                            marketBean.setSelected(false);
                        }

                        item.tvItem.setText(statusArr.get(position).getShowName());
                        // The chosen status name is mapped to a set of entrust states; the
                        // listener is called without a null check, so it must be registered first.
                        Set entrustStates = FieldTransformUtil.getEntrustStateSet(statusArr.get(position).getName());
                        mOnEntrustStateClickListener.onEntrustStateClick(entrustStates);
                    }
                }, DensityUtils.dip2px(mContext, 120));
                mWindow.updateMarketDatas(statusArr);
                mWindow.showPopupWindow(view);
            }
        });
    }

    public void setHeaderSorts(ArrayList<SortItem> sortItems, String protocol) {

        if (sortItems == null || sortItems.size() == 0) {
            return;
        }
        // On the today-order protocol, a leading "委托状态" header becomes a status filter drop-down
        // instead of a sort. The remaining sort items become mSortItems.
        if (sortItems.get(0).tvItem.getText().toString().equals("委托状态") && protocol.equals("today_order_protocol")) {
            mSortItems = new ArrayList<>();
            for (int i = 1; i < sortItems.size(); i++) {
                mSortItems.add(sortItems.get(i));
            }
            setClickHeaderItem(sortItems.get(0));
        } else {
            mSortItems = sortItems;
        }
        if (mSortItems.isEmpty()) {
            return;
        }

        // The first sort cell starts as the "previous" one, so a first click on any other cell
        // resets it to NO.
        lastSortItem = mSortItems.get(0);
        for (int i = 0; i < mSortItems.size(); i++) {
            SortItem sortItem = mSortItems.get(i);
            sortItem.rlItem.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    sortDirection(sortItem);

                }
            });
        }
    }


    /**
     * Clicking the same cell again cycles UP → DOWN → NO → UP; a cell in OTHER matches none of
     * these branches and keeps OTHER. Clicking a different cell resets the old one to NO and
     * starts the new one at UP. Both icons are refreshed, the adapter re-sorts, and the list
     * scrolls back to its top row.
     */
    private void sortDirection(SortItem sortItem) {

        if (sortItem == lastSortItem) {
            if (lastSortItem.sortDirection == SortItem.SORTDIRECTION.UP) {
                sortItem.sortDirection = SortItem.SORTDIRECTION.DOWN;
            } else if (lastSortItem.sortDirection == SortItem.SORTDIRECTION.DOWN) {
                sortItem.sortDirection = SortItem.SORTDIRECTION.NO;
            } else if (lastSortItem.sortDirection == SortItem.SORTDIRECTION.NO) {
                sortItem.sortDirection = SortItem.SORTDIRECTION.UP;
            }
            setSortDirectionIcon(sortItem);
        } else {

            lastSortItem.sortDirection = SortItem.SORTDIRECTION.NO;
            sortItem.sortDirection = SortItem.SORTDIRECTION.UP;
            setSortDirectionIcon(sortItem);
            setSortDirectionIcon(lastSortItem);
        }

        mAdapter.sortDatasByField(sortItem, true);
        lastSortItem = sortItem;
        listview.setSelectionFromTop(0,0);
    }

    public void setSortDirectionIcon(SortItem sortItem) {

        int icon = R.mipmap.sort_no_icon_small;
        switch (sortItem.sortDirection) {

            case NO:
                icon = R.mipmap.sort_no_icon_small;
                break;
            case DOWN:
                icon = R.mipmap.sort_down_icon_small;

                break;
            case UP:
                icon = R.mipmap.sort_up_icon_small;
                break;
            case OTHER:
                icon = R.mipmap.down_gray_icon_small;
                break;
        }
        // setCompoundDrawables draws a drawable only within its bounds, so the bounds are set to
        // the image's own size first.
        Drawable drawable = mContext.getResources().getDrawable(icon);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        sortItem.tvItem.setCompoundDrawables(null, null, drawable, null);
        // Puts a 5px gap between the title text and the arrow.
        sortItem.tvItem.setCompoundDrawablePadding(5);

    }

    public int changeTradeList(int showPos) {

        return mAdapter.changeTradeList(showPos);
    }

    /**
     * Runs the three setup steps in the required order: the column count first, then the list view
     * and its adapter, then the header cells that rely on both.
     */
    public void setListViewAndTitle(TableProtocolConfigBean config, MyHVListView listview,
                                    boolean isSimpleMode, int lineCount, String protocol) {
        Title title = new Title(config);
        // A lineCount of -1, the value of DEFAULT_TITLE_SIZE, means one visible column per
        // configured column, still capped at 4.
        setLineCount(lineCount == -1 ? title.getAllTitle().size() : lineCount);
        // In simple mode the adapter gets a null config.
        setListView(listview, isSimpleMode ? null : config, isSimpleMode);
        setHeadViewModel(title, isSimpleMode, protocol);
    }

    public void setNextData(List<TradeListNewItemSecondLineView.TodayBarBean> list){
        mAdapter.notifyNextData(list);
    }
    public void setTrendData(TrendData trendData, StockInfo info){
        mAdapter.notifyTrendData(trendData,info);
    }

    public void dissMissPop(){
        // Dismisses the picker only if one was created and is on screen.
        if(mWindow!=null &&mWindow.isShowing()) {
            mWindow.dismiss();
        }
    }


    /**
     * Builds header cells from a Title into the fixed and scrolling layouts. Sortable cells are
     * gathered into its own mSortItems, which hides the outer field of the same name; the list is
     * then passed to the outer setHeaderSorts.
     */
    public class TitleView {
        private Context context;
        private LinearLayout ll_fixhead;
        private LinearLayout ll_movehead;
        private Title data;
        private LayoutInflater mInflate;
        private int filedWidth;
        private ArrayList<SortItem> mSortItems = new ArrayList<>();


        public TitleView(Context context, Title data, int fieldCount, LinearLayout ll_fixhead,
                         LinearLayout ll_movehead, String protocol, boolean isSimpleMode) {

            this.data = data;
            // Uses the same width formula as setHeadViewModel, so header cells line up with the
            // scroll width set there.
            filedWidth = (ScreenUtils.getScreenWidth(context) -
                    DensityUtils.dip2px(mContext, isSimpleMode ? 52 : 20)) / fieldCount;
            this.context = context;
            this.ll_fixhead = ll_fixhead;
            this.ll_movehead = ll_movehead;
            dealView(protocol);
        }


        /**
         * Frozen titles go in the fixed layout and the rest in the moving one; only after both are
         * built are the gathered sort cells handed over for click wiring.
         */
        private void dealView(String protocol) {
            mInflate = LayoutInflater.from(context);
            createItem(data.getFrozenTitles(), ll_fixhead);
            createItem(data.getScrollTitles(), ll_movehead);
            setHeaderSorts(mSortItems, protocol);
        }

        /**
         * Rebuilds one header strip: existing cells are removed, then each title becomes a
         * fixed-width RelativeLayout holding an auto-fitting TextView.
         */
        private void createItem(ArrayList<Title.Child> list, LinearLayout ll_title) {
            ll_title.setOrientation(HORIZONTAL);
            if (ll_title == ll_fixhead) {
                // The fixed strip is exactly as wide as its frozen columns, e.g. 2 × 255 = 510px.
                ll_title.setLayoutParams(new LayoutParams(filedWidth * data.getFrozenTitles().size(), LayoutParams.MATCH_PARENT));
            } else {
                ll_title.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            }
            ll_title.removeAllViews();
            RelativeLayout rl_item;

            for (Title.Child child : list) {
                rl_item = new RelativeLayout(context);
                rl_item.setLayoutParams(new LayoutParams(filedWidth, LayoutParams.MATCH_PARENT));
                AutofitTextView tv_item_title = (AutofitTextView) mInflate.inflate(R.layout.ql_item_tv, null, false);
                RelativeLayout.LayoutParams tvParam = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
                // An align value other than these three adds no rule, so the text sits at the
                // cell's top-left.
                switch (child.getAlign()) {
                    case "left":
                        tvParam.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                        break;
                    case "right":
                        tvParam.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                        break;
                    case "center":
                        tvParam.addRule(RelativeLayout.CENTER_IN_PARENT);
                        break;
                }
                tv_item_title.setLayoutParams(tvParam);
                tv_item_title.setText(child.getTitleName());
                // Sortable titles start with the neutral arrow and become SortItems carrying the
                // column's sort field numbers.
                if (child.isSort()) {
                    Drawable noSort_drawable = context.getResources().getDrawable(R.mipmap.sort_no_icon_small);
                    noSort_drawable.setBounds(0, 0, noSort_drawable.getMinimumWidth(), noSort_drawable.getMinimumHeight());
                    tv_item_title.setCompoundDrawables(null, null, noSort_drawable, null);
                    tv_item_title.setCompoundDrawablePadding(5);
                    SortItem sortItem = new SortItem(rl_item, tv_item_title, child.getSortFiled(), child.isDefaultSort());
                    mSortItems.add(sortItem);
                }
                rl_item.addView(tv_item_title);
                ll_title.addView(rl_item);
            }


        }

    }


    /**
     * Links one header cell's views to its sort state and the field numbers it sorts by.
     */
    public static class SortItem {
        /**
         * OTHER marks the status drop-down cell rather than a sort direction.
         */
        public enum SORTDIRECTION {NO, UP, DOWN, OTHER}

        public SORTDIRECTION sortDirection = SORTDIRECTION.NO;
        public RelativeLayout rlItem;
        public TextView tvItem;
        public ArrayList<Integer> sortFiled;
        public boolean isDefaultSort;

        public SortItem(RelativeLayout rlItem, TextView tvItem, ArrayList<Integer> sortFiled, boolean isDefaultSort) {
            this.rlItem = rlItem;
            this.tvItem = tvItem;
            this.sortFiled = sortFiled;
            this.isDefaultSort = isDefaultSort;
        }
    }

    /**
     * Splits the configured columns into frozen and scrolling groups, keeping their order. The
     * first frozen_count columns are frozen, so that count must not exceed the number of columns.
     */
    public class Title {
        private TableProtocolConfigBean configBean;
        private ArrayList<Child> allTitle = new ArrayList<>();
        private ArrayList<Child> frozenTitles = new ArrayList<>();
        private ArrayList<Child> scrollTitles = new ArrayList<>();
        private int defaultSort;

        private int frozenCount;

        public Title(TableProtocolConfigBean config) {
            configBean = config;
            frozenCount = config.getBase_config().getFrozen_count();
            dealTitles();

        }


        public ArrayList<Child> getAllTitle() {
            return allTitle;
        }

        public ArrayList<Child> getFrozenTitles() {
            return frozenTitles;
        }

        public ArrayList<Child> getScrollTitles() {
            return scrollTitles;
        }

        private void dealTitles() {
            defaultSort = configBean.getBase_config().getSort();
            for (int i = 0; i < configBean.getColumn_config().size(); i++) {
                TableProtocolConfigBean.ColumnConfigEntity columnEntity = configBean.getColumn_config().get(i);
                // The column whose index equals the base config's sort value is flagged as the
                // default sort, e.g. a sort of 2 flags the third column.
                if (i == defaultSort) {
                    allTitle.add(new Child(columnEntity, true));
                } else {
                    allTitle.add(new Child(columnEntity, false));
                }

            }
            for (int i = 0; i < frozenCount; i++) {
                frozenTitles.add(allTitle.get(i));
            }

            for (int i = frozenCount; i < allTitle.size(); i++) {
                scrollTitles.add(allTitle.get(i));
            }

        }

        /**
         * One column's header settings, copied from its column config entry.
         */
        public class Child {
            private String titleName; // 列名
            private boolean isSort;
            private String align;
            private ArrayList<Integer> sortFiled = new ArrayList<>();
            private boolean isDefaultSort;

            public Child(TableProtocolConfigBean.ColumnConfigEntity columnEntity, boolean isDefaultSort) {
                titleName = columnEntity.getName();
                isSort = columnEntity.isSupport_sort();
                if (isSort) {
                    // A row marked firstsort has its field number put at the front and also
                    // appended in order. For rows 10 and 11 with 11 marked, the list becomes [11,
                    // 10, 11].
                    for (TableProtocolConfigBean.ColumnConfigEntity.ShowrowsEntity showRow : columnEntity.getShowrows()) {
                        if (showRow.isFirstsort()) {
                            sortFiled.add(0, showRow.getFile_no());
                        }
                        sortFiled.add(showRow.getFile_no());
                    }
                }
                align = columnEntity.getAlign();
                this.isDefaultSort = isDefaultSort;
            }


            public boolean isDefaultSort() {
                return isDefaultSort;
            }

            public void setDefaultSort(boolean defaultSort) {
                isDefaultSort = defaultSort;
            }

            public ArrayList<Integer> getSortFiled() {
                return sortFiled;
            }

            public void setSortFiled(ArrayList<Integer> sortFiled) {
                this.sortFiled = sortFiled;
            }

            public String getTitleName() {
                return titleName;
            }

            public void setTitleName(String titleName) {
                this.titleName = titleName;
            }

            public boolean isSort() {
                return isSort;
            }

            public void setSort(boolean sort) {
                isSort = sort;
            }

            public String getAlign() {
                return align;
            }

            public void setAlign(String align) {
                this.align = align;
            }


        }
    }


    /**
     * Receives the list position after a row has been opened in the adapter.
     */
    public interface OnItemClickListener {

        void onItemClick(int selectPos);

    }

    public void setOnItemClickedListener(MyStickyHeadView.OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    /**
     * Receives the entrust states that match the status picked in the drop-down.
     */
    public interface OnEntrustStateClickListener {
        void onEntrustStateClick(Set states);
    }

    public void setOnEntrustStateClickListener(MyStickyHeadView.OnEntrustStateClickListener onStateClickListener) {
        mOnEntrustStateClickListener = onStateClickListener;
    }

    /**
     * Writes straight into the adapter, so this must come after setListView.
     */
    public void setOnItemTrendClickListener(MySingleLineHVAdapter.OnItemTrendClickListener onItemTrendClickListener) {
        mAdapter.mOnItemTrendClickListener = onItemTrendClickListener;
    }

}
