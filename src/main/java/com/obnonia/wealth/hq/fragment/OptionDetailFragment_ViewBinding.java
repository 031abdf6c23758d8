/*
 * Wires the views of an OptionDetailFragment from its inflated layout and later releases them. The
 * constructor finds four views by id and assigns them to the fragment's fields, throwing if any is
 * missing or has the wrong type, and unbind sets those same fields back to null.
 */
package com.obnonia.wealth.hq.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obnonia.wealth.R;

public class OptionDetailFragment_ViewBinding implements Unbinder {
  private OptionDetailFragment target;

  @UiThread
  public OptionDetailFragment_ViewBinding(OptionDetailFragment target, View source) {
    this.target = target;

    target.lvDetail = Utils.findRequiredViewAsType(source, R.id.lv_detail, "field 'lvDetail'", ListView.class);
    target.tvXl = Utils.findRequiredViewAsType(source, R.id.tv_xl, "field 'tvXl'", TextView.class);
    target.tvCangcha = Utils.findRequiredViewAsType(source, R.id.tv_cangcha, "field 'tvCangcha'", TextView.class);
    target.tvXz = Utils.findRequiredViewAsType(source, R.id.tv_xz, "field 'tvXz'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OptionDetailFragment target = this.target;
    // Unbinding twice throws, since the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lvDetail = null;
    target.tvXl = null;
    target.tvCangcha = null;
    target.tvXz = null;
  }
}
