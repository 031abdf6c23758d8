/*
 * Links each view field of TrendLayout to the view with the matching id inside a source view, and
 * clears those links again on unbind. The one-argument constructor uses the layout itself as the
 * source. unbind may run once, and after that the target reference is dropped.
 */
package com.obnonia.hktrade.common.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gallenor.hktrade.R;

public class TrendLayout_ViewBinding implements Unbinder {
  private TrendLayout target;

  @UiThread
  public TrendLayout_ViewBinding(TrendLayout target) {
    this(target, target);
  }

  @UiThread
  public TrendLayout_ViewBinding(TrendLayout target, View source) {
    this.target = target;

    target.mLlPopInfo = Utils.findRequiredViewAsType(source, R.id.ll_popInfo, "field 'mLlPopInfo'", RelativeLayout.class);
    target.mTvPopAvarage = Utils.findRequiredViewAsType(source, R.id.tv_pop_avarage, "field 'mTvPopAvarage'", TextView.class);
    target.mTvPopPrice = Utils.findRequiredViewAsType(source, R.id.tv_pop_price, "field 'mTvPopPrice'", TextView.class);
    target.mTvPopZf = Utils.findRequiredViewAsType(source, R.id.tv_pop_zf, "field 'mTvPopZf'", TextView.class);
    target.mTvHkDelay = Utils.findRequiredViewAsType(source, R.id.tvHkDelay, "field 'mTvHkDelay'", TextView.class);
    target.tvTime1 = Utils.findRequiredViewAsType(source, R.id.tv_time1, "field 'tvTime1'", TextView.class);
    target.tvTime2 = Utils.findRequiredViewAsType(source, R.id.tv_time2, "field 'tvTime2'", TextView.class);
    target.tvTime3 = Utils.findRequiredViewAsType(source, R.id.tv_time3, "field 'tvTime3'", TextView.class);
    target.mTrendUpView = Utils.findRequiredViewAsType(source, R.id.trendUpView, "field 'mTrendUpView'", TrendUpView.class);
    target.mTrendDownView = Utils.findRequiredViewAsType(source, R.id.trendDownView, "field 'mTrendDownView'", TrendDownView.class);
    target.tvLabel = Utils.findRequiredViewAsType(source, R.id.tv_label, "field 'tvLabel'", TextView.class);
    target.tvMax = Utils.findRequiredViewAsType(source, R.id.tv_max, "field 'tvMax'", TextView.class);
    target.ivSwitchLand = Utils.findRequiredViewAsType(source, R.id.iv_switch_land, "field 'ivSwitchLand'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TrendLayout target = this.target;
    // A second call throws, because target is already null after the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, every bound field of the layout is null, so any TrendLayout method that touches
    // these views must not run after unbind.
    target.mLlPopInfo = null;
    target.mTvPopAvarage = null;
    target.mTvPopPrice = null;
    target.mTvPopZf = null;
    target.mTvHkDelay = null;
    target.tvTime1 = null;
    target.tvTime2 = null;
    target.tvTime3 = null;
    target.mTrendUpView = null;
    target.mTrendDownView = null;
    target.tvLabel = null;
    target.tvMax = null;
    target.ivSwitchLand = null;
  }
}
