/*
 * ButterKnife's binding for HKSpecialView. The constructor looks up each of the ten views by id
 * under the source view, casts it and stores it in the target's fields. unbind clears the target
 * reference and then nulls those same ten fields. It works once per binding object.
 */
package com.obnonia.wealth.hq.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obnonia.wealth.R;

public class HKSpecialView_ViewBinding implements Unbinder {
  private HKSpecialView target;

  @UiThread
  public HKSpecialView_ViewBinding(HKSpecialView target) {
    // Uses the view itself as the root for the id lookups, which matches ButterKnife.bind(this) in
    // HKSpecialView.init.
    this(target, target);
  }

  @UiThread
  public HKSpecialView_ViewBinding(HKSpecialView target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has the wrong type. The
    // quoted field name is used in that error message.
    target.tvLabel = Utils.findRequiredViewAsType(source, R.id.tv_label, "field 'tvLabel'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.tvRefPrice = Utils.findRequiredViewAsType(source, R.id.tv_refPrice, "field 'tvRefPrice'", TextView.class);
    target.tvLimitPirce = Utils.findRequiredViewAsType(source, R.id.tv_limitPirce, "field 'tvLimitPirce'", TextView.class);
    target.rl2 = Utils.findRequiredViewAsType(source, R.id.rl2, "field 'rl2'", RelativeLayout.class);
    target.tvBalPrice = Utils.findRequiredViewAsType(source, R.id.tv_balPrice, "field 'tvBalPrice'", TextView.class);
    target.tvBalVol = Utils.findRequiredViewAsType(source, R.id.tv_balVol, "field 'tvBalVol'", TextView.class);
    target.tvDirection = Utils.findRequiredViewAsType(source, R.id.tv_direction, "field 'tvDirection'", TextView.class);
    target.rl3 = Utils.findRequiredViewAsType(source, R.id.rl3, "field 'rl3'", RelativeLayout.class);
    target.rl1 = Utils.findRequiredViewAsType(source, R.id.rl1, "field 'rl1'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HKSpecialView target = this.target;
    // A second unbind on the same object throws rather than silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvLabel = null;
    target.tvTime = null;
    target.tvRefPrice = null;
    target.tvLimitPirce = null;
    target.rl2 = null;
    target.tvBalPrice = null;
    target.tvBalVol = null;
    target.tvDirection = null;
    target.rl3 = null;
    target.rl1 = null;
  }
}
