/*
 * Looks up the hvScrollView view in the inflated layout and stores it in
 * HqListFragment.mHvScrollView; unbind clears that field again.
 */
package com.obnonia.wealth.hq.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obnonia.wealth.R;
import com.obnonia.wealth.common.widget.HVScrollView;

public class HqListFragment_ViewBinding implements Unbinder {
  private HqListFragment target;

  @UiThread
  public HqListFragment_ViewBinding(HqListFragment target, View source) {
    this.target = target;

    target.mHvScrollView = Utils.findRequiredViewAsType(source, R.id.hvScrollView, "field 'mHvScrollView'", HVScrollView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HqListFragment target = this.target;
    // Unbinding is one-time: target is nulled first, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mHvScrollView = null;
  }
}
