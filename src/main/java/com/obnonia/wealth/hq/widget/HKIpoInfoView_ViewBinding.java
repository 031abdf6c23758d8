/*
 * Binds the tvIpoDetail field of HKIpoInfoView by finding the required TextView in a source view,
 * and unbind clears it. A second unbind throws instead of passing silently.
 */
package com.obnonia.wealth.hq.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obnonia.wealth.R;

public class HKIpoInfoView_ViewBinding implements Unbinder {
  private HKIpoInfoView target;

  @UiThread
  public HKIpoInfoView_ViewBinding(HKIpoInfoView target) {
    // Uses the target itself as the root in which views are searched.
    this(target, target);
  }

  @UiThread
  public HKIpoInfoView_ViewBinding(HKIpoInfoView target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is missing or is not a TextView, so the layout
    // must contain it.
    target.tvIpoDetail = Utils.findRequiredViewAsType(source, R.id.tv_ipo_detail, "field 'tvIpoDetail'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HKIpoInfoView target = this.target;
    // A cleared target marks the bindings as released, so a repeated unbind is rejected here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvIpoDetail = null;
  }
}
