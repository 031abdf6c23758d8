/*
 * Binds IndexGridFragment.llGroup to the ll_group view of the given root. unbind clears the field,
 * and calling unbind a second time throws IllegalStateException.
 */
package com.obnonia.wealth.hq.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obnonia.wealth.R;

public class IndexGridFragment_ViewBinding implements Unbinder {
  private IndexGridFragment target;

  @UiThread
  public IndexGridFragment_ViewBinding(IndexGridFragment target, View source) {
    this.target = target;

    target.llGroup = Utils.findRequiredViewAsType(source, R.id.ll_group, "field 'llGroup'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    IndexGridFragment target = this.target;
    // A null target means unbind already ran.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llGroup = null;
  }
}
