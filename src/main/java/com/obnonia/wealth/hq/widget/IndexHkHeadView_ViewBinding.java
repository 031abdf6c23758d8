/*
 * Binds IndexHkHeadView's three layout views for ButterKnife.bind: the constructor finds each
 * required view by id in source, checks its type and assigns the field, and unbind clears them
 * again.
 */
package com.obnonia.wealth.hq.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obnonia.wealth.R;

public class IndexHkHeadView_ViewBinding implements Unbinder {
  private IndexHkHeadView target;

  @UiThread
  public IndexHkHeadView_ViewBinding(IndexHkHeadView target) {
    // Uses the view itself as the root to search.
    this(target, target);
  }

  @UiThread
  public IndexHkHeadView_ViewBinding(IndexHkHeadView target, View source) {
    this.target = target;

    // Fails if an id is missing or has another type, naming the field in the message.
    target.stockItemView = Utils.findRequiredViewAsType(source, R.id.stockItemView, "field 'stockItemView'", StockItemView.class);
    target.stockItemView2 = Utils.findRequiredViewAsType(source, R.id.stockItemView2, "field 'stockItemView2'", StockItemView.class);
    target.llGroup = Utils.findRequiredViewAsType(source, R.id.ll_group, "field 'llGroup'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    IndexHkHeadView target = this.target;
    // A second unbind fails fast instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.stockItemView = null;
    target.stockItemView2 = null;
    target.llGroup = null;
  }
}
