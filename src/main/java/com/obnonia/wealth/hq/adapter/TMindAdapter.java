/*
 * Binds a flat list of StockItemData entries to single-text rows, each showing the entry's text in
 * its colour. setTData copies the given entries into the adapter's own list and refreshes the
 * view, and getView reuses inflated rows through a holder kept in the tag.
 */
package com.obnonia.wealth.hq.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.obnonia.wealth.R;
import com.gallenor.base.bean.StockItemData;

import java.util.ArrayList;
import java.util.List;

public class TMindAdapter extends BaseAdapter {

    protected List<StockItemData> mDatas = new ArrayList<>();
    private Context mContext;
    private boolean isPush = false;

    public TMindAdapter(Context mContext) {
        this.mContext = mContext;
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

    /**
     * Copying instead of storing the caller's list lets the caller clear or reuse its list without
     * changing what is shown.
     */
    public void setTData(List<StockItemData> list) {
        mDatas.clear();
        mDatas.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.ql_item_listview_txbj_mid, parent, false);
            holder.tvContent = (TextView) convertView.findViewById(R.id.tv_content);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        StockItemData itemData = mDatas.get(position);
        holder.tvContent.setText(itemData.stockItem);
        // setTextColor takes a colour value, so colorId must hold a resolved colour, not a
        // resource id.
        holder.tvContent.setTextColor(itemData.colorId);
        return convertView;
    }

    protected class ViewHolder {
        public TextView tvContent;
    }

}
