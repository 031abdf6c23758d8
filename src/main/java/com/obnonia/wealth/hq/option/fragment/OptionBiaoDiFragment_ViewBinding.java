/*
 * Binds the views of an OptionBiaoDiFragment into its fields and hooks two click handlers, then
 * undoes both in unbind. The constructor looks up each required id under source, casts it to the
 * field's type and stores it on target. The back view and the group view are also kept here so
 * that unbind can detach their listeners. unbind is meant to be called once after construction,
 * and a second call throws.
 */
package com.obnonia.wealth.hq.option.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obnonia.wealth.R;
import com.obnonia.wealth.hq.widget.OptionHeaderIndex;

public class OptionBiaoDiFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a repeated unbind is detected.
   */
  private OptionBiaoDiFragment target;

  /**
   * Kept only so unbind can remove the click listener it set.
   */
  private View backView;
  private View expandView;

  @UiThread
  public OptionBiaoDiFragment_ViewBinding(final OptionBiaoDiFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with an exception naming this field and method if iv_back is absent
    // from source.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'mIvBack' and method 'clickBack'");
    target.mIvBack = Utils.castView(view, R.id.iv_back, "field 'mIvBack'", ImageView.class);
    backView = view;
    // DebouncingOnClickListener drops rapid repeat clicks, so a burst of taps on the back icon
    // calls clickBack once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickBack();
      }
    });
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.layout_header_index = Utils.findRequiredViewAsType(source, R.id.layout_header_index, "field 'layout_header_index'", OptionHeaderIndex.class);
    target.lv_qqbd = Utils.findRequiredViewAsType(source, R.id.lv_qqbd, "field 'lv_qqbd'", ListView.class);
    // rl_group is both a bound field and the click target for clickExpand.
    view = Utils.findRequiredView(source, R.id.rl_group, "field 'rl_group' and method 'clickExpand'");
    target.rl_group = Utils.castView(view, R.id.rl_group, "field 'rl_group'", RelativeLayout.class);
    expandView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickExpand();
      }
    });
    target.iv_expend = Utils.findRequiredViewAsType(source, R.id.iv_expand, "field 'iv_expend'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OptionBiaoDiFragment target = this.target;
    // The target is read into a local and cleared before the fields are nulled, so a second call
    // throws instead of nulling again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvBack = null;
    target.mTvTitle = null;
    target.layout_header_index = null;
    target.lv_qqbd = null;
    target.rl_group = null;
    target.iv_expend = null;

    // Removing the listeners stops the views holding the anonymous classes that refer to target.
    backView.setOnClickListener(null);
    backView = null;
    expandView.setOnClickListener(null);
    expandView = null;
  }
}
