/*
 * Wires the K-line fragment's views and click handlers from a view root. It assigns the fragment's
 * view fields and routes clicks to showStockInfo, switchMinutePeriod, switchUpIndic and
 * switchIndic. The clicked views are kept in fields so unbind can detach their listeners, null
 * every bound field, and refuse a second call.
 */
package com.obnonia.wealth.hq.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obnonia.wealth.R;
import com.obnonia.wealth.hq.widget.KLineLayout;
import com.obnonia.wealth.hq.widget.QlgStockHeadView;
import com.obnonia.wealth.hq.widget.QlgStockKCBHeadView;

/**
 * K线
 */
public class KLineFragment_ViewBinding implements Unbinder {
  private KLineFragment target;

  /**
   * Each view*** field holds a clickable view only so unbind can remove its listener later.
   */
  private View viewStockHeadView;

  private View viewKcbStockHeadView;

  private View viewKlineMinute;

  private View viewSwitchUpIndic;

  private View viewSwitchIndic;

  @UiThread
  public KLineFragment_ViewBinding(final KLineFragment target, View source) {
    this.target = target;

    View view;
    // The regular and the KCB head views both open the same stock info through showStockInfo.
    view = Utils.findRequiredView(source, R.id.stockheadview, "field 'qlgStockHeadView' and method 'showStockInfo'");
    target.qlgStockHeadView = Utils.castView(view, R.id.stockheadview, "field 'qlgStockHeadView'", QlgStockHeadView.class);
    viewStockHeadView = view;
    // DebouncingOnClickListener ignores further clicks until the current one has been handled, so
    // a fast double tap runs the action once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.showStockInfo();
      }
    });
    view = Utils.findRequiredView(source, R.id.stock_kcb_head_view, "field 'qlgKCBStockHeadView' and method 'showStockInfo'");
    target.qlgKCBStockHeadView = Utils.castView(view, R.id.stock_kcb_head_view, "field 'qlgKCBStockHeadView'", QlgStockKCBHeadView.class);
    viewKcbStockHeadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.showStockInfo();
      }
    });
    // findRequiredViewAsType throws if the id is missing from the layout or the view is of the
    // wrong type, so layout changes must keep these ids.
    target.ivArrowShow = Utils.findRequiredViewAsType(source, R.id.iv_arrow_show, "field 'ivArrowShow'", ImageView.class);
    target.dividerLine = Utils.findRequiredView(source, R.id.divider_line, "field 'dividerLine'");
    target.mKLineLayout = Utils.findRequiredViewAsType(source, R.id.kLineLayout, "field 'mKLineLayout'", KLineLayout.class);
    target.llBtm = Utils.findRequiredViewAsType(source, R.id.ll_btm, "field 'llBtm'", LinearLayout.class);
    target.tvKlineDay = Utils.findRequiredViewAsType(source, R.id.tv_kline_day, "field 'tvKlineDay'", TextView.class);
    target.tvKlineWeek = Utils.findRequiredViewAsType(source, R.id.tv_kline_week, "field 'tvKlineWeek'", TextView.class);
    target.tvKlineMonth = Utils.findRequiredViewAsType(source, R.id.tv_kline_month, "field 'tvKlineMonth'", TextView.class);
    // The minute-period label is both a bound field and a click target.
    view = Utils.findRequiredView(source, R.id.tv_kline_minute, "field 'tvKlineMinute' and method 'switchMinutePeriod'");
    target.tvKlineMinute = Utils.castView(view, R.id.tv_kline_minute, "field 'tvKlineMinute'", TextView.class);
    viewKlineMinute = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.switchMinutePeriod();
      }
    });
    target.tvUpIndicName = Utils.findRequiredViewAsType(source, R.id.tv_upIndicName, "field 'tvUpIndicName'", TextView.class);
    target.tvIndicName = Utils.findRequiredViewAsType(source, R.id.tv_indicName, "field 'tvIndicName'", TextView.class);
    target.llBtmPeroid = Utils.findRequiredViewAsType(source, R.id.ll_btm_peroid, "field 'llBtmPeroid'", LinearLayout.class);
    target.divider = Utils.findRequiredView(source, R.id.divider, "field 'divider'");
    // switchUpIndic and switchIndic are click targets only; no fragment field holds those views.
    view = Utils.findRequiredView(source, R.id.switchUpIndic, "method 'switchUpIndic'");
    viewSwitchUpIndic = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.switchUpIndic();
      }
    });
    view = Utils.findRequiredView(source, R.id.switchIndic, "method 'switchIndic'");
    viewSwitchIndic = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.switchIndic();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    KLineFragment target = this.target;
    // unbind runs once; a second call finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.qlgStockHeadView = null;
    target.qlgKCBStockHeadView = null;
    target.ivArrowShow = null;
    target.dividerLine = null;
    target.mKLineLayout = null;
    target.llBtm = null;
    target.tvKlineDay = null;
    target.tvKlineWeek = null;
    target.tvKlineMonth = null;
    target.tvKlineMinute = null;
    target.tvUpIndicName = null;
    target.tvIndicName = null;
    target.llBtmPeroid = null;
    target.divider = null;

    // Listeners are removed so the detached views no longer call into the fragment.
    viewStockHeadView.setOnClickListener(null);
    viewStockHeadView = null;
    viewKcbStockHeadView.setOnClickListener(null);
    viewKcbStockHeadView = null;
    viewKlineMinute.setOnClickListener(null);
    viewKlineMinute = null;
    viewSwitchUpIndic.setOnClickListener(null);
    viewSwitchUpIndic = null;
    viewSwitchIndic.setOnClickListener(null);
    viewSwitchIndic = null;
  }
}
