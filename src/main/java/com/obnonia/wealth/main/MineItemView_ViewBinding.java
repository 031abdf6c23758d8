package com.obnonia.wealth.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obnonia.wealth.R;

/**
 * Binds the row's label and its right-hand text from ql_item_recyclerview_mine.
 */
public class MineItemView_ViewBinding implements Unbinder {
  private MineItemView target;

  @UiThread
  public MineItemView_ViewBinding(MineItemView target) {
    // The row inflates its layout into itself, so the target view is the lookup root.
    this(target, target);
  }

  @UiThread
  public MineItemView_ViewBinding(MineItemView target, View source) {
    this.target = target;

    target.tvLabel = Utils.findRequiredViewAsType(source, R.id.tv_label, "field 'tvLabel'", TextView.class);
    target.tvInfo = Utils.findRequiredViewAsType(source, R.id.tv_value, "field 'tvInfo'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MineItemView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvLabel = null;
    target.tvInfo = null;
  }
}
