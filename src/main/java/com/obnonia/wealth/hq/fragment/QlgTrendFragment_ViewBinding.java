/*
 * Wires the views of QlgTrendFragment's layout into the fragment's fields and attaches its click
 * handlers, following ButterKnife's Unbinder contract. The constructor looks up each required view
 * by resource id in the source view, casts it to the field's type and assigns it to the target.
 * For clickable views it also keeps a private reference and installs a DebouncingOnClickListener
 * that forwards to a fragment method. unbind() reverses this: it nulls every field it set on the
 * fragment, then clears and drops each listener it installed. The constructor runs once on the UI
 * thread before the fragment reads its views, and unbind() may run only once after that.
 */
package com.obnonia.wealth.hq.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obnonia.wealth.R;
import com.obnonia.wealth.common.widget.StickyNavLayoutViewpager;
import com.obnonia.wealth.hq.widget.StockSubIndicator;
import com.obnonia.wealth.hq.widget.TrendLayout;
import com.obnonia.wealth.hq.widget.USSpecialView;
import com.gallenor.base.widget.ViewPagerFixed;

public class QlgTrendFragment_ViewBinding implements Unbinder {
  /**
   * Fragment that receives the views; it becomes null in unbind(), which is how a second unbind()
   * call is detected.
   */
  private QlgTrendFragment target;

  /**
   * Views that got a click listener, kept here so unbind() can still remove each listener after
   * the fragment's own fields are nulled; the four trade-control views have no field on the
   * fragment, so these are the only references to them.
   */
  private View hkDelayClickView;
  private View indexClickView;
  private View orderClickView;
  private View warningClickView;
  private View flBuyClickView;
  private View flSellClickView;
  private View countDownClickView;
  private View countUpClickView;

