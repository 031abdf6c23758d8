/*
 * Fills table cells right to left: the first request key goes into the last cell and the last key
 * into the first.
 */
package com.obnonia.wealth.hq.adapter;

import android.content.Context;
import android.util.SparseArray;
import android.widget.TextView;

import com.gallenor.base.bean.StockItemData;

import java.util.List;

public class TLeftAdapter extends TAdapter{

    public TLeftAdapter(Context mContext, List<Integer> requestKey, int filedWidth) {
        super(mContext, requestKey, filedWidth);
    }

    @Override
    protected void loadData(int pos, ViewHolder holder) {
        SparseArray<StockItemData> itemArr = mDatas.get(pos);
        // With filedNum 3, cells 2, 1, 0 take keys 0, 1, 2; i + k always equals filedNum - 1.
        // Every key needs an entry in the row.
        int k = 0;
        // Fields are laid out in reverse order
        for (int i = filedNum - 1; i >= 0 && k < filedNum; i--, k++) {
            TextView textView = (TextView) holder.llGroup.getChildAt(i);
            StockItemData itemData = itemArr.get(requestKey.get(k));
            textView.setText(itemData.stockItem);
            textView.setTextColor(itemData.colorId);
        }
    }
}
