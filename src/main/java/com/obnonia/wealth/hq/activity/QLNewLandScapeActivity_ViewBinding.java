/*
 * Connects QLNewLandScapeActivity's view fields to views under a root and wires their clicks to
 * the activity's handlers, then undoes both in unbind. The one-argument constructor uses the
 * activity window's decor view as that root. Every lookup goes through Utils.findRequiredView or
 * findRequiredViewAsType, which fails with the quoted description when a view is absent or has the
 * wrong type. Each clickable view is also kept in one of the view2131… fields so that unbind can
 * detach its listener. unbind can run only once per instance: a second call throws
 * IllegalStateException.
 */
package com.obnonia.wealth.hq.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obnonia.wealth.R;
import com.obnonia.wealth.common.widget.LandScreenMenuView;
import com.obnonia.wealth.hq.widget.ChartLandControlBar;
import com.obnonia.wealth.hq.widget.GzDetailView;
import com.obnonia.wealth.hq.widget.QLNewKLineLandLayout;
import com.obnonia.wealth.hq.widget.QlgStockHeadView;
import com.obnonia.wealth.hq.widget.StockFiveDetailView;
import com.obnonia.wealth.hq.widget.StockTenDetailView;
import com.obnonia.wealth.hq.widget.TrendLandLayout;
import com.obnonia.wealth.hq.widget.USStockDetailView;

public class QLNewLandScapeActivity_ViewBinding implements Unbinder {
  /**
   * Kept until unbind; setting it to null is what marks the bindings as already cleared.
   */
  private QLNewLandScapeActivity target;

  /**
   * This and the next four fields hold the views that received click listeners, each used only by
   * unbind to remove that listener again.
   */
  private View view2131493372;

  private View view2131493306;

  private View view2131493616;

  private View view2131493313;

  private View view2131493457;

