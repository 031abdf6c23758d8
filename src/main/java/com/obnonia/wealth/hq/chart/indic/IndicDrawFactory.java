/*
 * Registry that maps integer indicator ids to drawing strategies. It is filled once in a static
 * block and looked up by id.
 */
package com.obnonia.wealth.hq.chart.indic;

import android.util.SparseArray;

public class IndicDrawFactory {

  /**
   * Each id holds a single shared instance, so every lookup for an id returns the same strategy
   * object.
   */
  @SuppressWarnings("rawtypes")
  private static SparseArray<IBaseIndicStrategy> mSparseArray = new SparseArray<>();

  static {
    mSparseArray.put(1, new KlineVolStrategy());
    mSparseArray.put(3, new KlineMacdStrategy());
    mSparseArray.put(4, new KlineKdjStrategy());
    mSparseArray.put(5, new KlineRsiStrategy());
    mSparseArray.put(7, new KlineWrStrategy());
    mSparseArray.put(8, new KlineBiasStrategy());
    mSparseArray.put(9, new KlineCciStrategy());
    mSparseArray.put(10, new KlineDmiStrategy());
    mSparseArray.put(11, new KlineDdxStrategy());
    mSparseArray.put(21, new KlineWaringlineStrategy());
    mSparseArray.put(22, new KlineObvStrategy());
    mSparseArray.put(2, new KlineAmtStrategy());
    mSparseArray.put(18, new KlineZlvolStrategy());
    mSparseArray.put(19, new KlineZlccStrategy());
    mSparseArray.put(20, new KlineZlhydStrategy());
    mSparseArray.put(29, new KlineJsspStrategy());
    mSparseArray.put(30, new KlineJgccStrategy());
    mSparseArray.put(28, new KlineWnlStrategy());
    mSparseArray.put(31, new KlineDhccStrategy());
    mSparseArray.put(32, new KlineZlgjStrategy());
    mSparseArray.put(37, new KlineQlcxStrategy());
    mSparseArray.put(39, new KlineZllnStrategy());
    mSparseArray.put(38, new KlineDbjjStrategy());
  }

  @SuppressWarnings("rawtypes")
  public static IBaseIndicStrategy getIndicDrawStrategy(int position) {
    return mSparseArray.get(position);
  }
}
