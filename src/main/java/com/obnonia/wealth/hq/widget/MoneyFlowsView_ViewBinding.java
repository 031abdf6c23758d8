/*
 * Connects a MoneyFlowsView's label, inflow, outflow and difference text fields and its chart
 * field to views found by resource id under a source view, and clears those fields again on
 * unbind. Construction fails through Butter Knife's required-view lookup if any id is missing or
 * has the wrong type. Unbind may run once per binding.
 */
package com.obnonia.wealth.hq.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obnonia.wealth.R;

public class MoneyFlowsView_ViewBinding implements Unbinder {
    private MoneyFlowsView target;

    @UiThread
    public MoneyFlowsView_ViewBinding(MoneyFlowsView target) {
        // Uses the target itself as the lookup root, so all five views must be inside the
        // MoneyFlowsView's own hierarchy.
        this(target, target);
    }

    @UiThread
    public MoneyFlowsView_ViewBinding(MoneyFlowsView target, View source) {
        this.target = target;

        target.tvFlowLabel = Utils.findRequiredViewAsType(source, R.id.tv_flow_label, "field 'tvFlowLabel'", TextView.class);
        target.tvFlowIn = Utils.findRequiredViewAsType(source, R.id.tv_flow_in, "field 'tvFlowIn'", TextView.class);
        target.tvFlowOut = Utils.findRequiredViewAsType(source, R.id.tv_flow_out, "field 'tvFlowOut'", TextView.class);
        target.tvFlowDiff = Utils.findRequiredViewAsType(source, R.id.tv_flow_diff, "field 'tvFlowDiff'", TextView.class);
        target.chartView = Utils.findRequiredViewAsType(source, R.id.chartView, "field 'chartView'", MoneyFlowsChartsView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MoneyFlowsView target = this.target;
        // A null target means unbind already ran, so a repeated call fails loudly instead of
        // passing silently.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvFlowLabel = null;
        target.tvFlowIn = null;
        target.tvFlowOut = null;
        target.tvFlowDiff = null;
        target.chartView = null;
    }
}
