/*
 * Wires the USSpecialView TextView fields to their views by id and clears them again on unbind.
 * The one-argument constructor searches the view itself. unbind may run only once, because a
 * second call finds target null and throws IllegalStateException.
 */
package com.obnonia.wealth.hq.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obnonia.wealth.R;

public class USSpecialView_ViewBinding implements Unbinder {
  private USSpecialView target;

  @UiThread
  public USSpecialView_ViewBinding(USSpecialView target) {
    this(target, target);
  }

  @UiThread
  public USSpecialView_ViewBinding(USSpecialView target, View source) {
    this.target = target;

    // Each lookup is required: a missing id or a view of another type makes the binding fail here
    // rather than leaving a null field.
    target.mTvState = Utils.findRequiredViewAsType(source, R.id.tv_state, "field 'mTvState'", TextView.class);
    target.mTvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'mTvPrice'", TextView.class);
    target.mTvFd = Utils.findRequiredViewAsType(source, R.id.tv_fd, "field 'mTvFd'", TextView.class);
    target.mTvFdPrecent = Utils.findRequiredViewAsType(source, R.id.tv_fd_precent, "field 'mTvFdPrecent'", TextView.class);
    target.mTvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'mTvTime'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    USSpecialView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvState = null;
    target.mTvPrice = null;
    target.mTvFd = null;
    target.mTvFdPrecent = null;
    target.mTvTime = null;
  }
}
