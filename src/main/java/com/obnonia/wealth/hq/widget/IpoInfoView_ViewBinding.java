/*
 * Binds IpoInfoView's tvIpoDetail field to the tv_ipo_detail view inside a source view, and clears
 * the binding on unbind.
 */
package com.obnonia.wealth.hq.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obnonia.wealth.R;

public class IpoInfoView_ViewBinding implements Unbinder {
  private IpoInfoView target;

  @UiThread
  public IpoInfoView_ViewBinding(IpoInfoView target) {
    // The view acts as its own source, so the lookup searches its inflated children.
    this(target, target);
  }

  @UiThread
  public IpoInfoView_ViewBinding(IpoInfoView target, View source) {
    this.target = target;

    // Fails if the view is missing or is not a TextView, naming the field in the message.
    target.tvIpoDetail = Utils.findRequiredViewAsType(source, R.id.tv_ipo_detail, "field 'tvIpoDetail'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    IpoInfoView target = this.target;
    // Clearing twice is rejected rather than ignored.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvIpoDetail = null;
  }
}
