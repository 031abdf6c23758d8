/*
 * Links the title, list and tip views of TradeTimeLinessActvity to its fields and sends
 * back-button clicks to its onClick. unbind undoes both and may be called only once.
 */
package com.obnonia.hktrade.trade.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gallenor.hktrade.R;

public class TradeTimeLinessActvity_ViewBinding implements Unbinder {
  private TradeTimeLinessActvity target;

  /**
   * Kept so unbind can detach the back button's click listener.
   */
  private View view2131493025;

  @UiThread
  public TradeTimeLinessActvity_ViewBinding(TradeTimeLinessActvity target) {
    // Finds the views under the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TradeTimeLinessActvity_ViewBinding(final TradeTimeLinessActvity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing or the view has another type. The quoted text names
    // the field in that error.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.mListView = Utils.findRequiredViewAsType(source, R.id.listview, "field 'mListView'", ListView.class);
    target.tvTishi = Utils.findRequiredViewAsType(source, R.id.tv_tishi, "field 'tvTishi'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClick'");
    view2131493025 = view;
    // The debouncing listener ignores a click that follows another too closely, so a double tap
    // calls onClick only once.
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
    TradeTimeLinessActvity target = this.target;
    // A second unbind throws, because target was cleared by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.mListView = null;
    target.tvTishi = null;

    view2131493025.setOnClickListener(null);
    view2131493025 = null;
  }
}
