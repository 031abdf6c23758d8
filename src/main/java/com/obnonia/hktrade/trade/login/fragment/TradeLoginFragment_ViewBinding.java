/*
 * Binds the views of the trade login layout into fields of a TradeLoginFragment and hooks up its
 * input and click callbacks. Three text fields get watchers that pass each finished edit to a
 * separate fragment method. Five views get debounced click listeners that all call the fragment's
 * single onClick, so that method has to tell the views apart by the View it receives. The private
 * fields keep each wired view and watcher so that unbind can detach them later. Build one binding
 * per inflated view and call unbind once, because a second call throws.
 */
package com.obnonia.hktrade.trade.login.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gallenor.hktrade.R;

public class TradeLoginFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, and unbind relies on this to detect a second call.
   */
  private TradeLoginFragment target;

  /**
   * Each watched view is stored with its watcher so unbind can remove exactly that listener
   * instance from it.
   */
  private View etUserView;
  private TextWatcher etUserWatcher;
  private View etPwdView;
  private TextWatcher etPwdWatcher;
  private View etTradePwdView;
  private TextWatcher etTradePwdWatcher;
  private View btnLoginView;
  private View ivUserView;
  private View tvForgetPwdView;
  private View ivSiteView;
  private View tvAgreeClickView;

  /**
   * The source view must contain every id looked up here: a missing view makes findRequiredView
   * throw, and the quoted description becomes part of the error message.
   */
  @UiThread
  public TradeLoginFragment_ViewBinding(final TradeLoginFragment target, View source) {
    this.target = target;

    View view;
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mIvSearch = Utils.findRequiredViewAsType(source, R.id.iv_setting, "field 'mIvSearch'", ImageView.class);
    // A view that is both a field and a callback source is found once, cast for the field, and
    // then reused for the listener, so the field and the listener always refer to the same view.
    view = Utils.findRequiredView(source, R.id.et_user, "field 'mEtUser' and method 'afterEtUserChanged'");
    target.mEtUser = Utils.castView(view, R.id.et_user, "field 'mEtUser'", EditText.class);
    etUserView = view;
    // Only afterTextChanged forwards anything, so the fragment sees the final text after each edit
    // and not the in-progress change ranges.
    etUserWatcher = new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

      }

      @Override
      public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

      }

      @Override
      public void afterTextChanged(Editable editable) {
        target.afterEtUserChanged(editable);
      }
    };
    ((TextView) view).addTextChangedListener(etUserWatcher);
    view = Utils.findRequiredView(source, R.id.et_pwd, "field 'mEtPwd' and method 'afterEtLoginPwdChanged'");
    target.mEtPwd = Utils.castView(view, R.id.et_pwd, "field 'mEtPwd'", EditText.class);
    etPwdView = view;
    etPwdWatcher = new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

      }

      @Override
      public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

      }

      @Override
      public void afterTextChanged(Editable editable) {
        target.afterEtLoginPwdChanged(editable);
      }
    };
    ((TextView) view).addTextChangedListener(etPwdWatcher);
    // Same pattern as the user field: the trade-password watcher forwards each completed edit to
    // afterEtTradePwdChanged.
    view = Utils.findRequiredView(source, R.id.et_trade_pwd, "field 'mEtTradePwd' and method 'afterEtTradePwdChanged'");
    target.mEtTradePwd = Utils.castView(view, R.id.et_trade_pwd, "field 'mEtTradePwd'", EditText.class);
    etTradePwdView = view;
    etTradePwdWatcher = new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

      }

      @Override
      public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

      }

      @Override
      public void afterTextChanged(Editable editable) {
        target.afterEtTradePwdChanged(editable);
      }
    };
    ((TextView) view).addTextChangedListener(etTradePwdWatcher);
    target.qsIcon = Utils.findRequiredViewAsType(source, R.id.iv_qsicon, "field 'qsIcon'", ImageView.class);
    target.tvQs = Utils.findRequiredViewAsType(source, R.id.tv_qs, "field 'tvQs'", TextView.class);
    target.mCheckBox = Utils.findRequiredViewAsType(source, R.id.checkbox, "field 'mCheckBox'", CheckBox.class);
    target.rlSiteSelect = Utils.findRequiredViewAsType(source, R.id.rl_site_select, "field 'rlSiteSelect'", RelativeLayout.class);
    target.rlTradePwd = Utils.findRequiredViewAsType(source, R.id.rl_tradepwd, "field 'rlTradePwd'", RelativeLayout.class);
    target.tvSite = Utils.findRequiredViewAsType(source, R.id.tv_site, "field 'tvSite'", TextView.class);
    // The login button, the user icon, the forgot-password text, the site icon and the agreement
    // text all route to target.onClick.
    view = Utils.findRequiredView(source, R.id.btn_login_trade, "field 'btnLogin' and method 'onClick'");
    target.btnLogin = Utils.castView(view, R.id.btn_login_trade, "field 'btnLogin'", Button.class);
    btnLoginView = view;
    // DebouncingOnClickListener drops rapid repeat clicks, so a double tap on login starts one
    // onClick and not two.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_user, "field 'ivUser' and method 'onClick'");
    target.ivUser = Utils.castView(view, R.id.iv_user, "field 'ivUser'", ImageView.class);
    ivUserView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.rlCheck = Utils.findRequiredViewAsType(source, R.id.rl_check, "field 'rlCheck'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_forget_pwd, "field 'tvForgetPwd' and method 'onClick'");
    target.tvForgetPwd = Utils.castView(view, R.id.tv_forget_pwd, "field 'tvForgetPwd'", TextView.class);
    tvForgetPwdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.llCheck = Utils.findRequiredViewAsType(source, R.id.ll_check, "field 'llCheck'", LinearLayout.class);
    // iv_site and tv_agree_click only get a click listener, with no fragment field, so they are
    // kept here only so unbind can clear their listeners.
    view = Utils.findRequiredView(source, R.id.iv_site, "method 'onClick'");
    ivSiteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_agree_click, "method 'onClick'");
    tvAgreeClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Clears the fragment's view fields and detaches every listener so the fragment stops holding
   * onto the destroyed view hierarchy.
   */
  @Override
  @CallSuper
  public void unbind() {
    TradeLoginFragment target = this.target;
    // A second unbind finds target already null and fails here, before any field is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind fail fast even if a step below throws.
    this.target = null;

    // Only the fields assigned in the constructor are nulled; the fragment must not use them after
    // this point.
    target.mTvTitle = null;
    target.mIvSearch = null;
    target.mEtUser = null;
    target.mEtPwd = null;
    target.mEtTradePwd = null;
    target.qsIcon = null;
    target.tvQs = null;
    target.mCheckBox = null;
    target.rlSiteSelect = null;
    target.rlTradePwd = null;
    target.tvSite = null;
    target.btnLogin = null;
    target.ivUser = null;
    target.rlCheck = null;
    target.tvForgetPwd = null;
    target.llCheck = null;

    ((TextView) etUserView).removeTextChangedListener(etUserWatcher);
    // Watchers are removed before they are dropped; otherwise the views would keep calling into
    // the fragment after unbinding.
    etUserWatcher = null;
    etUserView = null;
    ((TextView) etPwdView).removeTextChangedListener(etPwdWatcher);
    etPwdWatcher = null;
    etPwdView = null;
    ((TextView) etTradePwdView).removeTextChangedListener(etTradePwdWatcher);
    etTradePwdWatcher = null;
    etTradePwdView = null;
    // Setting the click listener to null removes the debounced listener that holds a reference to
    // the target.
    btnLoginView.setOnClickListener(null);
    btnLoginView = null;
    ivUserView.setOnClickListener(null);
    ivUserView = null;
    tvForgetPwdView.setOnClickListener(null);
    tvForgetPwdView = null;
    ivSiteView.setOnClickListener(null);
    ivSiteView = null;
    tvAgreeClickView.setOnClickListener(null);
    tvAgreeClickView = null;
  }
}
