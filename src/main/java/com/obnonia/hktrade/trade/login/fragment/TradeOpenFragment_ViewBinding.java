/*
 * Binds the title text and settings icon of TradeOpenFragment's layout into its fields and clears
 * them again in unbind. It wires no listeners, so unbinding only nulls the two fields, and a
 * second unbind throws.
 */
package com.obnonia.hktrade.trade.login.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gallenor.hktrade.R;

public class TradeOpenFragment_ViewBinding implements Unbinder {
  private TradeOpenFragment target;

  @UiThread
  public TradeOpenFragment_ViewBinding(TradeOpenFragment target, View source) {
    // Kept only so unbind can reach the fragment's fields and detect a repeated call.
    this.target = target;

    // Both ids must exist in the source view, or findRequiredViewAsType throws, naming the field
    // in its message.
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mSetting = Utils.findRequiredViewAsType(source, R.id.iv_setting, "field 'mSetting'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is copied to a local and the field cleared first, so a repeated call hits the
    // exception below.
    TradeOpenFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvTitle = null;
    target.mSetting = null;
  }
}
