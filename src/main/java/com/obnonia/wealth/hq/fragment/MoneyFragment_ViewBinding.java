/*
 * Connects MoneyFragment's @BindView fields to its layout. The constructor looks up each view by
 * id in source and casts it into the matching field. unbind clears the same six fields so the
 * fragment no longer holds the views.
 */
package com.obnonia.wealth.hq.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ScrollView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obnonia.wealth.R;
import com.obnonia.wealth.common.widget.ExpandGridView;
import com.obnonia.wealth.hq.widget.BelongPlateView;
import com.obnonia.wealth.hq.widget.HqPledgedView;
import com.obnonia.wealth.hq.widget.MoneyFlowsView2;

public class MoneyFragment_ViewBinding implements Unbinder {
  private MoneyFragment target;

  @UiThread
  public MoneyFragment_ViewBinding(MoneyFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is missing or the view has a different type; the
    // quoted text names the field in that error.
    target.mScroller = Utils.findRequiredViewAsType(source, R.id.id_stickynavlayout_innerscrollview, "field 'mScroller'", ScrollView.class);
    target.mBelongPlateView = Utils.findRequiredViewAsType(source, R.id.belongPlateView, "field 'mBelongPlateView'", BelongPlateView.class);
    target.moneyFlowsView = Utils.findRequiredViewAsType(source, R.id.moneyFlowsView, "field 'moneyFlowsView'", MoneyFlowsView2.class);
    target.mGridView = Utils.findRequiredViewAsType(source, R.id.gridView, "field 'mGridView'", ExpandGridView.class);
    target.kcbGridView = Utils.findRequiredViewAsType(source, R.id.kcbGridView, "field 'kcbGridView'", ExpandGridView.class);
    target.mPledgedView = Utils.findRequiredViewAsType(source, R.id.hpv_pledged_view, "field 'mPledgedView'", HqPledgedView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MoneyFragment target = this.target;
    // Clearing target first makes a second unbind throw instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mScroller = null;
    target.mBelongPlateView = null;
    target.moneyFlowsView = null;
    target.mGridView = null;
    target.kcbGridView = null;
    target.mPledgedView = null;
  }
}
