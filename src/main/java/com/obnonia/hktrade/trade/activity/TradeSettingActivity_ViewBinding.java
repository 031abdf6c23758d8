/*
 * Binds TradeSettingActivity's fourteen view fields to views found by id under a root view. It
 * routes clicks on six views (the four setting rows, the logout button and the back image) to the
 * activity's single onClick. Each clickable view is kept in a field so that unbind can detach its
 * listener after clearing the activity's fields. The back image has a listener but no field, so
 * unbind clears no activity field for it. unbind may run once; a second call throws because target
 * is already null.
 */
package com.obnonia.hktrade.trade.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gallenor.hktrade.R;

public class TradeSettingActivity_ViewBinding implements Unbinder 
{
  /**
   * Non-null between construction and unbind; its null value is what makes a repeated unbind fail.
   */
  private TradeSettingActivity target;

  /**
   * Holds the auto-logout row so unbind can remove its listener; the five fields after it do the
   * same for the other clickable views, in the order they are bound.
   */
  private View view2131493190;

  private View view2131493189;

  private View view2131493175;

  private View view2131493177;

  private View view2131492917;

  private View view2131493025;

  @UiThread
  public TradeSettingActivity_ViewBinding(TradeSettingActivity target) {
    // Uses the decor view as root, so lookups cover the whole window; any required view missing
    // from the layout makes its lookup throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TradeSettingActivity_ViewBinding(final TradeSettingActivity activity, View rootView)
  {
    this.target = activity;
    
    // Plain fields are looked up and cast in one step; clickable ones are found first, cast, and
    // then given a listener.
    activity.tvTitle = Utils.findRequiredViewAsType(rootView, R.id.tv_title, "field 'tvTitle'", TextView.class);
    
    activity.tvQsTitle = Utils.findRequiredViewAsType(rootView, R.id.tv_qs, "field 'tvQsTitle'", TextView.class);
    
    activity.tvZhTitle = Utils.findRequiredViewAsType(rootView, R.id.tv_zh, "field 'tvZhTitle'", TextView.class);
    
    activity.qsIcon = Utils.findRequiredViewAsType(rootView, R.id.qsicon, "field 'qsIcon'", ImageView.class);
    activity.tvQsName = Utils.findRequiredViewAsType(rootView, R.id.tv_qsname, "field 'tvQsName'", TextView.class);
    
    activity.tvAccount = Utils.findRequiredViewAsType(rootView, R.id.tv_count, "field 'tvAccount'", TextView.class);
    activity.tvTime = Utils.findRequiredViewAsType(rootView, R.id.tv_time, "field 'tvTime'", TextView.class);
    activity.tvChoose = Utils.findRequiredViewAsType(rootView, R.id.tv_choose, "field 'tvChoose'", TextView.class);
    View view0 = Utils.findRequiredView(rootView, R.id.rl_loginouttime, "field 'rlLoginoutTime' and method 'onClick'");
    activity.rlLoginoutTime = Utils.castView(view0, R.id.rl_loginouttime, "field 'rlLoginoutTime'", RelativeLayout.class);
    
    view2131493190 = view0;
    // The debouncing listener drops rapid repeat taps, so taps that arrive together reach onClick
    // once.
    view0.setOnClickListener(new DebouncingOnClickListener()
    {
      @Override
      public void doClick(View v)
      {
        activity.onClick(v);
      }
    });
    View view1 = Utils.findRequiredView(rootView, R.id.rl_loginclear, "field 'rlLoginClear' and method 'onClick'");
    activity.rlLoginClear = Utils.castView(view1, R.id.rl_loginclear, "field 'rlLoginClear'", RelativeLayout.class);
    
    view2131493189 = view1;
    view1.setOnClickListener(new DebouncingOnClickListener()
    {
      @Override
      public void doClick(View v)
      {
        activity.onClick(v);
      }
    });
    View view2 = Utils.findRequiredView(rootView, R.id.rl_chloginpwd, "field 'rlChLoginPwd' and method 'onClick'");
    activity.rlChLoginPwd = Utils.castView(view2, R.id.rl_chloginpwd, "field 'rlChLoginPwd'", RelativeLayout.class);
    
    view2131493175 = view2;
    view2.setOnClickListener(new DebouncingOnClickListener()
    {
      @Override
      public void doClick(View v)
      {
        activity.onClick(v);
      }
    });
    View view3 = Utils.findRequiredView(rootView, R.id.rl_chtradepwd, "field 'rlChTradePwd' and method 'onClick'");
    activity.rlChTradePwd = Utils.castView(view3, R.id.rl_chtradepwd, "field 'rlChTradePwd'", RelativeLayout.class);
    
    view2131493177 = view3;
    view3.setOnClickListener(new DebouncingOnClickListener()
    {
      @Override
      public void doClick(View v)
      {
        activity.onClick(v);
      }
    });
    View view4 = Utils.findRequiredView(rootView, R.id.btn_loginout, "field 'btnLoginOut' and method 'onClick'");
    activity.btnLoginOut = Utils.castView(view4, R.id.btn_loginout, "field 'btnLoginOut'", Button.class);
    
    view2131492917 = view4;
    view4.setOnClickListener(new DebouncingOnClickListener()
    {
      @Override
      public void doClick(View v)
      {
        activity.onClick(v);
      }
    });
    activity.tvChangePwdTitle = Utils.findRequiredViewAsType(rootView, R.id.tv_chloginpwd_title, "field 'tvChangePwdTitle'", TextView.class);
    // The back image is found with only a method description, since no field of the activity is
    // assigned from it.
    View view5 = Utils.findRequiredView(rootView, R.id.iv_back, "method 'onClick'");
    
    view2131493025 = view5;
    view5.setOnClickListener(new DebouncingOnClickListener()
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
    TradeSettingActivity activity = this.target;
    if (activity == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // target is cleared first, so any later call fails at the check above.
    this.target = null;
    
    activity.tvTitle = null;
    
    activity.tvQsTitle = null;
    
    activity.tvZhTitle = null;
    
    activity.qsIcon = null;
    activity.tvQsName = null;
    
    activity.tvAccount = null;
    activity.tvTime = null;
    activity.tvChoose = null;
    activity.rlLoginoutTime = null;
    activity.rlLoginClear = null;
    activity.rlChLoginPwd = null;
    activity.rlChTradePwd = null;
    activity.btnLoginOut = null;
    activity.tvChangePwdTitle = null;

    // Removing the listeners drops the anonymous listeners, each of which holds the activity, from
    // the views.
    view2131493190.setOnClickListener(null);
    view2131493190 = null;
    view2131493189.setOnClickListener(null);
    view2131493189 = null;
    view2131493175.setOnClickListener(null);
    view2131493175 = null;
    view2131493177.setOnClickListener(null);
    view2131493177 = null;
    view2131492917.setOnClickListener(null);
    view2131492917 = null;
    view2131493025.setOnClickListener(null);
    view2131493025 = null;
  }
}
