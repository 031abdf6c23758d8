/*
 * Looks up each of the holding fragment's views by id from the given root and stores them in its
 * fields, failing if a view is missing or of the wrong type. The list and grid tabs get debounced
 * click listeners that call changeListStyle and changeGridStyle. Both tab views are kept here so
 * unbind can detach those listeners. unbind nulls every bound field, clears the listeners and
 * throws IllegalStateException on a second call.
 */
package com.obnonia.wealth.holdingstock;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obnonia.wealth.R;
import com.obnonia.wealth.hq.widget.IndexHeadView;

public class QlgHoldingStockFragment_ViewBinding implements Unbinder {
  private QlgHoldingStockFragment target;

  /**
   * Kept only so unbind can remove the list tab's click listener.
   */
  private View view2131493494;

  /**
   * Kept only so unbind can remove the grid tab's click listener.
   */
  private View view2131493492;

  @UiThread
  public QlgHoldingStockFragment_ViewBinding(final QlgHoldingStockFragment target, View source) {
    this.target = target;

    View view;
    target.llMain = Utils.findRequiredViewAsType(source, R.id.ll_main, "field 'llMain'", LinearLayout.class);
    target.mIndexHeadView = Utils.findRequiredViewAsType(source, R.id.indexHeadView, "field 'mIndexHeadView'", IndexHeadView.class);
    target.tvSync = Utils.findRequiredViewAsType(source, R.id.tv_sync, "field 'tvSync'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_hold_list, "field 'tvHoldList' and method 'changeListStyle'");
    target.tvHoldList = Utils.castView(view, R.id.tv_hold_list, "field 'tvHoldList'", TextView.class);
    view2131493494 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.changeListStyle();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_hold_grid, "field 'tvHoldGrid' and method 'changeGridStyle'");
    target.tvHoldGrid = Utils.castView(view, R.id.tv_hold_grid, "field 'tvHoldGrid'", TextView.class);
    view2131493492 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.changeGridStyle();
      }
    });
    target.flHold = Utils.findRequiredViewAsType(source, R.id.fl_hold, "field 'flHold'", FrameLayout.class);
    target.tvSyncTime = Utils.findRequiredViewAsType(source, R.id.tv_sync_time, "field 'tvSyncTime'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    QlgHoldingStockFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llMain = null;
    target.mIndexHeadView = null;
    target.tvSync = null;
    target.tvHoldList = null;
    target.tvHoldGrid = null;
    target.flHold = null;
    target.tvSyncTime = null;

    // Detaching the listeners stops the tab views from calling into the fragment after unbind.
    view2131493494.setOnClickListener(null);
    view2131493494 = null;
    view2131493492.setOnClickListener(null);
    view2131493492 = null;
  }
}
