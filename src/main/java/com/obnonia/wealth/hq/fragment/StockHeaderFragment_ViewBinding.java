/*
 * Fills StockHeaderFragment's llHeader field from the inflated layout by resource id. unbind nulls
 * it and throws IllegalStateException if called a second time.
 */
package com.obnonia.wealth.hq.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obnonia.wealth.R;

public class StockHeaderFragment_ViewBinding implements Unbinder {
  private StockHeaderFragment target;

  @UiThread
  public StockHeaderFragment_ViewBinding(StockHeaderFragment target, View source) {
    this.target = target;

    target.llHeader = Utils.findRequiredViewAsType(source, R.id.ll_header, "field 'llHeader'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StockHeaderFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llHeader = null;
  }
}
