/*
 * Binds QLHKStockListActivity's annotated fields and click methods to views under a root view.
 * Back and search are both stored in fields and given click listeners that call clickBack and
 * clickSearch. Title and scroll view are only looked up and cast. unbind clears all four fields
 * and both listeners once, and a second call throws.
 */
package com.obnonia.wealth.hq.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obnonia.wealth.R;
import com.obnonia.wealth.common.widget.HVScrollView;

public class QLHKStockListActivity_ViewBinding implements Unbinder {
  private QLHKStockListActivity target;

  private View ivBackView;
  private View ivSearchView;

  @UiThread
  public QLHKStockListActivity_ViewBinding(QLHKStockListActivity target) {
    // The decor view is the root, so ids anywhere in the activity's window layout can be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public QLHKStockListActivity_ViewBinding(final QLHKStockListActivity target, View source) {
    this.target = target;

    View view;
    // The description names the field and method bound to iv_back; findRequiredView reports it if
    // that id is missing.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'mIvBack' and method 'clickBack'");
    target.mIvBack = Utils.castView(view, R.id.iv_back, "field 'mIvBack'", ImageView.class);
    ivBackView = view;
    // The debouncing listener lets a rapid double tap call clickBack only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickBack();
      }
    });
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    // HVScrollView is cast directly from the layout, so the layout must declare that widget type
    // for this id.
    target.mHvScrollView = Utils.findRequiredViewAsType(source, R.id.hvScrollView, "field 'mHvScrollView'", HVScrollView.class);
    view = Utils.findRequiredView(source, R.id.iv_search, "field 'mIvSearch' and method 'clickSearch'");
    target.mIvSearch = Utils.castView(view, R.id.iv_search, "field 'mIvSearch'", ImageView.class);
    // The view is kept so unbind can detach its listener.
    ivSearchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickSearch();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    QLHKStockListActivity target = this.target;
    // Clearing target before the fields makes any later unbind call fail here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvBack = null;
    target.mTvTitle = null;
    target.mHvScrollView = null;
    target.mIvSearch = null;

    // Detaching the listeners stops the views from holding the activity through the anonymous
    // listeners after unbind.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    ivSearchView.setOnClickListener(null);
    ivSearchView = null;
  }
}