  @UiThread
  public QLNewLandScapeActivity_ViewBinding(QLNewLandScapeActivity target) {
    // Convenience path for activities: binds against the whole window content rather than a
    // caller-supplied root.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public QLNewLandScapeActivity_ViewBinding(final QLNewLandScapeActivity target, View source) {
    this.target = target;

    View view;
    // This view fills qlgStockHeadView and forwards its clicks to onClick with the tapped view.
    // tv_target and rl_title share that handler, so onClick must tell its sources apart by the
    // view it gets.
    view = Utils.findRequiredView(source, R.id.stockheadview, "field 'qlgStockHeadView' and method 'onClick'");
    target.qlgStockHeadView = Utils.castView(view, R.id.stockheadview, "field 'qlgStockHeadView'", QlgStockHeadView.class);
    view2131493372 = view;
    // DebouncingOnClickListener filters repeated taps before calling doClick, so rapid taps do not
    // run the handler several times.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mStockFiveDetailView = Utils.findRequiredViewAsType(source, R.id.stockfivdetailview, "field 'mStockFiveDetailView'", StockFiveDetailView.class);
    target.mStockTenDetailView = Utils.findRequiredViewAsType(source, R.id.stockTenDetailview, "field 'mStockTenDetailView'", StockTenDetailView.class);
    target.mUSStockDetailView = Utils.findRequiredViewAsType(source, R.id.usStockDetailView, "field 'mUSStockDetailView'", USStockDetailView.class);
    target.mGzStockDetailView = Utils.findRequiredViewAsType(source, R.id.gzStockDetailView, "field 'mGzStockDetailView'", GzDetailView.class);
    target.tv_zqmc = Utils.findRequiredViewAsType(source, R.id.tv_zqmc, "field 'tv_zqmc'", TextView.class);
    target.tv_zqdm = Utils.findRequiredViewAsType(source, R.id.tv_zqdm, "field 'tv_zqdm'", TextView.class);
    // rl_more calls switchIndicMore with no argument, unlike the views routed to onClick.
    view = Utils.findRequiredView(source, R.id.rl_more, "field 'rl_more' and method 'switchIndicMore'");
    target.rl_more = Utils.castView(view, R.id.rl_more, "field 'rl_more'", RelativeLayout.class);
    view2131493306 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.switchIndicMore();
      }
    });
    // line_more is bound as a plain View, so no type check or cast is applied.
    target.line_more = Utils.findRequiredView(source, R.id.line_more, "field 'line_more'");
    // The field name differs from its layout id: tv_more is found under R.id.tv_period_more.
    target.tv_more = Utils.findRequiredViewAsType(source, R.id.tv_period_more, "field 'tv_more'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_target, "field 'tv_target' and method 'onClick'");
    target.tv_target = Utils.castView(view, R.id.tv_target, "field 'tv_target'", TextView.class);
    view2131493616 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mTrendLandLayout = Utils.findRequiredViewAsType(source, R.id.trendLandLayout, "field 'mTrendLandLayout'", TrendLandLayout.class);
    target.ll_trendView = Utils.findRequiredViewAsType(source, R.id.ll_trendView, "field 'll_trendView'", LinearLayout.class);
    target.lvDivider = Utils.findRequiredView(source, R.id.lvDivider, "field 'lvDivider'");
    target.lv_code = Utils.findRequiredViewAsType(source, R.id.lv_code, "field 'lv_code'", ListView.class);
    target.lvDivider2 = Utils.findRequiredView(source, R.id.lvDivider2, "field 'lvDivider2'");
    // Also named differently from its id: layout_index comes from R.id.layout_index_land, and
    // mChartLandControlBar just below comes from R.id.radiogroupview.
    target.layout_index = Utils.findRequiredViewAsType(source, R.id.layout_index_land, "field 'layout_index'", RelativeLayout.class);
    target.llTarget = Utils.findRequiredViewAsType(source, R.id.ll_target, "field 'llTarget'", LandScreenMenuView.class);
    target.mChartLandControlBar = Utils.findRequiredViewAsType(source, R.id.radiogroupview, "field 'mChartLandControlBar'", ChartLandControlBar.class);
    target.mkLineLandLayout = Utils.findRequiredViewAsType(source, R.id.klineLandLayout, "field 'mkLineLandLayout'", QLNewKLineLandLayout.class);
    target.tv_red = Utils.findRequiredViewAsType(source, R.id.tv_red, "field 'tv_red'", TextView.class);
    // rl_title gets no field on the activity; it is looked up only to attach the shared onClick
    // handler.
    view = Utils.findRequiredView(source, R.id.rl_title, "method 'onClick'");
    view2131493313 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // tv_close likewise has no field and calls ClickClose, whose capitalised name must match the
    // activity's method exactly.
    view = Utils.findRequiredView(source, R.id.tv_close, "method 'ClickClose'");
    view2131493457 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ClickClose();
      }
    });
  }

  /**
   * Marked CallSuper so any subclass that overrides unbind must still run this clearing.
   */
  @Override
  @CallSuper
  public void unbind() {
    QLNewLandScapeActivity target = this.target;
    // Reading target into a local first lets the null check reject a second unbind before anything
    // is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the activity's fields drops its references to the views that were bound.
    target.qlgStockHeadView = null;
    target.mStockFiveDetailView = null;
    target.mStockTenDetailView = null;
    target.mUSStockDetailView = null;
    target.mGzStockDetailView = null;
    target.tv_zqmc = null;
    target.tv_zqdm = null;
    target.rl_more = null;
    target.line_more = null;
    target.tv_more = null;
    target.tv_target = null;
    target.mTrendLandLayout = null;
    target.ll_trendView = null;
    target.lvDivider = null;
    target.lv_code = null;
    target.lvDivider2 = null;
    target.layout_index = null;
    target.llTarget = null;
    target.mChartLandControlBar = null;
    target.mkLineLandLayout = null;
    target.tv_red = null;

    // Listeners are detached after the fields are cleared, so the stored views no longer call back
    // into the activity; each view field is then dropped.
    view2131493372.setOnClickListener(null);
    view2131493372 = null;
    view2131493306.setOnClickListener(null);
    view2131493306 = null;
    view2131493616.setOnClickListener(null);
    view2131493616 = null;
    view2131493313.setOnClickListener(null);
    view2131493313 = null;
    view2131493457.setOnClickListener(null);
    view2131493457 = null;
  }
}
