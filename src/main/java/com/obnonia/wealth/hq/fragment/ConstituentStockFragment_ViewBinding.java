/*
 * Binds ConstituentStockFragment's three header TextViews and its RecyclerView by id and routes
 * each header's clicks to its click method through debounced listeners. It keeps the header views
 * so that unbind can detach their listeners. unbind clears all bound fields and listeners and can
 * run only once.
 */
package com.obnonia.wealth.hq.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obnonia.wealth.R;

public class ConstituentStockFragment_ViewBinding implements Unbinder {
  private ConstituentStockFragment target;

  /**
   * Held only so unbind can remove the click listener from these views.
   */
  private View viewNowSort;

  private View viewZfSort;

  private View viewZdSort;

  @UiThread
  public ConstituentStockFragment_ViewBinding(final ConstituentStockFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails when the id is absent. castView then checks the view is a TextView
    // before it is stored in the field.
    view = Utils.findRequiredView(source, R.id.tv_now, "field 'tvNowSort' and method 'clickNowSort'");
    target.tvNowSort = Utils.castView(view, R.id.tv_now, "field 'tvNowSort'", TextView.class);
    viewNowSort = view;
    // The listener calls the fragment's click method, which changes the sort state and sends a
    // request.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickNowSort();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_zf, "field 'tvZfSort' and method 'clickZfSort'");
    target.tvZfSort = Utils.castView(view, R.id.tv_zf, "field 'tvZfSort'", TextView.class);
    viewZfSort = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickZfSort();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_zd, "field 'tvZdSort' and method 'clickZdSort'");
    target.tvZdSort = Utils.castView(view, R.id.tv_zd, "field 'tvZdSort'", TextView.class);
    viewZdSort = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickZdSort();
      }
    });
    // The list view is bound by type only; it has no click handler, so no reference is kept here.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.id_stickynavlayout_innerscrollview, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ConstituentStockFragment target = this.target;
    // A second unbind finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvNowSort = null;
    target.tvZfSort = null;
    target.tvZdSort = null;
    target.recyclerView = null;

    // Listeners are removed before the references are dropped, so a view that outlives the binding
    // can no longer call into the fragment.
    viewNowSort.setOnClickListener(null);
    viewNowSort = null;
    viewZfSort.setOnClickListener(null);
    viewZfSort = null;
    viewZdSort.setOnClickListener(null);
    viewZdSort = null;
  }
}
