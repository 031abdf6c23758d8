/*
 * Lists selectable QS entries in a RecyclerView. Each row is inflated from trader_select_item and
 * given the listener once. Every bind then hands the row's QsBean, its position and the list size
 * to TradeQsChooseViewHolder, which uses the size to hide the divider on the last row.
 */
package com.obnonia.hktrade.common.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.obnonia.hktrade.trade.bean.QsListInfo;
import com.gallenor.hktrade.R;

import java.util.ArrayList;

public class TradeQsChooseAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    Context mContext;
    ArrayList<QsListInfo.QsBean> mData = new ArrayList<>();
    /**
     * Each holder receives this at creation, so set it before rows are first inflated.
     */
    OnClickTradeQsChooseItemListener mListener;

    public TradeQsChooseAdapter(Context context) {
        mContext = context;
    }

    public void setOnClickTradeQsChooseItemListener(OnClickTradeQsChooseItemListener listener) {
        mListener = listener;
    }

    /**
     * Replaces the held list without notifying the RecyclerView, so a notify call must follow. The
     * list must be non-null for getItemCount.
     */
    public void setData(ArrayList<QsListInfo.QsBean> data) {
        mData = data;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.trader_select_item, parent, false);
        return new TradeQsChooseViewHolder(view, mContext, mListener);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        TradeQsChooseViewHolder tradeQsChooseViewHolder = (TradeQsChooseViewHolder) holder;
        tradeQsChooseViewHolder.updateItemView(mData.get(position), position, mData.size());
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    public interface OnClickTradeQsChooseItemListener {
        void onItemClick(int position);
    }
}