  /**
   * Every lookup below is required. If an id is missing from source, or a view is not of the
   * expected class, ButterKnife throws an IllegalStateException whose message includes the quoted
   * description. A layout change that drops or retypes a view therefore fails here, not later
   * through a null field.
   */
  @UiThread
  public QlgTrendFragment_ViewBinding(final QlgTrendFragment target, View source) {
    this.target = target;

    // Reused for each view that needs both a field and a listener: it is looked up untyped, cast
    // for the fragment's field, and kept untyped for the listener.
    View view;
    target.snLayout = Utils.findRequiredViewAsType(source, R.id.snLayout, "field 'snLayout'", StickyNavLayoutViewpager.class);
    target.usSpecialView = Utils.findRequiredViewAsType(source, R.id.usspecialview, "field 'usSpecialView'", USSpecialView.class);
    target.llHeader = Utils.findRequiredViewAsType(source, R.id.ll_header, "field 'llHeader'", LinearLayout.class);
    target.dividerLine = Utils.findRequiredView(source, R.id.divider_line, "field 'dividerLine'");
    target.mTvPopAvarage = Utils.findRequiredViewAsType(source, R.id.tv_pop_avarage, "field 'mTvPopAvarage'", TextView.class);
    target.mTvPopPrice = Utils.findRequiredViewAsType(source, R.id.tv_pop_price, "field 'mTvPopPrice'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tvHkDelay, "field 'mTvHkDelay' and method 'showDelayDiglog'");
    target.mTvHkDelay = Utils.castView(view, R.id.tvHkDelay, "field 'mTvHkDelay'", TextView.class);
    hkDelayClickView = view;
    // The anonymous listener captures the final target, so this view keeps the fragment reachable
    // until unbind() removes it. DebouncingOnClickListener drops clicks that arrive before its
    // reset runs on the main thread, so a fast double tap calls showDelayDiglog once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.showDelayDiglog();
      }
    });
    target.mTvGZinfo = Utils.findRequiredViewAsType(source, R.id.tvGZInfo, "field 'mTvGZinfo'", TextView.class);
    target.mTrendLayout = Utils.findRequiredViewAsType(source, R.id.mTrendLayout, "field 'mTrendLayout'", TrendLayout.class);
    target.mIndicator = Utils.findRequiredViewAsType(source, R.id.subIndicator, "field 'mIndicator'", StockSubIndicator.class);
    target.flGear = Utils.findRequiredViewAsType(source, R.id.fl_gear, "field 'flGear'", FrameLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.id_stickynavlayout_viewpager, "field 'viewPager'", ViewPagerFixed.class);
    view = Utils.findRequiredView(source, R.id.btnIndex, "field 'btnIndex' and method 'showIndexTrend'");
    target.btnIndex = Utils.castView(view, R.id.btnIndex, "field 'btnIndex'", LinearLayout.class);
    indexClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.showIndexTrend();
      }
    });
    target.tvIndexName = Utils.findRequiredViewAsType(source, R.id.tvIndexName, "field 'tvIndexName'", TextView.class);
    target.tvIndexNow = Utils.findRequiredViewAsType(source, R.id.tvIndexNow, "field 'tvIndexNow'", TextView.class);
    target.mTvAddSelf = Utils.findRequiredViewAsType(source, R.id.addSelf, "field 'mTvAddSelf'", TextView.class);
    // Order() and StockWarning() take no arguments, so the clicked view is not passed on to them,
    // unlike the trade controls further down.
    view = Utils.findRequiredView(source, R.id.btnOrder, "field 'btnOrder' and method 'Order'");
    target.btnOrder = Utils.castView(view, R.id.btnOrder, "field 'btnOrder'", FrameLayout.class);
    orderClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.Order();
      }
    });
    view = Utils.findRequiredView(source, R.id.btnWarning, "field 'btnWarning' and method 'StockWarning'");
    target.btnWarning = Utils.castView(view, R.id.btnWarning, "field 'btnWarning'", FrameLayout.class);
    warningClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.StockWarning();
      }
    });
    target.tvWarning = Utils.findRequiredViewAsType(source, R.id.tv_warn_text, "field 'tvWarning'", TextView.class);
    target.tvOrder = Utils.findRequiredViewAsType(source, R.id.tv_order, "field 'tvOrder'", TextView.class);
    target.layoutOption = Utils.findRequiredViewAsType(source, R.id.layout_option, "field 'layoutOption'", RelativeLayout.class);
    target.tvStatusone = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'tvStatusone'", TextView.class);
    target.tvStatustwo = Utils.findRequiredViewAsType(source, R.id.tv_status3, "field 'tvStatustwo'", TextView.class);
    target.btmbarTrade = Utils.findRequiredViewAsType(source, R.id.btmbar_trade, "field 'btmbarTrade'", FrameLayout.class);
    target.text_buyprice = Utils.findRequiredViewAsType(source, R.id.text_buyprice, "field 'text_buyprice'", TextView.class);
    target.text_sellprice = Utils.findRequiredViewAsType(source, R.id.text_sellprice, "field 'text_sellprice'", TextView.class);
    target.text_buycount = Utils.findRequiredViewAsType(source, R.id.text_buycount, "field 'text_buycount'", TextView.class);
    target.text_sellcount = Utils.findRequiredViewAsType(source, R.id.text_sellcount, "field 'text_sellcount'", TextView.class);
    target.et_trade_count = Utils.findRequiredViewAsType(source, R.id.et_trade_count, "field 'et_trade_count'", EditText.class);
    target.line_left_infor = Utils.findRequiredViewAsType(source, R.id.line_left_infor, "field 'line_left_infor'", LinearLayout.class);
    target.tv_sell_max = Utils.findRequiredViewAsType(source, R.id.tv_sell_max, "field 'tv_sell_max'", TextView.class);
    target.tv_sell = Utils.findRequiredViewAsType(source, R.id.tv_sell, "field 'tv_sell'", TextView.class);
    target.tv_sell_yongjin = Utils.findRequiredViewAsType(source, R.id.tv_sell_yongjin, "field 'tv_sell_yongjin'", TextView.class);
    target.line_right_infor = Utils.findRequiredViewAsType(source, R.id.line_right_infor, "field 'line_right_infor'", LinearLayout.class);
    target.tv_buy_max = Utils.findRequiredViewAsType(source, R.id.tv_buy_max, "field 'tv_buy_max'", TextView.class);
    target.tv_buy = Utils.findRequiredViewAsType(source, R.id.tv_buy, "field 'tv_buy'", TextView.class);
    target.tv_buy_yongjin = Utils.findRequiredViewAsType(source, R.id.tv_buy_yongjin, "field 'tv_buy_yongjin'", TextView.class);
    target.btmLayout = Utils.findRequiredViewAsType(source, R.id.btmLayout, "field 'btmLayout'", RelativeLayout.class);
    // The four trade controls (fl_buy, fl_sell, text_count_down, text_count_up) share
    // quick_qq_trade_click and pass the clicked view, so that one handler can tell them apart;
    // none of them is stored on the fragment.
    view = Utils.findRequiredView(source, R.id.fl_buy, "method 'quick_qq_trade_click'");
    flBuyClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.quick_qq_trade_click(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.fl_sell, "method 'quick_qq_trade_click'");
    flSellClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.quick_qq_trade_click(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.text_count_down, "method 'quick_qq_trade_click'");
    countDownClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.quick_qq_trade_click(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.text_count_up, "method 'quick_qq_trade_click'");
    countUpClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.quick_qq_trade_click(v);
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    QlgTrendFragment target = this.target;
    // A second unbind() throws here instead of running against a null fragment; because
    // this.target is cleared before anything else, every later call fails the same way.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fragment's view fields lets the layout be collected once its view is destroyed,
    // even while the fragment lives on; reading any of these fields after unbind() yields null.
    target.snLayout = null;
    target.usSpecialView = null;
    target.llHeader = null;
    target.dividerLine = null;
    target.mTvPopAvarage = null;
    target.mTvPopPrice = null;
    target.mTvHkDelay = null;
    target.mTvGZinfo = null;
    target.mTrendLayout = null;
    target.mIndicator = null;
    target.flGear = null;
    target.viewPager = null;
    target.btnIndex = null;
    target.tvIndexName = null;
    target.tvIndexNow = null;
    target.mTvAddSelf = null;
    target.btnOrder = null;
    target.btnWarning = null;
    target.tvWarning = null;
    target.tvOrder = null;
    target.layoutOption = null;
    target.tvStatusone = null;
    target.tvStatustwo = null;
    target.btmbarTrade = null;
    target.text_buyprice = null;
    target.text_sellprice = null;
    target.text_buycount = null;
    target.text_sellcount = null;
    target.et_trade_count = null;
    target.line_left_infor = null;
    target.tv_sell_max = null;
    target.tv_sell = null;
    target.tv_sell_yongjin = null;
    target.line_right_infor = null;
    target.tv_buy_max = null;
    target.tv_buy = null;
    target.tv_buy_yongjin = null;
    target.btmLayout = null;

    // Listeners are removed through the references kept in this class, since the fragment's copies
    // were just nulled; removing them also breaks the view-to-fragment link held by each anonymous
    // listener.
    hkDelayClickView.setOnClickListener(null);
    hkDelayClickView = null;
    indexClickView.setOnClickListener(null);
    indexClickView = null;
    orderClickView.setOnClickListener(null);
    orderClickView = null;
    warningClickView.setOnClickListener(null);
    warningClickView = null;
    flBuyClickView.setOnClickListener(null);
    flBuyClickView = null;
    flSellClickView.setOnClickListener(null);
    flSellClickView = null;
    countDownClickView.setOnClickListener(null);
    countDownClickView = null;
    countUpClickView.setOnClickListener(null);
    countUpClickView = null;
  }
}
