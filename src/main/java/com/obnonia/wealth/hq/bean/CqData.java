/*
 * Holds an ordered list of ex-rights items, with plain list access plus two market filters. Both
 * filters pass each item through CqItem.getNewInstance and keep only the copies it returns.
 * filterForMarket appends filtered copies of another CqData's items to this list.
 * filterSelfForMarket rebuilds this list from filtered copies of its own items. addAll shares the
 * same item objects, while the filters store fresh copies.
 */
package com.obnonia.wealth.hq.bean;

import com.gallenor.base.logger.QlgLog;

import java.util.ArrayList;
import java.util.List;

/**
 * 除权信息(CqItem)列表
 */
public class CqData {

    private static final String TAG = "CqData";
    /**
     * Starts empty and is never set to null. filterSelfForMarket may replace it with a new list.
     */
    private List<CqItem> mCqItemList = new ArrayList<>();

    /**
     * @description 清理所有除权信息的内容
     */
    public void clear() {
        mCqItemList.clear();
    }

    public int size() {
        return mCqItemList.size();
    }

    public boolean add(CqItem item) {
        return mCqItemList.add(item);
    }

    public CqItem get(int index) {
        return mCqItemList.get(index);
    }

    /**
     * Appends the other list's items in order, sharing the same CqItem objects. Null or empty
     * input returns false and changes nothing; otherwise it returns true.
     */
    public boolean addAll(CqData cqData) {
        if (cqData == null || cqData.size() == 0) {
            return false;
        }
        for (int i = 0; i < cqData.size(); i++) {
            CqItem cqItem = cqData.get(i);
            mCqItemList.add(cqItem);
        }
        return true;
    }


    /**
     * @description 按市场类型过滤传入的除权数据，并追加到当前列表
     */
    public boolean filterForMarket(CqData cqData, int marketType) {
        // Becomes true at the first kept item. For example, three items of which none qualifies
        // leave it false and add nothing.
        boolean isFirstShowDate = false;
        // cqData must not be null, because its list is read directly.
        for (CqItem cqItem : cqData.mCqItemList) {
            QlgLog.i(TAG, "show16Result--->1 date:" + cqItem.date);
            cqItem = CqItem.getNewInstance(cqItem, marketType);
            if (cqItem == null) {
                continue;
            }
            QlgLog.i(TAG, "show16Result--->1 date:" + cqItem.date + " add to array.");
            QlgLog.i(TAG, "show16Result--->2 SplitConsolidation:" + cqItem.SplitConsolidation);
            mCqItemList.add(cqItem);
            isFirstShowDate = true;
        }
        return isFirstShowDate;
    }

    /**
     * @description 按市场类型过滤当前列表中的除权数据
     */
    public boolean filterSelfForMarket(int marketType) {
        boolean isFirstShowDate = false;
        List<CqItem> cqItemList = new ArrayList<>();
        for (CqItem cqItem : mCqItemList) {
            QlgLog.i(TAG, "show16Result--->1 date:" + cqItem.date);
            cqItem = CqItem.getNewInstance(cqItem, marketType);
            if (cqItem == null) {
                continue;
            }
            QlgLog.i(TAG, "show16Result--->1 date:" + cqItem.date + " add to array.");
            QlgLog.i(TAG, "show16Result--->2 SplitConsolidation:" + cqItem.SplitConsolidation);
            cqItemList.add(cqItem);
            isFirstShowDate = true;
        }
        // The list is replaced only when at least one item survived. If nothing qualifies, the old
        // unfiltered items stay in place rather than being emptied.
        if (isFirstShowDate) {
            mCqItemList = cqItemList;
        }
        return isFirstShowDate;
    }
}
