/*
 * Connects TrendSelfLayout's four annotated fields to child views of the inflated layout by id.
 * unbind sets them to null again, and a second call throws IllegalStateException because target is
 * already null.
 */
package com.obnonia.wealth.hq.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obnonia.wealth.R;

public class TrendSelfLayout_ViewBinding implements Unbinder {
  private TrendSelfLayout target;

  @UiThread
  public TrendSelfLayout_ViewBinding(TrendSelfLayout target) {
    // Uses the layout itself as the search root, because TrendSelfLayout inflates its children
    // into itself.
    this(target, target);
  }

  @UiThread
  public TrendSelfLayout_ViewBinding(TrendSelfLayout target, View source) {
    this.target = target;

    target.tvTime1 = Utils.findRequiredViewAsType(source, R.id.tv_time1, "field 'tvTime1'", TextView.class);
    target.tvTime2 = Utils.findRequiredViewAsType(source, R.id.tv_time2, "field 'tvTime2'", TextView.class);
    target.tvTime3 = Utils.findRequiredViewAsType(source, R.id.tv_time3, "field 'tvTime3'", TextView.class);
    target.mTrendUpView = Utils.findRequiredViewAsType(source, R.id.trendUpView, "field 'mTrendUpView'", TrendUpView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TrendSelfLayout target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTime1 = null;
    target.tvTime2 = null;
    target.tvTime3 = null;
    target.mTrendUpView = null;
  }
}
