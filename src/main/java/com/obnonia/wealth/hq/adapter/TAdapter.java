/*
 * Base adapter for table rows made of a fixed number of auto-fitting text cells, one per requested
 * key. getView builds the cells once per newly inflated row, then hands the holder to the
 * subclass's loadData. loadData fills the cells from that row's SparseArray, keyed by the same
 * request keys. setTData copies the rows in and triggers a redraw.
 */
package com.obnonia.wealth.hq.adapter;

import android.content.Context;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;

import com.obnonia.wealth.R;
import com.obnonia.wealth.common.widget.autotv.AutofitTextView;
import com.gallenor.base.bean.StockItemData;
import com.gallenor.base.utils.DensityUtils;

import java.util.ArrayList;
import java.util.List;

public abstract class TAdapter extends BaseAdapter {

    /**
     * Cells per row, taken from requestKey's size at construction. Later changes to requestKey do
     * not change it, and recycled rows keep the cell count they were built with.
     */
    protected int filedNum=0;
    /**
     * One entry per row, mapping each request key to that field's text and colour.
     */
    protected List<SparseArray<StockItemData>> mDatas = new ArrayList<>();
    protected List<Integer> requestKey;
    private Context mContext;
    /**
     * Width passed straight to each cell's LayoutParams, so it is in pixels.
     */
    private int filedWidth;

    public TAdapter(Context mContext, List<Integer> requestKey, int filedWidth) {
        this.mContext = mContext;
        this.filedWidth = filedWidth;
        this.requestKey = requestKey;
        filedNum=requestKey.size();
    }

    @Override
    public int getCount() {
        return mDatas != null ? mDatas.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    /**
     * Copies the rows, so adding or removing rows in the caller's list afterwards does not change
     * what the adapter shows.
     */
    public void setTData(List<SparseArray<StockItemData>> list) {
        mDatas.clear();
        mDatas.addAll(list);
        notifyDataSetChanged();
    }




    @Override
    public long getItemId(int position) {
        return 0;
    }

    /**
     * 数据展示
     *
     * @param pos
     * @param holder
     */
    protected abstract void loadData(int pos, ViewHolder holder);

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.ql_item_listview_txbj_right, parent, false);
            holder.llGroup = (LinearLayout) convertView.findViewById(R.id.ll_group);
            // Cells are created only on inflation; a recycled row already holds filedNum cells and
            // only needs new content.
            for (int i = 0; i < filedNum; i++) {
                AutofitTextView tv = new AutofitTextView(mContext);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(filedWidth, DensityUtils.dip2px(mContext, 40f));
                tv.setLayoutParams(params);
                tv.setGravity(Gravity.CENTER);
                tv.setMaxLines(1);
                // Text stays on one line and shrinks to fit the fixed width, down to size 10.
                tv.setMinTextSize(10);
                holder.llGroup.addView(tv);
            }
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        loadData(position,holder);
        return convertView;
    }

    protected class ViewHolder {
        public LinearLayout llGroup;
    }
}
