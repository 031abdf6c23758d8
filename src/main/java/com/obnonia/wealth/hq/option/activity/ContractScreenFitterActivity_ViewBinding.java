/*
 * Binds the activity's view fields and routes clicks from its save, OK and back views to its click
 * method. The constructor looks up each view by id under the given root, throws when a view is
 * missing or of the wrong type, and assigns it to the matching public field. The three clickable
 * views get debouncing listeners, which drop a click that arrives before the previous one has been
 * handled, and those views are kept so unbind can detach their listeners. unbind clears every
 * field and listener and may run only once.
 */
package com.obnonia.wealth.hq.option.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obnonia.wealth.R;

public class ContractScreenFitterActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind, so null means the bindings are already gone.
   */
  private ContractScreenFitterActivity target;

  /**
   * These three are kept only so unbind can remove their click listeners.
   */
  private View viewIvSave;
  private View viewBtnOk;
  private View viewIvBack;

  @UiThread
  public ContractScreenFitterActivity_ViewBinding(ContractScreenFitterActivity target) {
    // Uses the window's decor view as the search root, so any view in the activity's layout can be
    // found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ContractScreenFitterActivity_ViewBinding(final ContractScreenFitterActivity target,
      View source) {
    this.target = target;

    View view;
    // Each lookup throws with the quoted field description when the id is absent or the view has
    // another type, so a layout missing one of these ids fails at bind time.
    target.llRoot = Utils.findRequiredViewAsType(source, R.id.ll_root, "field 'llRoot'", LinearLayout.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvMarket = Utils.findRequiredViewAsType(source, R.id.tv_market, "field 'tvMarket'", TextView.class);
    target.tvStock = Utils.findRequiredViewAsType(source, R.id.tv_stock, "field 'tvStock'", TextView.class);
    // Views that both fill a field and get a click handler are found first as plain Views and then
    // cast, so the listener goes on the same instance that the field holds.
    view = Utils.findRequiredView(source, R.id.iv_save, "field 'ivSave' and method 'click'");
    target.ivSave = Utils.castView(view, R.id.iv_save, "field 'ivSave'", ImageView.class);
    viewIvSave = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_ok, "field 'btn_ok' and method 'click'");
    target.btn_ok = Utils.castView(view, R.id.btn_ok, "field 'btn_ok'", Button.class);
    viewBtnOk = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    // The buttons in the four option groups only get their fields here; no listener is attached to
    // them in this class.
    target.btn_one = Utils.findRequiredViewAsType(source, R.id.type_1, "field 'btn_one'", Button.class);
    target.btn_two = Utils.findRequiredViewAsType(source, R.id.type_2, "field 'btn_two'", Button.class);
    target.btn_three = Utils.findRequiredViewAsType(source, R.id.type_3, "field 'btn_three'", Button.class);
    target.btn_date_one = Utils.findRequiredViewAsType(source, R.id.date_1, "field 'btn_date_one'", Button.class);
    target.btn_date_two = Utils.findRequiredViewAsType(source, R.id.date_2, "field 'btn_date_two'", Button.class);
    target.btn_date_three = Utils.findRequiredViewAsType(source, R.id.date_3, "field 'btn_date_three'", Button.class);
    target.btn_date_four = Utils.findRequiredViewAsType(source, R.id.date_4, "field 'btn_date_four'", Button.class);
    target.btn_date_five = Utils.findRequiredViewAsType(source, R.id.date_5, "field 'btn_date_five'", Button.class);
    target.btn_Xsd_one = Utils.findRequiredViewAsType(source, R.id.xsd_1, "field 'btn_Xsd_one'", Button.class);
    target.btn_Xsd_two = Utils.findRequiredViewAsType(source, R.id.xsd_2, "field 'btn_Xsd_two'", Button.class);
    target.btn_Xsd_three = Utils.findRequiredViewAsType(source, R.id.xsd_3, "field 'btn_Xsd_three'", Button.class);
    target.btn_Xsd_four = Utils.findRequiredViewAsType(source, R.id.xsd_4, "field 'btn_Xsd_four'", Button.class);
    target.btn_Xsd_five = Utils.findRequiredViewAsType(source, R.id.xsd_5, "field 'btn_Xsd_five'", Button.class);
    target.btn_Xsd_six = Utils.findRequiredViewAsType(source, R.id.xsd_6, "field 'btn_Xsd_six'", Button.class);
    target.btn_Xsd_seven = Utils.findRequiredViewAsType(source, R.id.xsd_7, "field 'btn_Xsd_seven'", Button.class);
    target.btn_hyb_one = Utils.findRequiredViewAsType(source, R.id.hyd_1, "field 'btn_hyb_one'", Button.class);
    target.btn_hyb_two = Utils.findRequiredViewAsType(source, R.id.hyd_2, "field 'btn_hyb_two'", Button.class);
    target.btn_hyb_three = Utils.findRequiredViewAsType(source, R.id.hyd_3, "field 'btn_hyb_three'", Button.class);
    target.btn_hyb_four = Utils.findRequiredViewAsType(source, R.id.hyd_4, "field 'btn_hyb_four'", Button.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'click'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    viewIvBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ContractScreenFitterActivity target = this.target;
    // A second unbind call throws instead of clearing fields silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to views it no longer owns.
    target.llRoot = null;
    target.tvTitle = null;
    target.tvMarket = null;
    target.tvStock = null;
    target.ivSave = null;
    target.btn_ok = null;
    target.btn_one = null;
    target.btn_two = null;
    target.btn_three = null;
    target.btn_date_one = null;
    target.btn_date_two = null;
    target.btn_date_three = null;
    target.btn_date_four = null;
    target.btn_date_five = null;
    target.btn_Xsd_one = null;
    target.btn_Xsd_two = null;
    target.btn_Xsd_three = null;
    target.btn_Xsd_four = null;
    target.btn_Xsd_five = null;
    target.btn_Xsd_six = null;
    target.btn_Xsd_seven = null;
    target.btn_hyb_one = null;
    target.btn_hyb_two = null;
    target.btn_hyb_three = null;
    target.btn_hyb_four = null;
    target.ivBack = null;

    // Removes the listeners, which capture the activity, so the views no longer hold it after
    // unbinding.
    viewIvSave.setOnClickListener(null);
    viewIvSave = null;
    viewBtnOk.setOnClickListener(null);
    viewBtnOk = null;
    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
  }
}
