/*
 * Binds five TextView fields of TrendLandLayout by view id and releases them again. The
 * constructors look each view up in source, which is the layout itself when only the target is
 * given, and assign it to the matching field. unbind nulls those fields and refuses a second call.
 */
package com.obnonia.wealth.hq.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obnonia.wealth.R;

public class TrendLandLayout_ViewBinding implements Unbinder {
  private TrendLandLayout target;

  @UiThread
  public TrendLandLayout_ViewBinding(TrendLandLayout target) {
    // Uses the layout itself as the view to search.
    this(target, target);
  }

  @UiThread
  public TrendLandLayout_ViewBinding(TrendLandLayout target, View source) {
    this.target = target;

    target.tvTime1 = Utils.findRequiredViewAsType(source, R.id.tv_time1, "field 'tvTime1'", TextView.class);
    target.tvTime2 = Utils.findRequiredViewAsType(source, R.id.tv_time2, "field 'tvTime2'", TextView.class);
    target.tvTime3 = Utils.findRequiredViewAsType(source, R.id.tv_time3, "field 'tvTime3'", TextView.class);
    target.tvMax = Utils.findRequiredViewAsType(source, R.id.tv_max, "field 'tvMax'", TextView.class);
    target.mTvHkDelay = Utils.findRequiredViewAsType(source, R.id.tvHkDelay, "field 'mTvHkDelay'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TrendLandLayout target = this.target;
    // The target is set to null on the first unbind, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTime1 = null;
    target.tvTime2 = null;
    target.tvTime3 = null;
    target.tvMax = null;
    target.mTvHkDelay = null;
  }
}
