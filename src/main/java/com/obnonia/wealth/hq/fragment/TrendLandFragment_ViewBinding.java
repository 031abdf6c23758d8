/*
 * Fills the trend layout and the three detail panels of TrendLandFragment by resource id, and
 * fails if any view is missing or has another type. unbind nulls all four fields and clears
 * target, so a second call throws IllegalStateException instead of clearing again.
 */
package com.obnonia.wealth.hq.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obnonia.wealth.R;
import com.obnonia.wealth.hq.widget.StockFiveDetailView;
import com.obnonia.wealth.hq.widget.StockTenDetailView;
import com.obnonia.wealth.hq.widget.TrendLandLayout;
import com.obnonia.wealth.hq.widget.USStockDetailView;

public class TrendLandFragment_ViewBinding implements Unbinder {
  private TrendLandFragment target;

  @UiThread
  public TrendLandFragment_ViewBinding(TrendLandFragment target, View source) {
    this.target = target;

    target.mTrendLandLayout = Utils.findRequiredViewAsType(source, R.id.trendLandLayout, "field 'mTrendLandLayout'", TrendLandLayout.class);
    target.mStockFiveDetailView = Utils.findRequiredViewAsType(source, R.id.stockfivdetailview, "field 'mStockFiveDetailView'", StockFiveDetailView.class);
    target.mStockTenDetailView = Utils.findRequiredViewAsType(source, R.id.stockTenDetailview, "field 'mStockTenDetailView'", StockTenDetailView.class);
    target.mUSStockDetailView = Utils.findRequiredViewAsType(source, R.id.usStockDetailView, "field 'mUSStockDetailView'", USStockDetailView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TrendLandFragment target = this.target;
    // target doubles as the bound flag: non-null from the constructor until the first unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTrendLandLayout = null;
    target.mStockFiveDetailView = null;
    target.mStockTenDetailView = null;
    target.mUSStockDetailView = null;
  }
}
