/*
 * Connects QLLandScapeActivity's landscape chart screen to its layout. The constructor finds each
 * required view by id in the source root, casts it and stores it in the activity's field. Ten
 * views get debounced click listeners that call activity methods, and both stock head views call
 * popStockDetailDialog. Each clicked view is also kept in a field here, so unbind can null the 25
 * activity fields and then remove those ten listeners. The title bar and close view are bound only
 * for clicks.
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
import com.obnonia.wealth.hq.widget.ChartLandControlBar;
import com.obnonia.wealth.hq.widget.GzDetailView;
import com.obnonia.wealth.hq.widget.KLineLandLayout;
import com.obnonia.wealth.hq.widget.QlgStockHeadView;
import com.obnonia.wealth.hq.widget.QlgStockKCBHeadView;
import com.obnonia.wealth.hq.widget.StockFiveDetailView;
import com.obnonia.wealth.hq.widget.StockTenDetailView;
import com.obnonia.wealth.hq.widget.TrendLandLayout;
import com.obnonia.wealth.hq.widget.USStockDetailView;

public class QLLandScapeActivity_ViewBinding implements Unbinder {
  /**
   * Activity being bound; unbind sets it to null, which also marks the binding as cleared.
   */
  private QLLandScapeActivity target;

  /**
   * Each view field in this class holds a view that got a click listener, so unbind can detach it.
   * The rl_title and tv_close views are held only here, because the activity has no field for
   * them.
   */
  private View viewStockHead;

  private View viewStockKcbHead;

  private View viewRlMore;

  private View viewTvTarget;

  private View viewBtnCq;

  private View viewBtnQfq;

  private View viewBtnMa;

  private View viewBtnBoll;

  private View viewRlTitle;

  private View viewTvClose;

  @UiThread
  public QLLandScapeActivity_ViewBinding(QLLandScapeActivity target) {
    // The decor view is the search root, so the activity's content view must already be set; a
    // missing id makes the Utils lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public QLLandScapeActivity_ViewBinding(final QLLandScapeActivity target, View source) {
    this.target = target;

    View view;
    // The description strings name the field and method; Utils puts them in the exception it
    // throws when the id is absent or the view has the wrong type.
    view = Utils.findRequiredView(source, R.id.stockheadview, "field 'qlgStockHeadView' and method 'popStockDetailDialog'");
    target.qlgStockHeadView = Utils.castView(view, R.id.stockheadview, "field 'qlgStockHeadView'", QlgStockHeadView.class);
    viewStockHead = view;
    // DebouncingOnClickListener drops a click that arrives while an earlier debounced click is
    // still being handled in the same pass of the main thread.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.popStockDetailDialog();
      }
    });
    // The KCB head view is a second head view with the same handler, so a tap on either one opens
    // the same dialog.
    view = Utils.findRequiredView(source, R.id.stock_kcb_head_view, "field 'qlgStockKCBHeadView' and method 'popStockDetailDialog'");
    target.qlgStockKCBHeadView = Utils.castView(view, R.id.stock_kcb_head_view, "field 'qlgStockKCBHeadView'", QlgStockKCBHeadView.class);
    viewStockKcbHead = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.popStockDetailDialog();
      }
    });
    // The detail, name and code views are only stored; they get no listeners.
    target.mStockFiveDetailView = Utils.findRequiredViewAsType(source, R.id.stockfivdetailview, "field 'mStockFiveDetailView'", StockFiveDetailView.class);
    target.mStockTenDetailView = Utils.findRequiredViewAsType(source, R.id.stockTenDetailview, "field 'mStockTenDetailView'", StockTenDetailView.class);
    target.mUSStockDetailView = Utils.findRequiredViewAsType(source, R.id.usStockDetailView, "field 'mUSStockDetailView'", USStockDetailView.class);
    target.mGzStockDetailView = Utils.findRequiredViewAsType(source, R.id.gzStockDetailView, "field 'mGzStockDetailView'", GzDetailView.class);
    target.tv_zqmc = Utils.findRequiredViewAsType(source, R.id.tv_zqmc, "field 'tv_zqmc'", TextView.class);
    target.tv_zqdm = Utils.findRequiredViewAsType(source, R.id.tv_zqdm, "field 'tv_zqdm'", TextView.class);
    // The "more" period row opens clickMorePeroid; line_more and tv_more below belong to the same
    // row but are only stored.
    view = Utils.findRequiredView(source, R.id.rl_more, "field 'rl_more' and method 'clickMorePeroid'");
    target.rl_more = Utils.castView(view, R.id.rl_more, "field 'rl_more'", RelativeLayout.class);
    viewRlMore = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickMorePeroid();
      }
    });
    // Views bound as plain View, such as line_more and the two dividers, skip the cast step.
    target.line_more = Utils.findRequiredView(source, R.id.line_more, "field 'line_more'");
    target.tv_more = Utils.findRequiredViewAsType(source, R.id.tv_period_more, "field 'tv_more'", TextView.class);
    // The target label calls clickSwtichIndex.
    view = Utils.findRequiredView(source, R.id.tv_target, "field 'tv_target' and method 'clickSwtichIndex'");
    target.tv_target = Utils.castView(view, R.id.tv_target, "field 'tv_target'", TextView.class);
    viewTvTarget = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickSwtichIndex();
      }
    });
    target.mTrendLandLayout = Utils.findRequiredViewAsType(source, R.id.trendLandLayout, "field 'mTrendLandLayout'", TrendLandLayout.class);
    target.ll_trendView = Utils.findRequiredViewAsType(source, R.id.ll_trendView, "field 'll_trendView'", LinearLayout.class);
    target.lvDivider = Utils.findRequiredView(source, R.id.lvDivider, "field 'lvDivider'");
    target.lv_code = Utils.findRequiredViewAsType(source, R.id.lv_code, "field 'lv_code'", ListView.class);
    target.lvDivider2 = Utils.findRequiredView(source, R.id.lvDivider2, "field 'lvDivider2'");
    target.llTarget = Utils.findRequiredViewAsType(source, R.id.ll_target, "field 'llTarget'", LinearLayout.class);
    target.lv_target = Utils.findRequiredViewAsType(source, R.id.lv_target, "field 'lv_target'", ListView.class);
    // Each of the four chart option buttons calls its own activity method: selectCq, selectQfq,
    // selectMA and selectBOLL.
    view = Utils.findRequiredView(source, R.id.btn_cq, "field 'btnCq' and method 'selectCq'");
    target.btnCq = Utils.castView(view, R.id.btn_cq, "field 'btnCq'", TextView.class);
    viewBtnCq = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.selectCq();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_qfq, "field 'btnQfq' and method 'selectQfq'");
    target.btnQfq = Utils.castView(view, R.id.btn_qfq, "field 'btnQfq'", TextView.class);
    viewBtnQfq = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.selectQfq();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_ma, "field 'btnMa' and method 'selectMA'");
    target.btnMa = Utils.castView(view, R.id.btn_ma, "field 'btnMa'", TextView.class);
    viewBtnMa = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.selectMA();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_boll, "field 'btnBoll' and method 'selectBOLL'");
    target.btnBoll = Utils.castView(view, R.id.btn_boll, "field 'btnBoll'", TextView.class);
    viewBtnBoll = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.selectBOLL();
      }
    });
    // The control bar and K-line layout are stored without listeners.
    target.mChartLandControlBar = Utils.findRequiredViewAsType(source, R.id.radiogroupview, "field 'mChartLandControlBar'", ChartLandControlBar.class);
    target.mkLineLandLayout = Utils.findRequiredViewAsType(source, R.id.klineLandLayout, "field 'mkLineLandLayout'", KLineLandLayout.class);
    // The description names only a method, since no activity field receives this view.
    view = Utils.findRequiredView(source, R.id.rl_title, "method 'clickSwitchCode'");
    viewRlTitle = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickSwitchCode();
      }
    });
    // tv_close calls ClickClose and, like rl_title, is kept only in this class.
    view = Utils.findRequiredView(source, R.id.tv_close, "method 'ClickClose'");
    viewTvClose = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.ClickClose();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    QLLandScapeActivity target = this.target;
    // A second unbind throws here, because target was nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the activity's fields stops it holding on to views after unbinding.
    target.qlgStockHeadView = null;
    target.qlgStockKCBHeadView = null;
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
    target.llTarget = null;
    target.lv_target = null;
    target.btnCq = null;
    target.btnQfq = null;
    target.btnMa = null;
    target.btnBoll = null;
    target.mChartLandControlBar = null;
    target.mkLineLandLayout = null;

    // Removing each listener drops the anonymous listener's reference to the activity, and nulling
    // the field releases the view.
    viewStockHead.setOnClickListener(null);
    viewStockHead = null;
    viewStockKcbHead.setOnClickListener(null);
    viewStockKcbHead = null;
    viewRlMore.setOnClickListener(null);
    viewRlMore = null;
    viewTvTarget.setOnClickListener(null);
    viewTvTarget = null;
    viewBtnCq.setOnClickListener(null);
    viewBtnCq = null;
    viewBtnQfq.setOnClickListener(null);
    viewBtnQfq = null;
    viewBtnMa.setOnClickListener(null);
    viewBtnMa = null;
    viewBtnBoll.setOnClickListener(null);
    viewBtnBoll = null;
    viewRlTitle.setOnClickListener(null);
    viewRlTitle = null;
    viewTvClose.setOnClickListener(null);
    viewTvClose = null;
  }
}
