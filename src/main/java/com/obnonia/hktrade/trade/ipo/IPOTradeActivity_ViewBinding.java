/*
 * Butter Knife view binder for IPOTradeActivity, assigning sixteen layout views to the activity's
 * fields. It also wires the back icon, the code row and the IPO button to the activity's single
 * onClick. Those three clickable views are also kept in this binder, and unbind detaches their
 * listeners after nulling every field. unbind can run once; a second call throws.
 */
package com.obnonia.hktrade.trade.ipo;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obnonia.hktrade.trade.ipo.widget.IPOAmontDataView;
import com.obnonia.hktrade.trade.ipo.widget.IpoBuyTopView;
import com.gallenor.hktrade.R;

public class IPOTradeActivity_ViewBinding implements Unbinder
{
  private IPOTradeActivity target;

  /**
   * Held only so unbind can remove the back icon's click listener; the other two view fields do
   * the same for the code row and the IPO button.
   */
  private View view2131493025;
  private View view2131493179;
  private View view2131492915;

  /**
   * Binds against the activity's decor view, so any view in the window can be found by id.
   */
  @UiThread
  public IPOTradeActivity_ViewBinding(IPOTradeActivity target)
  {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public IPOTradeActivity_ViewBinding(final IPOTradeActivity target, View source)
  {
    this.target = target;

    View view;
    // Fetched as a plain View first so the same instance can be cast for the field, stored for
    // unbind and given a listener.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onClick'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    view2131493025 = view;
    // DebouncingOnClickListener filters rapid repeated clicks before calling the activity's
    // onClick.
    view.setOnClickListener(new DebouncingOnClickListener()
    {
      @Override
      public void doClick(View p0)
      {
        target.onClick(p0);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.ivSetting = Utils.findRequiredViewAsType(source, R.id.iv_setting, "field 'ivSetting'", ImageView.class);
    target.ipoTopView = Utils.findRequiredViewAsType(source, R.id.ipo_top_view, "field 'ipoTopView'", IpoBuyTopView.class);
    target.tvZqTitle = Utils.findRequiredViewAsType(source, R.id.tv_zq_title, "field 'tvZqTitle'", TextView.class);
    target.ivMarketIcon = Utils.findRequiredViewAsType(source, R.id.iv_market_icon, "field 'ivMarketIcon'", ImageView.class);

    // The code row shares the activity's onClick with the back icon and the IPO button, so that
    // method must tell them apart by view id.
    view = Utils.findRequiredView(source, R.id.rl_code, "field 'rlCode' and method 'onClick'");
    target.rlCode = Utils.castView(view, R.id.rl_code, "field 'rlCode'", RelativeLayout.class);
    view2131493179 = view;
    view.setOnClickListener(new DebouncingOnClickListener()
    {
      @Override
      public void doClick(View p0)
      {
        target.onClick(p0);
      }
    });

    target.tvCode = Utils.findRequiredViewAsType(source, R.id.tv_code, "field 'tvCode'", TextView.class);
    target.tvCodeName = Utils.findRequiredViewAsType(source, R.id.tv_code_name, "field 'tvCodeName'", TextView.class);
    target.ivChoose = Utils.findRequiredViewAsType(source, R.id.iv_choose, "field 'ivChoose'", ImageView.class);
    target.tvFee = Utils.findRequiredViewAsType(source, R.id.tv_fee, "field 'tvFee'", TextView.class);
    target.tvAviableCash = Utils.findRequiredViewAsType(source, R.id.tv_aviable_cash, "field 'tvAviableCash'", TextView.class);
    target.amountView = Utils.findRequiredViewAsType(source, R.id.ipo_amount_view, "field 'amountView'", IPOAmontDataView.class);
    target.llHint = Utils.findRequiredViewAsType(source, R.id.ll_hint, "field 'llHint'", LinearLayout.class);
    target.tvHint = Utils.findRequiredViewAsType(source, R.id.tv_ipo_hint, "field 'tvHint'", TextView.class);

    // The submit button is the third view routed to onClick and the last listener that unbind has
    // to detach.
    view = Utils.findRequiredView(source, R.id.btn_ipo, "field 'btnIpo' and method 'onClick'");
    target.btnIpo = Utils.castView(view, R.id.btn_ipo, "field 'btnIpo'", Button.class);
    view2131492915 = view;
    view.setOnClickListener(new DebouncingOnClickListener()
    {
      @Override
      public void doClick(View p0)
      {
        target.onClick(p0);
      }
    });
  }

  @CallSuper
  @Override
  public void unbind()
  {
    IPOTradeActivity target = this.target;
    // Fields are nulled first and listeners detached afterwards, so once unbind returns no view's
    // listener still refers to the activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.tvTitle = null;
    target.ivSetting = null;
    target.ipoTopView = null;
    target.tvZqTitle = null;
    target.ivMarketIcon = null;
    target.rlCode = null;
    target.tvCode = null;
    target.tvCodeName = null;
    target.ivChoose = null;
    target.tvFee = null;
    target.tvAviableCash = null;
    target.amountView = null;
    target.llHint = null;
    target.tvHint = null;
    target.btnIpo = null;

    view2131493025.setOnClickListener(null);
    view2131493025 = null;
    view2131493179.setOnClickListener(null);
    view2131493179 = null;
    view2131492915.setOnClickListener(null);
    view2131492915 = null;
  }
}
