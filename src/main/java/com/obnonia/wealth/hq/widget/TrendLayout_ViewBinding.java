/*
 * Connects TrendLayout's annotated fields to the child views of the inflated layout by id, and
 * sends clicks on the landscape button to SwitchLand through a DebouncingOnClickListener. unbind
 * sets every field to null and removes the click listener. Calling unbind a second time throws.
 */
package com.obnonia.wealth.hq.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obnonia.wealth.R;

public class TrendLayout_ViewBinding implements Unbinder {
  private TrendLayout target;

  private View ivSwitchLandView;

  @UiThread
  public TrendLayout_ViewBinding(TrendLayout target) {
    // Uses the layout itself as the search root, which works because TrendLayout inflates its
    // children into itself.
    this(target, target);
  }

  @UiThread
  public TrendLayout_ViewBinding(final TrendLayout target, View source) {
    this.target = target;

    View view;
    target.tvTime1 = Utils.findRequiredViewAsType(source, R.id.tv_time1, "field 'tvTime1'", TextView.class);
    target.tvTime2 = Utils.findRequiredViewAsType(source, R.id.tv_time2, "field 'tvTime2'", TextView.class);
    target.tvTime3 = Utils.findRequiredViewAsType(source, R.id.tv_time3, "field 'tvTime3'", TextView.class);
    target.mTrendUpView = Utils.findRequiredViewAsType(source, R.id.trendUpView, "field 'mTrendUpView'", TrendUpView.class);
    target.mTrendDownView = Utils.findRequiredViewAsType(source, R.id.trendDownView, "field 'mTrendDownView'", TrendDownView.class);
    target.tvLabel = Utils.findRequiredViewAsType(source, R.id.tv_label, "field 'tvLabel'", TextView.class);
    target.tvMax = Utils.findRequiredViewAsType(source, R.id.tv_max, "field 'tvMax'", TextView.class);
    // The button is first found as a plain View so that the same reference can be kept in
    // ivSwitchLandView and its listener removed in unbind.
    view = Utils.findRequiredView(source, R.id.iv_switch_land, "field 'ivSwitchLand' and method 'SwitchLand'");
    target.ivSwitchLand = Utils.castView(view, R.id.iv_switch_land, "field 'ivSwitchLand'", ImageView.class);
    ivSwitchLandView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.SwitchLand();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    TrendLayout target = this.target;
    // A null target means unbind has already run, so a repeated call fails here instead of later.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTime1 = null;
    target.tvTime2 = null;
    target.tvTime3 = null;
    target.mTrendUpView = null;
    target.mTrendDownView = null;
    target.tvLabel = null;
    target.tvMax = null;
    target.ivSwitchLand = null;

    // Removing the listener ends the path from the view back to the layout's SwitchLand.
    ivSwitchLandView.setOnClickListener(null);
    ivSwitchLandView = null;
  }
}
