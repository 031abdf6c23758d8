/*
 * Feeds a RecyclerView with logged-in accounts, one row per LoginedAccountInfo. Rows are inflated
 * once and handed the listener. Each bind then passes the row's entry, its position, the list size
 * and the current user name to LoginedListViewHolder, which draws the row and reports taps back
 * through OnClickLoginedListItemListener.
 */
package com.obnonia.hktrade.common.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.obnonia.hktrade.trade.bean.LoginedAccountInfo;
import com.gallenor.hktrade.R;

import java.util.ArrayList;
import java.util.List;

public class LoginedListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    Context mContext;
    List<LoginedAccountInfo> mData = new ArrayList<>();
    /**
     * Each holder copies this when it is created, so set it before the first rows are inflated;
     * holders made earlier keep the old value.
     */
    OnClickLoginedListItemListener mListener;
    String mCurUser;

    public LoginedListAdapter(Context context) {
        mContext = context;
    }

    public void setCurUser(String curUser) {
        this.mCurUser = curUser;
    }

    public void setOnClickLoginedListItemListener(OnClickLoginedListItemListener listener) {
        mListener = listener;
    }

    /**
     * Swaps in the caller's list without notifying the RecyclerView, so a notify call must follow.
     * The list must be non-null because getItemCount reads its size.
     */
    public void setData(List<LoginedAccountInfo> data) {
        mData = data;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.ql_logined_list_item, parent, false);
        return new LoginedListViewHolder(view, mContext, mListener);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        LoginedListViewHolder loginViewHolder = (LoginedListViewHolder) holder;
        loginViewHolder.updateItemView(mData.get(position), position, mData.size(), mCurUser);
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    public interface OnClickLoginedListItemListener {
        void onSelectItemClick(int position);

        void onDeleteItemClick(int position);
    }
}
