/*
 * Binds IPOQueryActivity's pager, indicator and title by id and routes clicks on the back view to
 * its onClick. The one-argument constructor uses the window's decor view as the search root.
 * unbind clears the three fields and the back view's listener, and throws if called a second time.
 */
package com.obnonia.hktrade.trade.ipo;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obnonia.hktrade.widget.MyViewPager;
import com.obnonia.hktrade.widget.TradeSubIndicator;
import com.gallenor.hktrade.R;

public class IPOQueryActivity_ViewBinding implements Unbinder {
  private IPOQueryActivity target;

  /**
   * Held only so unbind can remove the listener it set.
   */
  private View view2131493025;

  @UiThread
  public IPOQueryActivity_ViewBinding(IPOQueryActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public IPOQueryActivity_ViewBinding(final IPOQueryActivity target, View source) {
    this.target = target;

    View view;
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.id_viewpager, "field 'mViewPager'", MyViewPager.class);
    target.mIndicator = Utils.findRequiredViewAsType(source, R.id.id_indicator, "field 'mIndicator'", TradeSubIndicator.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClick'");
    view2131493025 = view;
    // DebouncingOnClickListener drops taps that arrive while an earlier tap is still pending, so a
    // fast double tap on back calls onClick once.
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
    IPOQueryActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mViewPager = null;
    target.mIndicator = null;
    target.tvTitle = null;

    view2131493025.setOnClickListener(null);
    view2131493025 = null;
  }
}
