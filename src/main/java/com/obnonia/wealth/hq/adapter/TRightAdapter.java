/*
 * Fills table cells left to right: cell i takes the row's value for the i-th request key.
 */
package com.obnonia.wealth.hq.adapter;

import android.content.Context;
import android.util.SparseArray;
import android.widget.TextView;

import com.gallenor.base.bean.StockItemData;

import java.util.List;

public class TRightAdapter extends TAdapter {
    public TRightAdapter(Context mContext, List<Integer> requestKey, int filedWidth) {
        super(mContext, requestKey, filedWidth);
    }

    @Override
    protected void loadData(int pos, ViewHolder holder) {
        SparseArray<StockItemData> itemArr = mDatas.get(pos);
        // Each request key needs an entry in the row's SparseArray, because the found item's text
        // and colour are read directly.
        for (int i = 0;  i< filedNum; i++) {
            TextView textView = (TextView) holder.llGroup.getChildAt(i);
            StockItemData itemData = itemArr.get(requestKey.get(i));
            textView.setText(itemData.stockItem);
            textView.setTextColor(itemData.colorId);
        }
    }
}
