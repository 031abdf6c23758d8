/*
 * Connects QlgFtActivity's indicator and scroll-view fields to views in its layout and sends
 * back-button clicks to clickBack through a debounced listener. A missing id or wrong view type
 * throws while the views are being bound. unbind clears the fields and the listener and throws if
 * called a second time.
 */
package com.obnonia.wealth.hq.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obnonia.wealth.R;
import com.obnonia.wealth.common.widget.HVScrollView;
import com.obnonia.wealth.hq.widget.StockSubIndicator;

public class QlgFtActivity_ViewBinding implements Unbinder {
  private QlgFtActivity target;

  private View ivBackView;

  @UiThread
  public QlgFtActivity_ViewBinding(QlgFtActivity target) {
    // Searches the window's decor view for every id.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public QlgFtActivity_ViewBinding(final QlgFtActivity target, View source) {
    this.target = target;

    target.mIndicator = Utils.findRequiredViewAsType(source, R.id.subIndicator, "field 'mIndicator'", StockSubIndicator.class);
    target.mHvScrollView = Utils.findRequiredViewAsType(source, R.id.hvScrollView, "field 'mHvScrollView'", HVScrollView.class);
    ivBackView = Utils.findRequiredView(source, R.id.iv_back, "method 'clickBack'");
    // The debounced listener ignores a click that follows another too closely, so a double tap
    // calls clickBack only once.
    ivBackView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickBack();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    QlgFtActivity target = this.target;
    // Nulling target first means any later unbind call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIndicator = null;
    target.mHvScrollView = null;

    ivBackView.setOnClickListener(null);
    ivBackView = null;
  }
}
