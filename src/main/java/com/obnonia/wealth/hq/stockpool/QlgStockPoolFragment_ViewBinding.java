/*
 * Binds QlgStockPoolFragment's three header TextViews and its RecyclerView from a root view the
 * caller supplies, and makes each header tap call the matching sort method. Each header view is
 * looked up once and serves as both the field value and the click source. It is also kept here so
 * unbind can detach its listener.
 */
package com.obnonia.wealth.hq.stockpool;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obnonia.wealth.R;

public class QlgStockPoolFragment_ViewBinding implements Unbinder {
  private QlgStockPoolFragment target;

  private View tvFiledView;

  private View tvFiled2View;

  private View tvFiled3View;

  /**
   * The caller passes the fragment's root view as source, and every id below must be found in it.
   */
  @UiThread
  public QlgStockPoolFragment_ViewBinding(final QlgStockPoolFragment target, View source) {
    this.target = target;

    View view;
    // The lookup throws if the id is missing, and castView fails if the view is not a TextView.
    view = Utils.findRequiredView(source, R.id.tv_filed, "field 'tvFiled' and method 'clickNowSort'");
    target.tvFiled = Utils.castView(view, R.id.tv_filed, "field 'tvFiled'", TextView.class);
    tvFiledView = view;
    // Debounced, so a quick double tap does not advance the shared sort state twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickNowSort();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_filed2, "field 'tvFiled2' and method 'clickZfSort'");
    target.tvFiled2 = Utils.castView(view, R.id.tv_filed2, "field 'tvFiled2'", TextView.class);
    tvFiled2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickZfSort();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_filed3, "field 'tvFiled3' and method 'clickFiledSort'");
    target.tvFiled3 = Utils.castView(view, R.id.tv_filed3, "field 'tvFiled3'", TextView.class);
    tvFiled3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickFiledSort();
      }
    });
    // The list is bound last and has no click handler.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    QlgStockPoolFragment target = this.target;
    // Calling unbind twice throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvFiled = null;
    target.tvFiled2 = null;
    target.tvFiled3 = null;
    target.recyclerView = null;

    // Each listener holds the fragment, so removing it drops the view's reference to the fragment.
    tvFiledView.setOnClickListener(null);
    tvFiledView = null;
    tvFiled2View.setOnClickListener(null);
    tvFiled2View = null;
    tvFiled3View.setOnClickListener(null);
    tvFiled3View = null;
  }
}
