/*
 * Pairs a list of cell data with a selected flag; the constructor keeps the given list reference
 * itself.
 */
package com.obnonia.hktrade.widget;

import java.util.ArrayList;

public class NewStockItemDataList {

    ArrayList<NewStockItemData> mDatas;
    boolean isSelected;

    public NewStockItemDataList(ArrayList<NewStockItemData> mDatas, boolean isSelected) {
        this.mDatas = mDatas;
        this.isSelected = isSelected;
    }
}
