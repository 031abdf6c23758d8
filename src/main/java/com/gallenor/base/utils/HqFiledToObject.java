package com.gallenor.base.utils;

import android.content.Context;
import android.util.SparseArray;

import com.gallenor.base.bean.StockInfo;
import com.gallenor.base.bean.StockItemData;
import com.obnonia.wealth.common.utils.StockUtils;

import java.util.List;

/**
 * Display cells of a quote by field number.
 */
public class HqFiledToObject {

    private HqFiledToObject() {
    }

    /** One cell per field of keys, keyed by field number (the quote list's own mapping). */
    public static SparseArray<StockItemData> byKeyGetValue(Context context, StockInfo info, List<Integer> keys) {
        return StockUtils.getValueByStockInfo(info, keys);
    }
}
