/*
 * Fills the four view fields of StockDishFragment by resource id from the inflated layout, and
 * findRequiredViewAsType fails if a view is missing or has another type. unbind nulls the fields
 * and clears target, so a second call throws IllegalStateException.
 */
package com.obnonia.wealth.hq.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obnonia.wealth.R;
import com.obnonia.wealth.common.widget.ExpandGridView;
import com.obnonia.wealth.hq.widget.BelongPlateView;
import com.obnonia.wealth.hq.widget.MoneyFlowsView2;

public class StockDishFragment_ViewBinding implements Unbinder {
  private StockDishFragment target;

  @UiThread
  public StockDishFragment_ViewBinding(StockDishFragment target, View source) {
    this.target = target;

    target.mBelongPlateView = Utils.findRequiredViewAsType(source, R.id.belongPlateView, "field 'mBelongPlateView'", BelongPlateView.class);
    target.moneyFlowsView = Utils.findRequiredViewAsType(source, R.id.moneyFlowsView, "field 'moneyFlowsView'", MoneyFlowsView2.class);
    target.tvDishLabel = Utils.findRequiredViewAsType(source, R.id.tv_dish_label, "field 'tvDishLabel'", TextView.class);
    target.mGridView = Utils.findRequiredViewAsType(source, R.id.gridView, "field 'mGridView'", ExpandGridView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StockDishFragment target = this.target;
    // A null target means unbind already ran; throwing here stops the fields from being cleared
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBelongPlateView = null;
    target.moneyFlowsView = null;
    target.tvDishLabel = null;
    target.mGridView = null;
  }
}
