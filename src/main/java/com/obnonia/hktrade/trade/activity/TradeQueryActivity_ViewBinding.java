/*
 * Binds the views of a trade query screen into fields of TradeQueryActivity and sends clicks from
 * nine views to the activity's single onClick method, then undoes all of it in unbind. The
 * constructor finds each view by resource id under a source view and casts it where a typed field
 * is needed. Each clickable view is also kept in a private field here, so its listener can be
 * removed later. The binding must be built before unbind is called, and unbind works once: a
 * second call throws.
 */
package com.obnonia.hktrade.trade.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gallenor.hktrade.R;

public class TradeQueryActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind; null afterwards is how a repeated unbind is detected.
   */
  private TradeQueryActivity target;

  /**
   * This and the other View fields below keep each clickable view so unbind can detach its
   * listener; for the back, date, triangle, start and end views this is the only reference, since
   * the activity has no field for them.
   */
  private View tvMonthView;

  private View tvDayView;

  private View rlMarketView;

  private View backView;

  private View rlDateView;

  private View leftTriangleView;

  private View rightTriangleView;

  private View rlStartView;

  private View rlEndView;

  @UiThread
  public TradeQueryActivity_ViewBinding(TradeQueryActivity target) {
    // Uses the window's decor view as the lookup root, so ids are searched across the whole
    // activity layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TradeQueryActivity_ViewBinding(final TradeQueryActivity target, View source) {
    this.target = target;

    View view;
    target.llRoot = Utils.findRequiredViewAsType(source, R.id.ll_root, "field 'llRoot'", LinearLayout.class);
    target.llDayMonth = Utils.findRequiredViewAsType(source, R.id.ll_daymonth, "field 'llDayMonth'", LinearLayout.class);
    // The view is found untyped first and then cast, because the same object serves both as the
    // typed tvMonth field and as the view that gets the click listener; the text describes the
    // binding in the error raised if the id is absent.
    view = Utils.findRequiredView(source, R.id.tv_month, "field 'tvMonth' and method 'onClick'");
    target.tvMonth = Utils.castView(view, R.id.tv_month, "field 'tvMonth'", TextView.class);
    tvMonthView = view;
    // Every listener forwards the clicked view to the same onClick, so the activity must tell the
    // nine sources apart by the view it receives; the debouncing base class lets only one of
    // several rapid taps through.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_day, "field 'tvDay' and method 'onClick'");
    target.tvDay = Utils.castView(view, R.id.tv_day, "field 'tvDay'", TextView.class);
    tvDayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.rlTime1 = Utils.findRequiredViewAsType(source, R.id.rl_time1, "field 'rlTime1'", RelativeLayout.class);
    target.llTime2 = Utils.findRequiredViewAsType(source, R.id.ll_time2, "field 'llTime2'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.rl_market, "field 'rlMarket' and method 'onClick'");
    target.rlMarket = Utils.castView(view, R.id.rl_market, "field 'rlMarket'", RelativeLayout.class);
    rlMarketView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.ivMarket = Utils.findRequiredViewAsType(source, R.id.iv_market, "field 'ivMarket'", ImageView.class);
    target.tvMarket = Utils.findRequiredViewAsType(source, R.id.tv_market, "field 'tvMarket'", TextView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tvDate'", TextView.class);
    target.tvStart = Utils.findRequiredViewAsType(source, R.id.tv_start, "field 'tvStart'", TextView.class);
    target.tvEnd = Utils.findRequiredViewAsType(source, R.id.tv_end, "field 'tvEnd'", TextView.class);
    // Bound only for its click; nothing in the activity holds this view.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClick'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_date, "method 'onClick'");
    rlDateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.left_triangle, "method 'onClick'");
    leftTriangleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.right_triangle, "method 'onClick'");
    rightTriangleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_start, "method 'onClick'");
    rlStartView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_end, "method 'onClick'");
    rlEndView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    TradeQueryActivity target = this.target;
    // Refuses a second call instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are reset, so the binding is marked released even though the local
    // copy is still used below.
    this.target = null;

    // Dropping these references lets the views be released along with the layout, without waiting
    // on the activity.
    target.llRoot = null;
    target.llDayMonth = null;
    target.tvMonth = null;
    target.tvDay = null;
    target.rlTime1 = null;
    target.llTime2 = null;
    target.rlMarket = null;
    target.ivMarket = null;
    target.tvMarket = null;
    target.tvTitle = null;
    target.tvDate = null;
    target.tvStart = null;
    target.tvEnd = null;

    // Each listener holds the activity, so it is detached before the reference is dropped;
    // otherwise a view could still call onClick on an unbound activity.
    tvMonthView.setOnClickListener(null);
    tvMonthView = null;
    tvDayView.setOnClickListener(null);
    tvDayView = null;
    rlMarketView.setOnClickListener(null);
    rlMarketView = null;
    backView.setOnClickListener(null);
    backView = null;
    rlDateView.setOnClickListener(null);
    rlDateView = null;
    leftTriangleView.setOnClickListener(null);
    leftTriangleView = null;
    rightTriangleView.setOnClickListener(null);
    rightTriangleView = null;
    rlStartView.setOnClickListener(null);
    rlStartView = null;
    rlEndView.setOnClickListener(null);
    rlEndView = null;
  }
}
