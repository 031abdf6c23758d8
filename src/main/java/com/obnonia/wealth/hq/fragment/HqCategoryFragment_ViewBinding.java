/*
 * Ties HqCategoryFragment's recyclerView field to the view found under the given root, then
 * releases it on unbind; the target reference is the binding's only state.
 */
package com.obnonia.wealth.hq.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obnonia.wealth.R;

/**
 * Binds recyclerView from R.id.recyclerView in ql_fragment_hq_category and throws if it is
 * absent. unbind may run only once.
 */
public class HqCategoryFragment_ViewBinding implements Unbinder {
  private HqCategoryFragment target;

  @UiThread
  public HqCategoryFragment_ViewBinding(HqCategoryFragment target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    HqCategoryFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the field means a second unbind finds null and throws, instead of
    // touching the fragment again.
    this.target = null;

    target.recyclerView = null;
  }
}
