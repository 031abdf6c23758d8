/*
 * Connects StockFiveFtView's annotated fields to views found inside a source view, and sends
 * clicks on tv_more to entryFztFdtPage. ButterKnife.bind finds this class by the target's class
 * name. The one-argument constructor uses the target itself as the source, and unbind reverses
 * every assignment and detaches the click listener.
 */
package com.obnonia.wealth.hq.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obnonia.wealth.R;

public class StockFiveFtView_ViewBinding implements Unbinder {
  private StockFiveFtView target;

  private View moreView;

  @UiThread
  public StockFiveFtView_ViewBinding(StockFiveFtView target) {
    this(target, target);
  }

  /**
   * Each lookup throws an exception naming the field when an id is missing or has another type, so
   * the layout must hold all eight views as TextViews. tv_more is kept in moreView so that unbind
   * can detach its listener. DebouncingOnClickListener drops a click that arrives before the
   * previous one has been released on the main thread.
   */
  @UiThread
  public StockFiveFtView_ViewBinding(final StockFiveFtView target, View source) {
    this.target = target;

    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvLabel = Utils.findRequiredViewAsType(source, R.id.tv_label, "field 'tvLabel'", TextView.class);
    target.tvLabel2 = Utils.findRequiredViewAsType(source, R.id.tv_label2, "field 'tvLabel2'", TextView.class);
    target.tvLabel3 = Utils.findRequiredViewAsType(source, R.id.tv_label3, "field 'tvLabel3'", TextView.class);
    target.tvAmount = Utils.findRequiredViewAsType(source, R.id.tv_amount, "field 'tvAmount'", TextView.class);
    target.tvLtp = Utils.findRequiredViewAsType(source, R.id.tv_ltp, "field 'tvLtp'", TextView.class);
    target.tvCjl = Utils.findRequiredViewAsType(source, R.id.tv_cjl, "field 'tvCjl'", TextView.class);
    View view = Utils.findRequiredView(source, R.id.tv_more, "field 'tvMore' and method 'entryFztFdtPage'");
    target.tvMore = Utils.castView(view, R.id.tv_more, "field 'tvMore'", TextView.class);
    moreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.entryFztFdtPage();
      }
    });
  }

  /**
   * The target is cleared first, so a second call throws IllegalStateException rather than running
   * twice. Nulling the fields and removing the listener leaves no reference from this binding to
   * the view's children.
   */
  @Override
  @CallSuper
  public void unbind() {
    StockFiveFtView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.tvLabel = null;
    target.tvLabel2 = null;
    target.tvLabel3 = null;
    target.tvAmount = null;
    target.tvLtp = null;
    target.tvCjl = null;
    target.tvMore = null;

    moreView.setOnClickListener(null);
    moreView = null;
  }
}
