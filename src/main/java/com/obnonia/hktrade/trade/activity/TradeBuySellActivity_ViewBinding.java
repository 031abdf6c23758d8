/*
 * Connects the trade buy/sell screen's layout to its activity. The constructor looks up each
 * required view by resource id, stores it in a field of the activity, and attaches debounced click
 * listeners that all forward to the activity's single onClick handler. The seven clickable views
 * are also held in this object's own fields so that unbind can later detach their listeners.
 * Construction must happen on the UI thread after the layout is set, and unbind may be called only
 * once; afterwards the activity's view fields are null and the listeners are gone.
 */
package com.obnonia.hktrade.trade.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obnonia.hktrade.common.widget.StickyNavLayout;
import com.obnonia.hktrade.common.widget.StockTrendLayout;
import com.obnonia.hktrade.widget.BuySellTenView;
import com.obnonia.hktrade.widget.BuySellTopView;
import com.obnonia.hktrade.widget.PriceAmountView;
import com.obnonia.hktrade.widget.StrategyTypeView;
import com.obnonia.hktrade.widget.StrategyView;
import com.gallenor.hktrade.R;

/**
 * Holds the binding state for one activity instance, from the constructor, which fills the
 * activity's view fields, to unbind, which releases them.
 */
public class TradeBuySellActivity_ViewBinding implements Unbinder {
  /**
   * Reference to the bound activity; unbind sets it to null, and that null is how a repeated
   * unbind is detected.
   */
  private TradeBuySellActivity target;

  /**
   * Views that carry a click listener are kept here, apart from the activity's fields, so unbind
   * can remove the listener even from views the activity has no field for, such as ll_code,
   * ll_price_zdf and id_topview.
   */
  private View ivBackView;

  private View ivHqView;

  private View btnSubMrView;

  private View ivHoldStockView;

  private View llCodeView;

  private View llPriceZdfView;

  private View idTopviewView;

