/*
 * Connects QLTrendKLineLandActivity's annotated fields to views in its layout and routes clicks on
 * the title row and close button to selectStock and ClickClose. Every lookup is a required one, so
 * a missing id or wrong view type throws while the views are being bound. unbind reverses all of
 * it: it nulls the fields and listeners, and it refuses to run twice.
 */
package com.obnonia.wealth.hq.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obnonia.wealth.R;
import com.obnonia.wealth.hq.widget.ChartLandControlBar;

public class QLTrendKLineLandActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; null afterwards means the bindings are gone.
   */
  private QLTrendKLineLandActivity target;

  private View rlTitleView;

  private View tvCloseView;

  @UiThread
  public QLTrendKLineLandActivity_ViewBinding(QLTrendKLineLandActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public QLTrendKLineLandActivity_ViewBinding(final QLTrendKLineLandActivity target, View source) {
    this.target = target;

    target.tv_zqmc = Utils.findRequiredViewAsType(source, R.id.tv_zqmc, "field 'tv_zqmc'", TextView.class);
    target.tv_zqdm = Utils.findRequiredViewAsType(source, R.id.tv_zqdm, "field 'tv_zqdm'", TextView.class);
    target.lvDivider = Utils.findRequiredView(source, R.id.lvDivider, "field 'lvDivider'");
    target.lv_code = Utils.findRequiredViewAsType(source, R.id.lv_code, "field 'lv_code'", ListView.class);
    target.lvDivider2 = Utils.findRequiredView(source, R.id.lvDivider2, "field 'lvDivider2'");
    target.mChartLandControlBar = Utils.findRequiredViewAsType(source, R.id.radiogroupview, "field 'mChartLandControlBar'", ChartLandControlBar.class);
    // The description string only goes into the error raised when the view is missing.
    rlTitleView = Utils.findRequiredView(source, R.id.rl_title, "method 'selectStock'");
    // DebouncingOnClickListener drops a click that arrives right after another, so a quick double
    // tap on the title doesn't toggle the dropdown twice.
    rlTitleView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectStock();
      }
    });
    tvCloseView = Utils.findRequiredView(source, R.id.tv_close, "method 'ClickClose'");
    tvCloseView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ClickClose();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    QLTrendKLineLandActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_zqmc = null;
    target.tv_zqdm = null;
    target.lvDivider = null;
    target.lv_code = null;
    target.lvDivider2 = null;
    target.mChartLandControlBar = null;

    // Listeners are removed so the views stop referring to the activity after unbinding.
    rlTitleView.setOnClickListener(null);
    rlTitleView = null;
    tvCloseView.setOnClickListener(null);
    tvCloseView = null;
  }
}
