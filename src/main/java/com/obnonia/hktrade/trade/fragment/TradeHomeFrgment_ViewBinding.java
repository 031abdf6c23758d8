/*
 * Binds TradeHomeFrgment's account, asset, pager, indicator, count, market-tag, secondary-entry
 * and title views by id, and routes the settings icon's clicks to the fragment's onClick. Any
 * missing or mistyped view makes the constructor throw. unbind nulls every field, detaches the
 * click listener and throws IllegalStateException if called a second time.
 */
package com.obnonia.hktrade.trade.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obnonia.hktrade.common.widget.StickyNavLayoutViewpager;
import com.obnonia.hktrade.widget.AccountDetailView;
import com.obnonia.hktrade.widget.CurrencyAssetView;
import com.obnonia.hktrade.widget.MarketTagView;
import com.obnonia.hktrade.widget.MyViewPager;
import com.obnonia.hktrade.widget.SecondaryTansactionView;
import com.obnonia.hktrade.widget.TotalCountView;
import com.obnonia.hktrade.widget.TradeSubIndicator;
import com.gallenor.hktrade.R;

public class TradeHomeFrgment_ViewBinding implements Unbinder {
  private TradeHomeFrgment target;

  /**
   * Keeps the settings icon so unbind can remove its listener; otherwise the view would still hold
   * the fragment through that listener.
   */
  private View view2131493056;

  @UiThread
  public TradeHomeFrgment_ViewBinding(final TradeHomeFrgment target, View source) {
    this.target = target;

    View view;
    target.accountDetailView = Utils.findRequiredViewAsType(source, R.id.accountView, "field 'accountDetailView'", AccountDetailView.class);
    target.mCurrencyAssetView = Utils.findRequiredViewAsType(source, R.id.currencyAssetView, "field 'mCurrencyAssetView'", CurrencyAssetView.class);
    target.snLayout = Utils.findRequiredViewAsType(source, R.id.snLayout, "field 'snLayout'", StickyNavLayoutViewpager.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.id_stickynavlayout_viewpager, "field 'mViewPager'", MyViewPager.class);
    target.mIndicator = Utils.findRequiredViewAsType(source, R.id.id_stickynavlayout_indicator, "field 'mIndicator'", TradeSubIndicator.class);
    target.mTotalCountView = Utils.findRequiredViewAsType(source, R.id.totalcount_view, "field 'mTotalCountView'", TotalCountView.class);
    target.marketTagView = Utils.findRequiredViewAsType(source, R.id.market_view, "field 'marketTagView'", MarketTagView.class);
    target.secondaryEntryView = Utils.findRequiredViewAsType(source, R.id.secondary_entry, "field 'secondaryEntryView'", SecondaryTansactionView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_setting, "method 'onClick'");
    view2131493056 = view;
    // DebouncingOnClickListener filters rapid repeat taps before calling target.onClick with the
    // tapped view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    TradeHomeFrgment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.accountDetailView = null;
    target.mCurrencyAssetView = null;
    target.snLayout = null;
    target.mViewPager = null;
    target.mIndicator = null;
    target.mTotalCountView = null;
    target.marketTagView = null;
    target.secondaryEntryView = null;
    target.tvTitle = null;

    // The listener is removed before the view reference is dropped, so later clicks no longer
    // reach the unbound fragment.
    view2131493056.setOnClickListener(null);
    view2131493056 = null;
  }
}
