/*
 * Butter Knife binding for MoneyFlowsView2: the constructor looks up the four text views and the
 * chart by ID and assigns them to the view's fields, and unbind sets them back to null.
 */
package com.obnonia.wealth.hq.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obnonia.wealth.R;

public class MoneyFlowsView2_ViewBinding implements Unbinder {
  private MoneyFlowsView2 target;

  @UiThread
  public MoneyFlowsView2_ViewBinding(MoneyFlowsView2 target) {
    // The view is its own lookup source because its init inflates the layout into itself.
    this(target, target);
  }

  @UiThread
  public MoneyFlowsView2_ViewBinding(MoneyFlowsView2 target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the ID is missing or the view has another type, naming the
    // field in the message.
    target.tvFlowLabel = Utils.findRequiredViewAsType(source, R.id.tv_flow_label, "field 'tvFlowLabel'", TextView.class);
    target.tvFlowIn = Utils.findRequiredViewAsType(source, R.id.tv_flow_in, "field 'tvFlowIn'", TextView.class);
    target.tvFlowOut = Utils.findRequiredViewAsType(source, R.id.tv_flow_out, "field 'tvFlowOut'", TextView.class);
    target.tvFlowDiff = Utils.findRequiredViewAsType(source, R.id.tv_flow_diff, "field 'tvFlowDiff'", TextView.class);
    target.chartView = Utils.findRequiredViewAsType(source, R.id.chartView, "field 'chartView'", MoneyFlowsChartsView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MoneyFlowsView2 target = this.target;
    // A second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvFlowLabel = null;
    target.tvFlowIn = null;
    target.tvFlowOut = null;
    target.tvFlowDiff = null;
    target.chartView = null;
  }
}
