/*
 * Binds the four view fields of TradeQueryFragment from its inflated layout and clears them again
 * on unbind. The constructor looks up each view by id and type and fails when one is missing.
 * Unbind then nulls the fields so the fragment stops holding the views.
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
import com.gallenor.hktrade.R;

public class TradeQueryFragment_ViewBinding implements Unbinder {
  private TradeQueryFragment target;

  @UiThread
  public TradeQueryFragment_ViewBinding(TradeQueryFragment target, View source) {
    this.target = target;

    target.mStickyHeadView = Utils.findRequiredViewAsType(source, R.id.StickyHeadView, "field 'mStickyHeadView'", MyStickyHeadView.class);
    target.mHVListView = Utils.findRequiredViewAsType(source, R.id.id_stickynavlayout_innerscrollview, "field 'mHVListView'", MyHVListView.class);
    target.queryEmptyView = Utils.findRequiredView(source, R.id.query_empty_ll, "field 'queryEmptyView'");
    target.queryEmptyImageView = Utils.findRequiredViewAsType(source, R.id.query_empty_iv, "field 'queryEmptyImageView'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TradeQueryFragment target = this.target;
    // A second unbind throws, because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mStickyHeadView = null;
    target.mHVListView = null;
    target.queryEmptyView = null;
    target.queryEmptyImageView = null;
  }
}
