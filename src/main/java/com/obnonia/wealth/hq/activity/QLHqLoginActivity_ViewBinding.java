/*
 * Connects QLHqLoginActivity's annotated fields and handlers to the views in its layout. The
 * constructor looks up each required view by id, casts it into the matching activity field, and
 * attaches a click listener or text watcher that calls the activity method. Views that carry
 * listeners are also kept here, so unbind can detach exactly those listeners and then null all
 * thirteen view fields of the activity. unbind works once; a second call throws
 * IllegalStateException.
 */
package com.obnonia.wealth.hq.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obnonia.wealth.R;

public class QLHqLoginActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind. A null value marks the bindings as already
   * released.
   */
  private QLHqLoginActivity target;

  /**
   * Views that got a listener are kept so unbind can remove that same listener.
   */
  private View backView;
  /**
   * The watchers are stored because removeTextChangedListener needs the same instance that was
   * added.
   */
  private TextWatcher userTextWatcher;
  private View userView;
  private TextWatcher pwdTextWatcher;

  private View pwdView;
  private View registerView;

  private View clearView;
  private View userListView;
  private View clearPwdView;
  private View seePwdView;
  private View loginView;
  private View getPwdView;

  @UiThread
  public QLHqLoginActivity_ViewBinding(QLHqLoginActivity target) {
    // Uses the window's decor view as the lookup root, so ids are searched across the whole
    // activity layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public QLHqLoginActivity_ViewBinding(final QLHqLoginActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with the given description when the id is missing, so a layout
    // without one of these views fails when binding rather than later on a null field.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'ClickBack'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    backView = view;
    // DebouncingOnClickListener suppresses rapid repeat clicks, so a burst of taps on the back
    // arrow triggers ClickBack once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ClickBack();
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.et_user, "field 'etUser' and method 'showClear'");
    target.etUser = Utils.castView(view, R.id.et_user, "field 'etUser'", EditText.class);
    userView = view;
    // Only afterTextChanged forwards to the activity, matching the AFTER_TEXT_CHANGED callback
    // declared on showClear. The other two callbacks are empty.
    userTextWatcher = new TextWatcher() {
      @Override
      public void afterTextChanged(Editable p0) {
        target.showClear(p0);
      }

      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }
    };
    ((TextView) view).addTextChangedListener(userTextWatcher);
    view = Utils.findRequiredView(source, R.id.et_pwd, "field 'etPwd', method 'showClearPwd', and method 'showSeePwd'");
    target.etPwd = Utils.castView(view, R.id.et_pwd, "field 'etPwd'", EditText.class);
    pwdView = view;
    // One watcher serves both password handlers. Each edit calls showClearPwd and then showSeePwd,
    // in that order.
    pwdTextWatcher = new TextWatcher() {
      @Override
      public void afterTextChanged(Editable p0) {
        target.showClearPwd(p0);
      target.showSeePwd(p0);
      }

      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }
    };
    ((TextView) view).addTextChangedListener(pwdTextWatcher);
    view = Utils.findRequiredView(source, R.id.tv_register, "field 'tvRegister' and method 'Register'");
    target.tvRegister = Utils.castView(view, R.id.tv_register, "field 'tvRegister'", TextView.class);
    registerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.Register();
      }
    });
    target.tvError = Utils.findRequiredViewAsType(source, R.id.tv_error, "field 'tvError'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_clear, "field 'ivClear' and method 'clearInput'");
    target.ivClear = Utils.castView(view, R.id.iv_clear, "field 'ivClear'", ImageView.class);
    clearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clearInput();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_user, "field 'ivUser' and method 'ClickHistoryUserList'");
    target.ivUser = Utils.castView(view, R.id.iv_user, "field 'ivUser'", ImageView.class);
    userListView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ClickHistoryUserList();
      }
    });
    target.lvUser = Utils.findRequiredViewAsType(source, R.id.lv_user, "field 'lvUser'", ListView.class);
    view = Utils.findRequiredView(source, R.id.iv_clearPwd, "field 'ivClearPwd' and method 'clearPwdInput'");
    target.ivClearPwd = Utils.castView(view, R.id.iv_clearPwd, "field 'ivClearPwd'", ImageView.class);
    clearPwdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clearPwdInput();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_seePwd, "field 'ivSeePwd' and method 'clickSeePwd'");
    target.ivSeePwd = Utils.castView(view, R.id.iv_seePwd, "field 'ivSeePwd'", ImageView.class);
    seePwdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickSeePwd();
      }
    });
    target.mIvUser = Utils.findRequiredViewAsType(source, R.id.imageView, "field 'mIvUser'", ImageView.class);
    target.mIvPwd = Utils.findRequiredViewAsType(source, R.id.imageView2, "field 'mIvPwd'", ImageView.class);
    // The login button and the forgot-password link have no matching activity fields, so only
    // their click listeners are set.
    view = Utils.findRequiredView(source, R.id.btn_login, "method 'ClickLogin'");
    loginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ClickLogin();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_getPwd, "method 'GetPwd'");
    getPwdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.GetPwd();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    QLHqLoginActivity target = this.target;
    // The target field doubles as the bound flag, and it is nulled right after the check, so a
    // repeated call throws instead of touching released views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.tvTitle = null;
    target.etUser = null;
    target.etPwd = null;
    target.tvRegister = null;
    target.tvError = null;
    target.ivClear = null;
    target.ivUser = null;
    target.lvUser = null;
    target.ivClearPwd = null;
    target.ivSeePwd = null;
    target.mIvUser = null;
    target.mIvPwd = null;

    // Each listener is removed from its stored view before the reference is dropped, so those
    // views no longer call back into the activity.
    backView.setOnClickListener(null);
    backView = null;
    ((TextView) userView).removeTextChangedListener(userTextWatcher);
    userTextWatcher = null;
    userView = null;
    ((TextView) pwdView).removeTextChangedListener(pwdTextWatcher);
    pwdTextWatcher = null;
    pwdView = null;
    registerView.setOnClickListener(null);
    registerView = null;
    clearView.setOnClickListener(null);
    clearView = null;
    userListView.setOnClickListener(null);
    userListView = null;
    clearPwdView.setOnClickListener(null);
    clearPwdView = null;
    seePwdView.setOnClickListener(null);
    seePwdView = null;
    loginView.setOnClickListener(null);
    loginView = null;
    getPwdView.setOnClickListener(null);
    getPwdView = null;
  }
}
