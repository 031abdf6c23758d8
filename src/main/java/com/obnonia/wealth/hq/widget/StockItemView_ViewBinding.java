/*
 * Assigns StockItemView's four TextView fields from a source view by id, and unbind sets them back
 * to null.
 */
package com.obnonia.wealth.hq.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obnonia.wealth.R;

public class StockItemView_ViewBinding implements Unbinder {
  private StockItemView target;

  @UiThread
  public StockItemView_ViewBinding(StockItemView target) {
    // Uses the target view itself as the root to search.
    this(target, target);
  }

  @UiThread
  public StockItemView_ViewBinding(StockItemView target, View source) {
    this.target = target;

    // Each lookup throws with the quoted field name if the id is missing or the view is not a
    // TextView.
    target.tvZqmc = Utils.findRequiredViewAsType(source, R.id.tv_zqmc, "field 'tvZqmc'", TextView.class);
    target.tvNow = Utils.findRequiredViewAsType(source, R.id.tv_now, "field 'tvNow'", TextView.class);
    target.tvZd = Utils.findRequiredViewAsType(source, R.id.tv_zd, "field 'tvZd'", TextView.class);
    target.tvFd = Utils.findRequiredViewAsType(source, R.id.tv_fd, "field 'tvFd'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StockItemView target = this.target;
    // A second unbind throws, because the first clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvZqmc = null;
    target.tvNow = null;
    target.tvZd = null;
    target.tvFd = null;
  }
}
