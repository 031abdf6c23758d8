/*
 * Binds BuySellQueueFragment's six view fields to views found in the given root by id. It fails
 * fast if any of them is missing. unbind clears those fields so the fragment no longer holds the
 * view tree, and it can run only once per binding.
 */
package com.obnonia.wealth.hq.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obnonia.wealth.R;

public class BuySellQueueFragment_ViewBinding implements Unbinder {
  private BuySellQueueFragment target;

  @UiThread
  public BuySellQueueFragment_ViewBinding(BuySellQueueFragment target, View source) {
    this.target = target;

    target.mGvSell = Utils.findRequiredViewAsType(source, R.id.gvSell, "field 'mGvSell'", GridView.class);
    target.mGvBuy = Utils.findRequiredViewAsType(source, R.id.gvBuy, "field 'mGvBuy'", GridView.class);
    target.mTvSellHand = Utils.findRequiredViewAsType(source, R.id.tv_sell_hand, "field 'mTvSellHand'", TextView.class);
    target.mTvSellUnit = Utils.findRequiredViewAsType(source, R.id.tv_sell_unit, "field 'mTvSellUnit'", TextView.class);
    target.mTvBuyHand = Utils.findRequiredViewAsType(source, R.id.tv_buy_hand, "field 'mTvBuyHand'", TextView.class);
    target.mTvBuyUnit = Utils.findRequiredViewAsType(source, R.id.tv_buy_unit, "field 'mTvBuyUnit'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BuySellQueueFragment target = this.target;
    // A second unbind call finds target null and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field releases the views; the fragment must not touch them after this.
    target.mGvSell = null;
    target.mGvBuy = null;
    target.mTvSellHand = null;
    target.mTvSellUnit = null;
    target.mTvBuyHand = null;
    target.mTvBuyUnit = null;
  }
}
