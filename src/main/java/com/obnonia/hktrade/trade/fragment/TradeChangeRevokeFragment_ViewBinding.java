/*
 * Binds the fragment's four view fields by id from the inflated layout when constructed, and
 * unbind sets them back to null. findRequiredView calls fail with the quoted field name if a view
 * is missing.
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

public class TradeChangeRevokeFragment_ViewBinding implements Unbinder {
  private TradeChangeRevokeFragment target;

  @UiThread
  public TradeChangeRevokeFragment_ViewBinding(TradeChangeRevokeFragment target, View source) {
    this.target = target;

    target.mHeadView = Utils.findRequiredViewAsType(source, R.id.head_view, "field 'mHeadView'", MyStickyHeadView.class);
    target.mHVListView = Utils.findRequiredViewAsType(source, R.id.list_view, "field 'mHVListView'", MyHVListView.class);
    target.queryEmptyView = Utils.findRequiredView(source, R.id.query_empty_ll, "field 'queryEmptyView'");
    target.queryEmptyImageView = Utils.findRequiredViewAsType(source, R.id.query_empty_iv, "field 'queryEmptyImageView'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TradeChangeRevokeFragment target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mHeadView = null;
    target.mHVListView = null;
    target.queryEmptyView = null;
    target.queryEmptyImageView = null;
  }
}
