/*
 * Feeds rows of a horizontally scrollable watch list, building each row as a SyncHVItemView and
 * keeping its scrolled columns aligned with the list's header. It also tracks the single row whose
 * trend chart is open: a row click reports through a listener, and the adapter stores the
 * position, posts ShowSelfTrendEvent and redraws. Trend data that later arrives as
 * UpdateSelfTrendEvent on the main thread is cached and handed to the rows. The EventBus
 * subscription follows the number of registered data-set observers.
 */
package com.obnonia.wealth.hq.widget;

import android.content.Context;
import android.database.DataSetObserver;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.obnonia.wealth.R;
import com.obnonia.wealth.common.widget.HVListView;
import com.obnonia.wealth.hq.bean.ScrollFiledItem;
import com.obnonia.wealth.hq.event.ShowSelfTrendEvent;
import com.obnonia.wealth.hq.event.UpdateSelfTrendEvent;
import com.gallenor.base.bean.StockInfo;
import com.gallenor.base.logger.QlgLog;
import com.gallenor.base.router.hqimpl.TrendData;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 同步滚动的３列自选列表adapter
 */
public class SyncHVAdapter extends BaseAdapter {
    private Context mContext;
    private HVListView mListView;
    private List<ScrollFiledItem> mDatas = new ArrayList<>();

    public SyncHVAdapter(Context context, HVListView listView) {
        mContext = context;
        mListView = listView;
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);
    }

    /**
     * Counts observers so the adapter leaves EventBus only after the last one is removed; a list
     * view registering again re-subscribes it.
     */
    private int mObserverCount = 0;

    @Override
    public void registerDataSetObserver(DataSetObserver observer) {
        super.registerDataSetObserver(observer);
        mObserverCount++;
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);
    }

    @Override
    public void unregisterDataSetObserver(DataSetObserver observer) {
        super.unregisterDataSetObserver(observer);
        if (mObserverCount > 0)
            mObserverCount--;
        if (mObserverCount == 0 && EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().unregister(this);
    }

    private boolean mIsShowBgColor = false;    // 控制显示不同涨幅背景色
    /**
     * Position of the row whose trend chart is open, or -1 when none is, so at most one row is
     * open at a time.
     */
    private int curExpandPos = -1;             // 当前展开项
    private TrendData mTrendData = null;
    private StockInfo mStockInfo = null;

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

    /**
     * Entries are copied into the adapter's own list, so later changes to the caller's list are
     * not shown until setData is called again.
     */
    public void setData(List<ScrollFiledItem> list) {
        mDatas.clear();
        mDatas.addAll(list);
        notifyDataSetChanged();
    }

    /* 重置为非展开状态 */
    public void reset() {
        // When no row is open, nothing is posted and nothing is redrawn.
        if (curExpandPos == -1)
            return;
        curExpandPos = -1;
        EventBus.getDefault().post(new ShowSelfTrendEvent(curExpandPos));
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            // The column count comes from the item that first needs a new view; recycled views
            // keep that count, so items are expected to share one field count.
            convertView = new SyncHVItemView(mContext, mDatas.get(position).filedList.size());
            holder.itemView = (SyncHVItemView) convertView;
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        ScrollFiledItem scrollItem = mDatas.get(position);
        holder.itemView.setStockType(scrollItem.market, scrollItem.zqlb);
        holder.itemView.setData(scrollItem.filedList, mIsShowBgColor);
        holder.itemView.setExpandTrend(curExpandPos == position);
        if (!TextUtils.isEmpty(scrollItem.CDR) && TextUtils.equals(scrollItem.CDR, "Y")) {
            holder.itemView.showCDRTag(true);
        } else {
            holder.itemView.showCDRTag(false);
        }
        holder.itemView.showRzrqTag(scrollItem.isRzrq == 1);
        // A fresh listener is set on each bind so it captures the current position, and a recycled
        // view reports the row it now shows.
        holder.itemView.setOnExpandTrendListener(new SyncHVItemView.onExpandTrendListener() {
            @Override
            public void onExpand(boolean isExpand) {
                QlgLog.i("HVAdapter", "isExpand:" + isExpand + " postion:" + position);
                if (isExpand) {
                    curExpandPos = position;
                } else {
                    curExpandPos = -1;
                }
                EventBus.getDefault().post(new ShowSelfTrendEvent(curExpandPos));
                notifyDataSetChanged();
            }
        });
        // Every row receives the cached trend, but the item view draws it only when it is the
        // expanded row.
        holder.itemView.updateSelfTrend(mTrendData, mStockInfo);

        View group = convertView.findViewById(R.id.ll_group);
        if (group != null && mListView != null) {
            int headScrollX = mListView.getHeadScrollX();
            // Without this, a row rebuilt while the header is scrolled to, say, 200 px would show
            // its columns at 0 until the next scroll.
            if (group.getScrollX() != headScrollX) {
                group.scrollTo(mListView.getHeadScrollX(), 0);
            }

        }

        return convertView;
    }

    /* 设置主列表是否显示跌幅/涨幅背景色 */
    public void setIsShowZFbgColor(boolean isShow) {
        this.mIsShowBgColor = isShow;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(UpdateSelfTrendEvent event) {
        // Trend data arriving while no row is open is dropped, and any stale cache is cleared
        // without a redraw.
        if (curExpandPos == -1) {
            mTrendData = null;
            mStockInfo = null;
            return;
        }
        mTrendData = event.listData;
        mStockInfo = event.stock;
        notifyDataSetChanged();
    }

    private final class ViewHolder {
        public SyncHVItemView itemView;
    }
}
