/*
 * Wires the login activity's title bar, account and password inputs, broker and site labels and
 * agreement checkbox to the activity's fields, and routes taps and text edits back to it. The
 * constructor looks up each id in the given root and stores the view on the target. Where a
 * handler exists, it also attaches a debounced click listener or a TextWatcher and keeps that view
 * in this binding's own fields. unbind must run once, after binding, and undoes both halves: it
 * nulls the activity's fields, then detaches every listener it added.
 */
package com.obnonia.hktrade.trade.login.activity;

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

/**
 * Binds HKTradeLoginActivity's views from ql_fragment_trade_login. The site label iv_site is both
 * the field tvSite and a click target; tv_agree_click has a handler but no field. All clicks go
 * to onClick, which tells them apart by id.
 */
public class HKTradeLoginActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared first in unbind; a null value here marks the binding as
   * already released.
   */
  private HKTradeLoginActivity target;

  /**
   * Each listened-to view is held here with its watcher, because unbind nulls the activity's
   * fields before detaching listeners and needs the same watcher instance for
   * removeTextChangedListener to find it.
   */
  private View etUserView;
  private TextWatcher etUserWatcher;
  private View etPwdView;
  private TextWatcher etPwdWatcher;
  private View etTradePwdView;
  private TextWatcher etTradePwdWatcher;
  private View ivBackView;
  private View btnLoginTradeView;
  private View tvForgetPwdView;
  private View ivSiteView;
  private View tvAgreeClickView;

  @UiThread
  public HKTradeLoginActivity_ViewBinding(HKTradeLoginActivity target) {
    // Looks up views in the window's decor view, so setContentView must run before this binding is
    // created.
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Every lookup is required. A missing id, or a view of another type, makes ButterKnife throw
   * with the quoted field description, so a layout change that drops or retypes one of these ids
   * fails at bind time rather than later.
   */
  @UiThread
  public HKTradeLoginActivity_ViewBinding(final HKTradeLoginActivity target, View source) {
    this.target = target;

    View view;
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'mIvBack' and method 'onClick'");
    target.mIvBack = Utils.castView(view, R.id.iv_back, "field 'mIvBack'", ImageView.class);
    ivBackView = view;
    // The debounced listener ignores a repeated tap that arrives before the main thread has
    // finished handling the first, so a double tap on back reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mIvSearch = Utils.findRequiredViewAsType(source, R.id.iv_search, "field 'mIvSearch'", ImageView.class);
    target.tvQs = Utils.findRequiredViewAsType(source, R.id.tv_qs, "field 'tvQs'", TextView.class);
    target.ivUser = Utils.findRequiredViewAsType(source, R.id.iv_user, "field 'ivUser'", ImageView.class);
    target.rlTradePwd = Utils.findRequiredViewAsType(source, R.id.rl_tradepwd, "field 'rlTradePwd'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.et_user, "field 'mEtUser' and method 'afterEtUserChanged'");
    target.mEtUser = Utils.castView(view, R.id.et_user, "field 'mEtUser'", EditText.class);
    etUserView = view;
    // Only afterTextChanged forwards, handing the activity the whole text after the change is
    // applied; the other two callbacks are required by the interface and do nothing.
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
    // Same pattern for the trade password; each field gets its own watcher instance so each can be
    // removed from its own view.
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
    view = Utils.findRequiredView(source, R.id.btn_login_trade, "field 'btnLogin' and method 'onClick'");
    target.btnLogin = Utils.castView(view, R.id.btn_login_trade, "field 'btnLogin'", Button.class);
    btnLoginTradeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_forget_pwd, "field 'tvForgetPwd' and method 'onClick'");
    target.tvForgetPwd = Utils.castView(view, R.id.tv_forget_pwd, "field 'tvForgetPwd'", TextView.class);
    tvForgetPwdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.qsIcon = Utils.findRequiredViewAsType(source, R.id.iv_qsicon, "field 'qsIcon'", ImageView.class);
    target.rlSiteSelect = Utils.findRequiredViewAsType(source, R.id.rl_site_select, "field 'rlSiteSelect'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_site, "field 'tvSite' and method 'onClick'");
    // castView checks that the view under iv_site is a TextView and fails the bind otherwise; this
    // one view is both the tvSite field and a click source.
    target.tvSite = Utils.castView(view, R.id.iv_site, "field 'tvSite'", TextView.class);
    ivSiteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mCheckBox = Utils.findRequiredViewAsType(source, R.id.checkbox, "field 'mCheckBox'", CheckBox.class);
    target.rlCheck = Utils.findRequiredViewAsType(source, R.id.rl_check, "field 'rlCheck'", RelativeLayout.class);
    target.llCheck = Utils.findRequiredViewAsType(source, R.id.ll_check, "field 'llCheck'", LinearLayout.class);
    // Only the view reference is kept, and only so unbind can detach the listener; the activity
    // gets no field for it.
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
   * Calling this twice throws, because the first call clears target before doing anything else.
   */
  @Override
  @CallSuper
  public void unbind() {
    HKTradeLoginActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls the activity's references so the view tree is no longer held through them after
    // unbind.
    target.mTvTitle = null;
    target.mIvBack = null;
    target.mIvSearch = null;
    target.tvQs = null;
    target.ivUser = null;
    target.rlTradePwd = null;
    target.mEtUser = null;
    target.mEtPwd = null;
    target.mEtTradePwd = null;
    target.btnLogin = null;
    target.tvForgetPwd = null;
    target.qsIcon = null;
    target.rlSiteSelect = null;
    target.tvSite = null;
    target.mCheckBox = null;
    target.rlCheck = null;
    target.llCheck = null;

    ((TextView) etUserView).removeTextChangedListener(etUserWatcher);
    etUserWatcher = null;
    etUserView = null;
    ((TextView) etPwdView).removeTextChangedListener(etPwdWatcher);
    etPwdWatcher = null;
    etPwdView = null;
    ((TextView) etTradePwdView).removeTextChangedListener(etTradePwdWatcher);
    etTradePwdWatcher = null;
    etTradePwdView = null;
    // Clearing each click listener drops the anonymous listener, which captured the final target
    // parameter, so the views stop referencing the activity.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    btnLoginTradeView.setOnClickListener(null);
    btnLoginTradeView = null;
    tvForgetPwdView.setOnClickListener(null);
    tvForgetPwdView = null;
    ivSiteView.setOnClickListener(null);
    ivSiteView = null;
    tvAgreeClickView.setOnClickListener(null);
    tvAgreeClickView = null;
  }
}
