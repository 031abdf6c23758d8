/*
 * Wires the fragment's mScrollView field to the view with id id_stickynavlayout_innerscrollview
 * when binding. unbind clears both that field and the stored target.
 */
package com.obnonia.wealth.hq.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obnonia.wealth.R;
import com.obnonia.wealth.hq.widget.MyScrollView;

public class HKBrokerInfoFragment_ViewBinding implements Unbinder {
  private HKBrokerInfoFragment target;

  @UiThread
  public HKBrokerInfoFragment_ViewBinding(HKBrokerInfoFragment target, View source) {
    this.target = target;

    target.mScrollView = Utils.findRequiredViewAsType(source, R.id.id_stickynavlayout_innerscrollview, "field 'mScrollView'", MyScrollView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HKBrokerInfoFragment target = this.target;
    // Calling unbind a second time throws, because the target has already been set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mScrollView = null;
  }
}
