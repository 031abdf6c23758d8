/*
 * Binds QlgStockPoolActivity's views to its fields by resource id and wires three views' clicks to
 * its clickBack, clickHushen and clickHk methods. The constructor finds every view first and then
 * attaches the listeners. unbind later undoes both steps on the same target. The three clickable
 * views are kept in fields only so unbind can detach their listeners.
 */
package com.obnonia.wealth.hq.stockpool;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obnonia.wealth.R;
import com.obnonia.wealth.hq.widget.StockSubIndicator;
import com.gallenor.base.widget.ViewPagerFixed;

public class QlgStockPoolActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields are filled; unbind sets it to null, which marks the bindings as
   * cleared.
   */
  private QlgStockPoolActivity target;

  private View clickBackView;

  private View clickHushenView;

  private View clickHkView;

  /**
   * Uses the window's decor view as the search root, so any view in the whole activity layout can
   * be found.
   */
  @UiThread
  public QlgStockPoolActivity_ViewBinding(QlgStockPoolActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each lookup fails if its id is missing from source, and typed lookups also fail if the view is
   * of another class, so a layout change shows up here rather than as a null field later.
   */
  @UiThread
  public QlgStockPoolActivity_ViewBinding(final QlgStockPoolActivity target, View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvHushen = Utils.findRequiredViewAsType(source, R.id.tv_hushen, "field 'tvHushen'", TextView.class);
    target.lineHushen = Utils.findRequiredView(source, R.id.line_hushen, "field 'lineHushen'");
    target.tvHk = Utils.findRequiredViewAsType(source, R.id.tv_hk, "field 'tvHk'", TextView.class);
    target.lineHk = Utils.findRequiredView(source, R.id.line_hk, "field 'lineHk'");
    target.mIndicator = Utils.findRequiredViewAsType(source, R.id.subIndicator, "field 'mIndicator'", StockSubIndicator.class);
    target.rlQrMenu = Utils.findRequiredViewAsType(source, R.id.rl_qrmenu, "field 'rlQrMenu'", RelativeLayout.class);
    target.mIndicator2 = Utils.findRequiredViewAsType(source, R.id.subIndicator2, "field 'mIndicator2'", StockSubIndicator.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewPager'", ViewPagerFixed.class);
    // The back, Hushen and HK views are found only for their clicks and are not stored on the
    // activity; each listener is debounced, so a rapid second tap does not call the target again.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'clickBack'");
    clickBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickBack();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_hushen, "method 'clickHushen'");
    clickHushenView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickHushen();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_hk, "method 'clickHk'");
    clickHkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickHk();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    QlgStockPoolActivity target = this.target;
    // A second unbind throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing these lets the views be released even if the activity object lives on.
    target.tvTitle = null;
    target.tvHushen = null;
    target.lineHushen = null;
    target.tvHk = null;
    target.lineHk = null;
    target.mIndicator = null;
    target.rlQrMenu = null;
    target.mIndicator2 = null;
    target.tvTime = null;
    target.viewPager = null;

    // Each listener holds the target, so it is removed before the reference is dropped.
    clickBackView.setOnClickListener(null);
    clickBackView = null;
    clickHushenView.setOnClickListener(null);
    clickHushenView = null;
    clickHkView.setOnClickListener(null);
    clickHkView = null;
  }
}