  @UiThread
  public TradeBuySellActivity_ViewBinding(TradeBuySellActivity target) {
    // Uses the window's decor view as the lookup root, so every id below is searched in the whole
    // window hierarchy; the content view must already be set or the required lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TradeBuySellActivity_ViewBinding(final TradeBuySellActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws IllegalStateException when the id is absent or the view has
    // another type; the quoted description names the field so the message points at the failing
    // binding.
    target.llMain = Utils.findRequiredViewAsType(source, R.id.ll_main, "field 'llMain'", LinearLayout.class);
    target.snLyaout = Utils.findRequiredViewAsType(source, R.id.sn_layout, "field 'snLyaout'", StickyNavLayout.class);
    target.line = Utils.findRequiredViewAsType(source, R.id.line, "field 'line'", FrameLayout.class);
    target.tvZqTitle = Utils.findRequiredViewAsType(source, R.id.tv_zq_title, "field 'tvZqTitle'", TextView.class);
    // Views needing both a field and a listener are found once as a plain View, then cast for the
    // field, keeping the uncast reference for the listener and for unbind.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onClick'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    ivBackView = view;
    // The debouncing listener suppresses rapid repeat taps; every click listener in this
    // constructor calls the same onClick, so the activity must tell the sources apart by the view
    // passed in, for example by its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.ivSetting = Utils.findRequiredViewAsType(source, R.id.iv_setting, "field 'ivSetting'", ImageView.class);
    target.mTrendLayout = Utils.findRequiredViewAsType(source, R.id.mTrendLayout, "field 'mTrendLayout'", StockTrendLayout.class);
    target.strategyView = Utils.findRequiredViewAsType(source, R.id.strategy, "field 'strategyView'", StrategyView.class);
    target.strategyTypeView = Utils.findRequiredViewAsType(source, R.id.strategy_type, "field 'strategyTypeView'", StrategyTypeView.class);
    target.buySellTopView = Utils.findRequiredViewAsType(source, R.id.buy_sell_top, "field 'buySellTopView'", BuySellTopView.class);
    target.mPriceAmountView = Utils.findRequiredViewAsType(source, R.id.price_amount_view, "field 'mPriceAmountView'", PriceAmountView.class);
    target.ivMarketIcon = Utils.findRequiredViewAsType(source, R.id.iv_market_icon, "field 'ivMarketIcon'", ImageView.class);
    target.mTvHint = Utils.findRequiredViewAsType(source, R.id.tv_hint, "field 'mTvHint'", TextView.class);
    target.mTvCode = Utils.findRequiredViewAsType(source, R.id.tv_code, "field 'mTvCode'", TextView.class);
    target.mTvCodeName = Utils.findRequiredViewAsType(source, R.id.tv_code_name, "field 'mTvCodeName'", TextView.class);
    target.mBuySellTenView = Utils.findRequiredViewAsType(source, R.id.buysell_tenview, "field 'mBuySellTenView'", BuySellTenView.class);
    target.rlHq = Utils.findRequiredViewAsType(source, R.id.rl_hq, "field 'rlHq'", RelativeLayout.class);
    target.llYanshi = Utils.findRequiredViewAsType(source, R.id.ll_yanshi, "field 'llYanshi'", LinearLayout.class);
    target.tvNewPrice = Utils.findRequiredViewAsType(source, R.id.new_price, "field 'tvNewPrice'", TextView.class);
    target.tvZdf = Utils.findRequiredViewAsType(source, R.id.tv_zdf, "field 'tvZdf'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_hq, "field 'ivHq' and method 'onClick'");
    target.ivHq = Utils.castView(view, R.id.iv_hq, "field 'ivHq'", ImageView.class);
    ivHqView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_sub_mr, "field 'btnSubMr' and method 'onClick'");
    target.btnSubMr = Utils.castView(view, R.id.btn_sub_mr, "field 'btnSubMr'", Button.class);
    btnSubMrView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_hold, "field 'ivHoldStock' and method 'onClick'");
    target.ivHoldStock = Utils.castView(view, R.id.iv_hold, "field 'ivHoldStock'", ImageView.class);
    ivHoldStockView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tvYanshiHInt = Utils.findRequiredViewAsType(source, R.id.tv_yanshi_hint, "field 'tvYanshiHInt'", TextView.class);
    // No field is assigned for ll_code; the listener is its only binding, so llCodeView is the
    // sole reference to it.
    view = Utils.findRequiredView(source, R.id.ll_code, "method 'onClick'");
    llCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_price_zdf, "method 'onClick'");
    llPriceZdfView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.id_topview, "method 'onClick'");
    idTopviewView = view;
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
    TradeBuySellActivity target = this.target;
    // A second call to unbind throws here, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the views so the instance counts as unbound, while the remaining steps work
    // through the local copy.
    this.target = null;

    // Nulling each view field lets the view hierarchy be collected; code in the activity that
    // reads these fields after unbind sees null.
    target.llMain = null;
    target.snLyaout = null;
    target.line = null;
    target.tvZqTitle = null;
    target.ivBack = null;
    target.tvTitle = null;
    target.ivSetting = null;
    target.mTrendLayout = null;
    target.strategyView = null;
    target.strategyTypeView = null;
    target.buySellTopView = null;
    target.mPriceAmountView = null;
    target.ivMarketIcon = null;
    target.mTvHint = null;
    target.mTvCode = null;
    target.mTvCodeName = null;
    target.mBuySellTenView = null;
    target.rlHq = null;
    target.llYanshi = null;
    target.tvNewPrice = null;
    target.tvZdf = null;
    target.ivHq = null;
    target.btnSubMr = null;
    target.ivHoldStock = null;
    target.tvYanshiHInt = null;

    // Each anonymous listener captures the activity, so removing it breaks the reference from the
    // view back to the activity; the stored view is then dropped too.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    ivHqView.setOnClickListener(null);
    ivHqView = null;
    btnSubMrView.setOnClickListener(null);
    btnSubMrView = null;
    ivHoldStockView.setOnClickListener(null);
    ivHoldStockView = null;
    llCodeView.setOnClickListener(null);
    llCodeView = null;
    llPriceZdfView.setOnClickListener(null);
    llPriceZdfView = null;
    idTopviewView.setOnClickListener(null);
    idTopviewView = null;
  }
}
