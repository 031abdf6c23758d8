/*
 * Resolves the five USStockDetailView child views by id into its fields and nulls them on unbind.
 * The single-argument constructor uses the view itself as the search root. A second unbind throws
 * IllegalStateException because target is already null.
 */
package com.obnonia.wealth.hq.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obnonia.wealth.R;
import com.obnonia.wealth.common.widget.autotv.AutofitTextView;

public class USStockDetailView_ViewBinding implements Unbinder {
  private USStockDetailView target;

  @UiThread
  public USStockDetailView_ViewBinding(USStockDetailView target) {
    this(target, target);
  }

  @UiThread
  public USStockDetailView_ViewBinding(USStockDetailView target, View source) {
    this.target = target;

    // The four quote fields must be AutofitTextView in the layout; any other view class under
    // these ids makes the typed lookup, and so the whole binding, fail.
    target.tvSellPrice = Utils.findRequiredViewAsType(source, R.id.tv_sell_price, "field 'tvSellPrice'", AutofitTextView.class);
    target.tvSellVol = Utils.findRequiredViewAsType(source, R.id.tv_sell_vol, "field 'tvSellVol'", AutofitTextView.class);
    target.tvBuyPrice = Utils.findRequiredViewAsType(source, R.id.tv_buy_price, "field 'tvBuyPrice'", AutofitTextView.class);
    target.tvBuyVol = Utils.findRequiredViewAsType(source, R.id.tv_buy_vol, "field 'tvBuyVol'", AutofitTextView.class);
    target.mListView = Utils.findRequiredViewAsType(source, R.id.listview, "field 'mListView'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    USStockDetailView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvSellPrice = null;
    target.tvSellVol = null;
    target.tvBuyPrice = null;
    target.tvBuyVol = null;
    target.mListView = null;
  }
}
