/*
 * Binds the broker-choice fragment's title bar, account row, list and content container to its
 * fields and sends back-button taps to its onClick. unbind clears those fields and the one
 * listener, and may be called only once.
 */
package com.obnonia.hktrade.trade.login.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gallenor.hktrade.R;

/**
 * Binds TradeQsChooseFragment's views from ql_fragment_trade_chooseqs; iv_back also pops the
 * fragment through onClick.
 */
public class TradeQsChooseFragment_ViewBinding implements Unbinder {
  private TradeQsChooseFragment target;

  private View ivBackView;

  /**
   * Searches only within source; every id below must be present there with the expected type, or
   * binding throws naming the field.
   */
  @UiThread
  public TradeQsChooseFragment_ViewBinding(final TradeQsChooseFragment target, View source) {
    this.target = target;

    View view;
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    // The field mIvSearch holds the view with id iv_setting; the description string names the
    // field, not the id.
    target.mIvSearch = Utils.findRequiredViewAsType(source, R.id.iv_setting, "field 'mIvSearch'", ImageView.class);
    target.rlAccount = Utils.findRequiredViewAsType(source, R.id.rl_account, "field 'rlAccount'", RelativeLayout.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'mIvBack' and method 'onClick'");
    target.mIvBack = Utils.castView(view, R.id.iv_back, "field 'mIvBack'", ImageView.class);
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.llContent = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'llContent'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // target is cleared first, so a second unbind throws instead of touching views already
    // released.
    TradeQsChooseFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvTitle = null;
    target.mIvSearch = null;
    target.rlAccount = null;
    target.name = null;
    target.mIvBack = null;
    target.mRecyclerView = null;
    target.llContent = null;

    // Only iv_back carries a listener, so it is the only view this binding keeps and the only one
    // detached here.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
  }
}
