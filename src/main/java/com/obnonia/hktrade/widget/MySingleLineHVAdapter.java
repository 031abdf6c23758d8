/*
 * Feeds rows of trade list models to a horizontally scrollable list, with market filtering, column
 * sorting and one expandable second line at a time. Three lists are kept: mAllDatas holds
 * everything given to notifyData, mNoSortDatas holds the current filter result in input order, and
 * mDatas holds the filtered rows as shown, possibly sorted. Filtering and sorting only rebuild or
 * reorder mDatas and mNoSortDatas. The open row is tracked by index in lastPosition and reapplied
 * after reloads and re-sorts. Each rebound row gets the shared second-line data, trend data and
 * stock info, and is scrolled to match the header's horizontal offset.
 */
package com.obnonia.hktrade.widget;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.obnonia.hktrade.common.jsonbean.TableProtocolConfigBean;
import com.obnonia.hktrade.trade.bean.HJTradeListContentViewModel;
import com.obnonia.hktrade.trade.bean.TradeListContentModel;
import com.gallenor.base.bean.StockInfo;
import com.gallenor.base.router.hqimpl.TrendData;
import com.gallenor.hktrade.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class MySingleLineHVAdapter extends BaseAdapter {
    private Context mContext;
    TableProtocolConfigBean mConfigEntity;

    public OnItemTrendClickListener mOnItemTrendClickListener;
    private List<TradeListContentModel> mDatas = new ArrayList<TradeListContentModel>();
    private List<TradeListContentModel> mNoSortDatas = new ArrayList<TradeListContentModel>();
    private List<TradeListContentModel> mAllDatas = new ArrayList<TradeListContentModel>();

    /**
     * Shared second-line data handed to every rebound row; it is replaced through notifyNextData.
     */
    public List<TradeListNewItemSecondLineView.TodayBarBean> nextDatas;
    private TrendData mTrendData;
    private StockInfo mStockInfo;

    MyStickyHeadView.SortItem lastRefreshSortItem;//记录最后一次点击列表排序的信息
    private int lineItemCount;

    /**
     * The index is into mDatas, so after a sort or filter it points to whatever row now sits at
     * that position.
     */
    private int lastPosition = -1;//记录最后一次打开第二栏的position
    private MyHVListView mListView;

    private boolean isPopWindow;

    public MySingleLineHVAdapter(Context context, MyHVListView list, TableProtocolConfigBean configEntity, int lineItemCount, boolean isPopWindow) {
        mContext = context;
        mListView = list;
        mConfigEntity = configEntity;
        this.lineItemCount = lineItemCount;
        this.isPopWindow = isPopWindow;
    }

    /**
     * 按市场类型过滤数据，type为0或有数据缺少市场字段时显示全部
     *
     * @param type 市场类型
     * @return 过滤后的条目数
     */
    public int changeTradeList(int type) {
        mDatas.clear();
        mNoSortDatas.clear();

        // One row without field 22 turns off filtering for the whole list, so all rows are shown
        // whatever type is. An empty mAllDatas leaves type unchanged but yields no rows anyway.
        for (TradeListContentModel m : mAllDatas) {
            if (!m.getFieldAllDataMap().containsKey(22)) {
                type = 0;
                break;
            }
        }

        if (type == 0) {
            for (TradeListContentModel m : mAllDatas) {
                mDatas.add(m);
                mNoSortDatas.add(m);
            }
        } else {
            for (TradeListContentModel m : mAllDatas) {
                // Example: a row whose field 22 is "34" becomes "32" and matches type 32. A type
                // of 33 matches nothing, because every US sub-market value is folded to 32 first.
                String markettype = dealSpecialUSTradeMarket(m.getFieldAllDataMap().get(22));
                if (!TextUtils.isEmpty(markettype) && markettype.equals("" + type)) {
                    mDatas.add(m);
                    mNoSortDatas.add(m);
                }
            }
        }

        // The rebuilt lists are in mAllDatas order; refresh re-sorts them on the next rebind if a
        // sort is recorded.
        notifyDataSetChanged();
        return mDatas.size();
    }

    /**
     * 将美股各子市场统一为32
     */
    private String dealSpecialUSTradeMarket(String tradeMarket) {
        // Values other than "32" to "35" pass through unchanged.
        switch (tradeMarket) {
            case "32":
            case "33":
            case "34":
            case "35":
                return "32";
            default:
                return tradeMarket;
        }
    }

    @Override
    public int getCount() {
        return mDatas != null ? mDatas.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return mDatas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public void notifyData(List<TradeListContentModel> datas, boolean changeMarket) {
        mDatas.clear();
        mAllDatas.clear();
        mNoSortDatas.clear();
        // All three lists are refilled with the same rows. No market filter is applied here, so
        // filtering needs a later changeTradeList call.
        mAllDatas.addAll(datas);
        mDatas.addAll(datas);
        mNoSortDatas.addAll(datas);

        if (changeMarket) {
            // Keeps the row at lastPosition expanded after a market switch. Without the flag, the
            // new rows keep the selected flags they arrived with.
            stayOpenLineStatus();
        }

        notifyDataSetChanged();
    }

    public List<TradeListContentModel> getDatas() {
        return mDatas;
    }

    //关闭所有展开的二级栏
    public void refreshCloseLine() {
        // Walks mAllDatas rather than mDatas, so rows hidden by the filter are closed too.
        for (TradeListContentModel model : mAllDatas) {
            model.setSelected(false);
        }
        lastPosition = -1;
        notifyDataSetChanged();
    }

    /**
     * 刷新数据
     */
    public void refresh() {
        //刷新数据后，按最后一次排序信息重新排序
        if (!isClickedSortItem && lastRefreshSortItem != null) {
            // getView calls refresh for every recycled row, so with a recorded sort the list is
            // re-sorted on each rebind. defDir false keeps this from notifying from inside
            // getView.
            sortDatasByField(lastRefreshSortItem, false);
            stayOpenLineStatus();
        } else if (isClickedSortItem) {//点击事件引起的排序
            // After a header click the open row is dropped, so stayOpenLineStatus returns at once.
            // Clearing the flag makes later rebinds take the first branch.
            lastPosition = -1;
            stayOpenLineStatus();
            isClickedSortItem = false;
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // New views get their data in the constructor; only recycled views go through refresh
            // and setData.
            convertView = new HJTradeListContentViewModel(mContext, this, (TradeListContentModel) this
                    .getItem(position), mConfigEntity, lineItemCount, isPopWindow);
        } else {
            refresh();//刷新数据
            ((HJTradeListContentViewModel) convertView).setData(mDatas.get
                    (position), nextDatas, mStockInfo, mTrendData);
        }
        // Matching the header's scroll offset keeps the columns aligned when a recycled row was
        // last scrolled to another offset.
        View mHorizontalItem = convertView.findViewById(R.id.ll_movegroup);
        if (mHorizontalItem != null && mListView != null) {
            int mHeadScrollX = mListView.getHeadScrollX();
            if (mHorizontalItem.getScrollX() != mHeadScrollX)
                mHorizontalItem.scrollTo(mListView.getHeadScrollX(), 0);
        }
        return convertView;
    }

    /**
     * @param curPosition 将指定位置条目打开
     */
    public void openLineByIndex(int curPosition) {
        // Toggles the given row and closes all others, so at most one row is open. Example:
        // opening row 2 and then calling again with 2 closes it and resets lastPosition to -1.
        // This method does not notify the adapter.
        if (curPosition == -1) {
            return;
        }
        for (int i = 0; i < getDatas().size(); i++) {
            TradeListContentModel c = getDatas().get(i);
            if (i == curPosition) {
                c.setSelected(!c.isSelected());
                if (c.isSelected()) {
                    lastPosition = curPosition;
                } else {
                    lastPosition = -1;
                }
            } else {
                c.setSelected(false);
            }
        }
    }

    private void stayOpenLineStatus() {
        if (lastPosition == -1) {
            return;
        }
        // Forces the row at lastPosition open and every other displayed row closed, matching by
        // index only.
        for (int i = 0; i < getDatas().size(); i++) {
            TradeListContentModel c = getDatas().get(i);
            if (i == lastPosition) {
                c.setSelected(true);
            } else {
                c.setSelected(false);
            }
        }
        return;
    }

    boolean isClickedSortItem = false;

    /**
     * 根据字段排序
     */
    public void sortDatasByField(MyStickyHeadView.SortItem item, boolean defDir) {
        lastRefreshSortItem = item;
        // Every displayed model gets the sort field before Collections.sort runs with the
        // comparator for the chosen direction. Rows hidden by the filter are not updated.
        for (TradeListContentModel model : mDatas) {
            model.setCurSortField(item.sortFiled);
        }

        if (item.sortDirection == MyStickyHeadView.SortItem.SORTDIRECTION.UP) {
            Collections.sort(mDatas, new TradeListContentModel.SortUp());
        } else if (item.sortDirection == MyStickyHeadView.SortItem.SORTDIRECTION.DOWN) {
            Collections.sort(mDatas, new TradeListContentModel.SortDown());
        } else if (item.sortDirection == MyStickyHeadView.SortItem.SORTDIRECTION.NO) {
            // NO restores the filtered rows in their input order from mNoSortDatas.
            mDatas.clear();
            mDatas.addAll(mNoSortDatas);
        }

        // defDir true marks a header-click sort, which refresh then handles once. With false, the
        // caller decides when to redraw.
        if (defDir) {
            isClickedSortItem = true;
            notifyDataSetChanged();
        }
    }

    public void notifyNextData(List<TradeListNewItemSecondLineView.TodayBarBean> nextDatas) {
        this.nextDatas = nextDatas;
        notifyDataSetChanged();
    }

    /**
     * Stored once for all rows; rebound rows receive both through setData.
     */
    public void notifyTrendData(TrendData trendData, StockInfo stockInfo) {
        this.mStockInfo = stockInfo;
        this.mTrendData = trendData;
        notifyDataSetChanged();
    }

    public interface OnItemTrendClickListener {
        void onItemSaleClick(TradeListContentModel item);

        void onItemBuyClick(TradeListContentModel item);

        void onItemTrendClick(int position);

        void onItemChangeOrderClick(TradeListContentModel item);

        void onItemDisentrustOrderClick(TradeListContentModel item);
    }

}
