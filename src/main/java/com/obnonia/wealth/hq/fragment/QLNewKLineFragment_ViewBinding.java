/*
 * Binds the header, divider, chart and menu views of a QLNewKLineFragment and wires a click on the
 * stock header to showStockInfo. The constructor fails at once if any of the six ids is missing or
 * has the wrong type; unbind nulls every field and detaches the header listener through the
 * reference kept in stockHeadViewSource, so the fragment stops receiving clicks.
 */
package com.obnonia.wealth.hq.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obnonia.wealth.R;
import com.obnonia.wealth.common.widget.FSMenuView;
import com.obnonia.wealth.hq.widget.QLNewKLineLayout;
import com.obnonia.wealth.hq.widget.QlgStockHeadView;

public class QLNewKLineFragment_ViewBinding implements Unbinder {
  private QLNewKLineFragment target;

  private View stockHeadViewSource;

  @UiThread
  public QLNewKLineFragment_ViewBinding(final QLNewKLineFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.stockheadview, "field 'qlgStockHeadView' and method 'showStockInfo'");
    target.qlgStockHeadView = Utils.castView(view, R.id.stockheadview, "field 'qlgStockHeadView'", QlgStockHeadView.class);
    stockHeadViewSource = view;
    // DebouncingOnClickListener drops taps that come before an earlier one has been dispatched, so
    // showStockInfo does not run twice for a double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.showStockInfo();
      }
    });
    target.ivArrowShow = Utils.findRequiredViewAsType(source, R.id.iv_arrow_show, "field 'ivArrowShow'", ImageView.class);
    // Dividers are bound as plain View, so no type cast is checked for them.
    target.dividerLine = Utils.findRequiredView(source, R.id.divider_line, "field 'dividerLine'");
    target.mKLineLayout = Utils.findRequiredViewAsType(source, R.id.kLineLayout, "field 'mKLineLayout'", QLNewKLineLayout.class);
    target.divider = Utils.findRequiredView(source, R.id.divider, "field 'divider'");
    target.layout_fs = Utils.findRequiredViewAsType(source, R.id.layout_fs, "field 'layout_fs'", FSMenuView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    QLNewKLineFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.qlgStockHeadView = null;
    target.ivArrowShow = null;
    target.dividerLine = null;
    target.mKLineLayout = null;
    target.divider = null;
    target.layout_fs = null;

    stockHeadViewSource.setOnClickListener(null);
    stockHeadViewSource = null;
  }
}
