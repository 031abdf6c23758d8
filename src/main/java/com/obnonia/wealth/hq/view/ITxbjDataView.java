/*
 * View contract for TxbjBean list data, field names keyed by id with the ids to show, loading
 * state and position selection.
 */
package com.obnonia.wealth.hq.view;

import android.util.SparseArray;

import com.gallenor.base.router.hqimpl.TxbjBean;

import java.util.List;

public interface ITxbjDataView {

    void loadListData(TxbjBean mTxbjBean);

    void convert();

    void hideLoading();

    void selectMiddle(int position);

    void showHqFiledData(SparseArray<String> mFiledNameSparseArray, List<Integer> mShowFiledIdList);
}
