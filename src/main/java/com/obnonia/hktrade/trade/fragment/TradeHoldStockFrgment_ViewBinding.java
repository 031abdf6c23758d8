/*
 * Connects TradeHoldStockFrgment's table, list, info text and empty-state views to views found by
 * id in the inflated layout, and releases them again. The constructor throws through Utils if any
 * required id is missing or has the wrong type. unbind nulls every field and works only once.
 */
package com.obnonia.hktrade.trade.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obnonia.hktrade.widget.MyHVListView;
import com.obnonia.hktrade.widget.MyStickyHeadView;
import com.obnonia.hktrade.widget.autotv.AutofitTextView;
import com.gallenor.hktrade.R;

public class TradeHoldStockFrgment_ViewBinding implements Unbinder {
  private TradeHoldStockFrgment target;

  @UiThread
  public TradeHoldStockFrgment_ViewBinding(TradeHoldStockFrgment target, View source) {
    this.target = target;

    target.mStickyHeadView = Utils.findRequiredViewAsType(source, R.id.StickyHeadView, "field 'mStickyHeadView'", MyStickyHeadView.class);
    target.mHVListView = Utils.findRequiredViewAsType(source, R.id.id_stickynavlayout_innerscrollview, "field 'mHVListView'", MyHVListView.class);
    target.info = Utils.findRequiredViewAsType(source, R.id.info, "field 'info'", AutofitTextView.class);
    // queryEmptyView is looked up as a plain View, so only its presence is checked, not its type.
    target.queryEmptyView = Utils.findRequiredView(source, R.id.query_empty_ll, "field 'queryEmptyView'");
    target.queryEmptyImageView = Utils.findRequiredViewAsType(source, R.id.query_empty_iv, "field 'queryEmptyImageView'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TradeHoldStockFrgment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so a second unbind fails the null check above with
    // IllegalStateException.
    this.target = null;

    target.mStickyHeadView = null;
    target.mHVListView = null;
    target.info = null;
    target.queryEmptyView = null;
    target.queryEmptyImageView = null;
  }
}
