/*
 * Binds IPOExtensiveFragment's list, empty-state view and empty-state image by id from the given
 * root view, and fails with a message naming the field if an id is missing. unbind sets those
 * fields back to null and drops its reference to the fragment.
 */
package com.obnonia.hktrade.trade.ipo;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gallenor.hktrade.R;

public class IPOExtensiveFragment_ViewBinding implements Unbinder {
  private IPOExtensiveFragment target;

  @UiThread
  public IPOExtensiveFragment_ViewBinding(IPOExtensiveFragment target, View source) {
    this.target = target;

    target.listview = Utils.findRequiredViewAsType(source, R.id.listview, "field 'listview'", RecyclerView.class);
    target.queryEmptyView = Utils.findRequiredView(source, R.id.query_empty_ll, "field 'queryEmptyView'");
    target.queryEmptyImageView = Utils.findRequiredViewAsType(source, R.id.query_empty_iv, "field 'queryEmptyImageView'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    IPOExtensiveFragment target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listview = null;
    target.queryEmptyView = null;
    target.queryEmptyImageView = null;
  }
}
