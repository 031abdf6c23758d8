/*
 * Binds TradeSearchActivity's view fields to views found by id under a root view, and forwards
 * clicks on the back and hold-stock images to the activity's onClick. The constructor looks up
 * each required view and casts it to the field's type. It keeps the two clickable views in fields,
 * so that unbind can clear the activity's fields and then detach those two listeners. unbind may
 * run only once per instance, since it nulls target and a second call throws.
 */
package com.obnonia.hktrade.trade.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gallenor.hktrade.R;

public class TradeSearchActivity_ViewBinding implements Unbinder 
{
  /**
   * Non-null from construction until unbind; null marks the bindings as cleared.
   */
  private TradeSearchActivity target;

  /**
   * Kept only so unbind can remove the listener from the back image; view2131493040 does the same
   * for the hold-stock image.
   */
  private View view2131493025;

  private View view2131493040;

  @UiThread
  public TradeSearchActivity_ViewBinding(TradeSearchActivity target) {
    // Searches the activity's whole window through its decor view, so the activity's layout must
    // already be set or the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TradeSearchActivity_ViewBinding(final TradeSearchActivity activity, View rootView)
  {
    this.target = activity;
    View view0 = Utils.findRequiredView(rootView, R.id.iv_back, "field 'ivBack' and method 'onClick'");
    activity.ivBack = Utils.castView(view0, R.id.iv_back, "field 'ivBack'", ImageView.class);
    
    view2131493025 = view0;
    // The debouncing listener drops repeat taps that arrive in quick succession before they reach
    // onClick.
    view0.setOnClickListener(new DebouncingOnClickListener()
    {
      @Override
      public void doClick(View v)
      {
        activity.onClick(v);
      }
    });
    
    activity.tvTitle = Utils.findRequiredViewAsType(rootView, R.id.tv_title, "field 'tvTitle'", TextView.class);
    activity.ivSetting = Utils.findRequiredViewAsType(rootView, R.id.iv_setting, "field 'ivSetting'", ImageView.class);
    
    // This field binds to the id tv, not to an id named after the field.
    activity.tvZqTitle = Utils.findRequiredViewAsType(rootView, R.id.tv, "field 'tvZqTitle'", TextView.class);
    
    activity.mEtCode = Utils.findRequiredViewAsType(rootView, R.id.et_code, "field 'mEtCode'", EditText.class);
    activity.mLvCode = Utils.findRequiredViewAsType(rootView, R.id.lv_code, "field 'mLvCode'", ListView.class);
    
    activity.tvCodeNoFund = Utils.findRequiredViewAsType(rootView, R.id.tv_code_not_fund, "field 'tvCodeNoFund'", TextView.class);
    
    activity.ivMarketIcon = Utils.findRequiredViewAsType(rootView, R.id.iv_market_icon, "field 'ivMarketIcon'", ImageView.class);
    View view1 = Utils.findRequiredView(rootView, R.id.iv_holdstock, "field 'ivHoldStock' and method 'onClick'");
    activity.ivHoldStock = Utils.castView(view1, R.id.iv_holdstock, "field 'ivHoldStock'", ImageView.class);
    
    view2131493040 = view1;
    view1.setOnClickListener(new DebouncingOnClickListener()
    {
      @Override
      public void doClick(View v)
      {
        activity.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    TradeSearchActivity activity = this.target;
    if (activity == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;
    
    activity.ivBack = null;
    activity.tvTitle = null;
    activity.ivSetting = null;
    
    activity.tvZqTitle = null;
    
    activity.mEtCode = null;
    activity.mLvCode = null;
    
    activity.tvCodeNoFund = null;
    
    activity.ivMarketIcon = null;
    activity.ivHoldStock = null;

    // Detaching the listeners means the views no longer hold the anonymous listeners, each of
    // which refers to the activity.
    view2131493025.setOnClickListener(null);
    view2131493025 = null;
    view2131493040.setOnClickListener(null);
    view2131493040 = null;
  }
}
