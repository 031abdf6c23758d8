/*
 * Looks up the ll_group container in the inflated layout and stores it in Index2Fragment.llGroup,
 * the parent of every index group view; unbind clears that field again.
 */
package com.obnonia.wealth.hq.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obnonia.wealth.R;

public class Index2Fragment_ViewBinding implements Unbinder {
  private Index2Fragment target;

  @UiThread
  public Index2Fragment_ViewBinding(Index2Fragment target, View source) {
    this.target = target;

    target.llGroup = Utils.findRequiredViewAsType(source, R.id.ll_group, "field 'llGroup'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    Index2Fragment target = this.target;
    // Unbinding is one-time: target is nulled first, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llGroup = null;
  }
}
