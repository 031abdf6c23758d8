/*
 * Binds the fragment's five injected views: the constructor looks each id up in source and assigns
 * it to the matching field, failing when a required view is absent. unbind nulls the same fields
 * and can run only once per binding.
 */
package com.obnonia.hktrade.trade.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obnonia.hktrade.widget.MyHVListView;
import com.obnonia.hktrade.widget.MyStickyHeadView;
import com.gallenor.hktrade.R;

public class TradeTodayOrderFrgment_ViewBinding implements Unbinder {
  private TradeTodayOrderFrgment target;

  @UiThread
  public TradeTodayOrderFrgment_ViewBinding(TradeTodayOrderFrgment target, View source) {
    this.target = target;

    target.mStickyHeadView = Utils.findRequiredViewAsType(source, R.id.StickyHeadView, "field 'mStickyHeadView'", MyStickyHeadView.class);
    target.mHVListView = Utils.findRequiredViewAsType(source, R.id.id_stickynavlayout_innerscrollview, "field 'mHVListView'", MyHVListView.class);
    target.info = Utils.findRequiredViewAsType(source, R.id.info, "field 'info'", TextView.class);
    target.queryEmptyView = Utils.findRequiredView(source, R.id.query_empty_ll, "field 'queryEmptyView'");
    target.queryEmptyImageView = Utils.findRequiredViewAsType(source, R.id.query_empty_iv, "field 'queryEmptyImageView'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TradeTodayOrderFrgment target = this.target;
    // Nulling target first makes a second unbind throw instead of clearing fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Releases view references so the fragment holds no views after its layout is gone.
    target.mStickyHeadView = null;
    target.mHVListView = null;
    target.info = null;
    target.queryEmptyView = null;
    target.queryEmptyImageView = null;
  }
}
