/*
 * Binds the three view fields of TradeMainFragment from the inflated layout and clears them on
 * unbind; the lookups are required, so a missing or wrongly typed view fails at bind time.
 */
package com.obnonia.wealth.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obnonia.wealth.R;

public class TradeMainFragment_ViewBinding implements Unbinder {
  private TradeMainFragment target;

  @UiThread
  public TradeMainFragment_ViewBinding(TradeMainFragment target, View source) {
    this.target = target;

    target.llTitle = Utils.findRequiredViewAsType(source, R.id.ll_title, "field 'llTitle'", LinearLayout.class);
    target.llTitleRe = Utils.findRequiredViewAsType(source, R.id.ll_title_re, "field 'llTitleRe'", RelativeLayout.class);
    target.ivReflashMoney = Utils.findRequiredViewAsType(source, R.id.reflash_money, "field 'ivReflashMoney'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TradeMainFragment target = this.target;
    // target is nulled on the first unbind, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llTitle = null;
    target.llTitleRe = null;
    target.ivReflashMoney = null;
  }
}
