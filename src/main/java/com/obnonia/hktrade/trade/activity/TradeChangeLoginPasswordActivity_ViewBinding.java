/*
 * Connects the change-login-password screen's layout to its activity. The constructor finds each
 * required view by id, stores it in the activity's fields, hooks three text fields to watchers
 * that pass the edited text to a per-field method of the activity after every change, and routes
 * taps on the confirm button, three icons and the back view to the activity's onClick. Watchers
 * and clickable views are also kept here so unbind, which may run only once, can detach exactly
 * those listeners.
 */
package com.obnonia.hktrade.trade.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obnonia.hktrade.widget.AutoSplitTextView;
import com.gallenor.hktrade.R;

/**
 * Binding state for one activity instance, live from construction until unbind.
 */
public class TradeChangeLoginPasswordActivity_ViewBinding implements Unbinder {
  private TradeChangeLoginPasswordActivity target;

  private View etOriginalView;

  /**
   * The watcher instance is kept because removeTextChangedListener removes by identity; a fresh
   * TextWatcher passed at unbind would not match and the original would stay attached.
   */
  private TextWatcher etOriginalWatcher;

  private View etNewPwd1View;

  private TextWatcher etNewPwd1Watcher;

  private View etNewPwd2View;

  private TextWatcher etNewPwd2Watcher;

  private View btnSureView;

  private View icon2View;

  private View icon3View;

  private View icon5View;

  private View ivBackView;

  @UiThread
  public TradeChangeLoginPasswordActivity_ViewBinding(TradeChangeLoginPasswordActivity target) {
    // The decor view is the lookup root, so the activity's content view must already be set before
    // this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TradeChangeLoginPasswordActivity_ViewBinding(final TradeChangeLoginPasswordActivity target,
      View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    // The lookup throws if et_original is missing, and the cast below throws if it is not an
    // EditText; the description names both the field and the watcher method for that message.
    view = Utils.findRequiredView(source, R.id.et_original, "field 'etOriginal' and method 'showOriPwdIv'");
    target.etOriginal = Utils.castView(view, R.id.et_original, "field 'etOriginal'", EditText.class);
    etOriginalView = view;
    // Only afterTextChanged forwards, passing the full Editable after each edit, so the activity
    // sees the resulting text, including an empty one when the field is cleared; the other two
    // callbacks do nothing.
    etOriginalWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
        target.showOriPwdIv(s);
      }
    };
    ((TextView) view).addTextChangedListener(etOriginalWatcher);
    // The first new-password field follows the same pattern, with its own watcher forwarding to
    // its own method.
    view = Utils.findRequiredView(source, R.id.et_new1, "field 'etNewPwd1' and method 'showNewPwd1Iv'");
    target.etNewPwd1 = Utils.castView(view, R.id.et_new1, "field 'etNewPwd1'", EditText.class);
    etNewPwd1View = view;
    etNewPwd1Watcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
        target.showNewPwd1Iv(s);
      }
    };
    ((TextView) view).addTextChangedListener(etNewPwd1Watcher);
    // The second new-password field likewise gets a separate watcher and target method, so each
    // field's text reaches the activity independently.
    view = Utils.findRequiredView(source, R.id.et_new2, "field 'etNewPwd2' and method 'showNewPwd2Iv'");
    target.etNewPwd2 = Utils.castView(view, R.id.et_new2, "field 'etNewPwd2'", EditText.class);
    etNewPwd2View = view;
    etNewPwd2Watcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
        target.showNewPwd2Iv(s);
      }
    };
    ((TextView) view).addTextChangedListener(etNewPwd2Watcher);
    target.tvError = Utils.findRequiredViewAsType(source, R.id.tv_error, "field 'tvError'", TextView.class);
    target.tvOldPass = Utils.findRequiredViewAsType(source, R.id.tv_oldpass, "field 'tvOldPass'", TextView.class);
    target.tvNewPass = Utils.findRequiredViewAsType(source, R.id.tv_newpass, "field 'tvNewPass'", TextView.class);
    target.tvNewPass2 = Utils.findRequiredViewAsType(source, R.id.tv_newpass2, "field 'tvNewPass2'", TextView.class);
    // btn_sure is bound to the field btnSuer and its debounced clicks go to the shared onClick.
    view = Utils.findRequiredView(source, R.id.btn_sure, "field 'btnSuer' and method 'onClick'");
    target.btnSuer = Utils.castView(view, R.id.btn_sure, "field 'btnSuer'", Button.class);
    btnSureView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tvForgetHint = Utils.findRequiredViewAsType(source, R.id.tv_forget_hint, "field 'tvForgetHint'", AutoSplitTextView.class);
    // icon1 is looked up by R.id.icon rather than an icon1 id; these three icons get fields but no
    // listener, unlike icon2, icon3 and icon5 below.
    target.icon1 = Utils.findRequiredViewAsType(source, R.id.icon, "field 'icon1'", ImageView.class);
    target.icon4 = Utils.findRequiredViewAsType(source, R.id.icon4, "field 'icon4'", ImageView.class);
    target.icon6 = Utils.findRequiredViewAsType(source, R.id.icon6, "field 'icon6'", ImageView.class);
    // icon2, icon3 and icon5 are clickable, all forwarding to the same onClick, so the activity
    // must distinguish them by the view it receives.
    view = Utils.findRequiredView(source, R.id.icon2, "field 'icon2' and method 'onClick'");
    target.icon2 = Utils.castView(view, R.id.icon2, "field 'icon2'", ImageView.class);
    icon2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.icon3, "field 'icon3' and method 'onClick'");
    target.icon3 = Utils.castView(view, R.id.icon3, "field 'icon3'", ImageView.class);
    icon3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.icon5, "field 'icon5' and method 'onClick'");
    target.icon5 = Utils.castView(view, R.id.icon5, "field 'icon5'", ImageView.class);
    icon5View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // iv_back has no field in the activity; ivBackView is its only reference, used by unbind to
    // clear the listener.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClick'");
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    TradeChangeLoginPasswordActivity target = this.target;
    // A second unbind throws, since the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Fields are nulled through the local copy, because this.target is already null at this point.
    target.tvTitle = null;
    target.etOriginal = null;
    target.etNewPwd1 = null;
    target.etNewPwd2 = null;
    target.tvError = null;
    target.tvOldPass = null;
    target.tvNewPass = null;
    target.tvNewPass2 = null;
    target.btnSuer = null;
    target.tvForgetHint = null;
    target.icon1 = null;
    target.icon4 = null;
    target.icon6 = null;
    target.icon2 = null;
    target.icon3 = null;
    target.icon5 = null;

    ((TextView) etOriginalView).removeTextChangedListener(etOriginalWatcher);
    // The removal just above needs the stored watcher, so the field is cleared only after it; the
    // two new-password fields follow the same order.
    etOriginalWatcher = null;
    etOriginalView = null;
    ((TextView) etNewPwd1View).removeTextChangedListener(etNewPwd1Watcher);
    etNewPwd1Watcher = null;
    etNewPwd1View = null;
    ((TextView) etNewPwd2View).removeTextChangedListener(etNewPwd2Watcher);
    etNewPwd2Watcher = null;
    etNewPwd2View = null;
    // Clearing each click listener drops that anonymous listener's captured reference to the
    // activity before the stored view is released.
    btnSureView.setOnClickListener(null);
    btnSureView = null;
    icon2View.setOnClickListener(null);
    icon2View = null;
    icon3View.setOnClickListener(null);
    icon3View = null;
    icon5View.setOnClickListener(null);
    icon5View = null;
    ivBackView.setOnClickListener(null);
    ivBackView = null;
  }
}
