/*
 * Connects the views of the change-trade-password screen to fields of a
 * TradeChangeTradePasswordActivity and sends their events to its methods. The constructor finds
 * each view by resource id under the source view, casts it and stores it in the matching activity
 * field. After each edit, the three edit texts hand their text to showOriPwdIv, showNewPwd1Iv or
 * showNewPwd2Iv. The button, three icons and back view all call target.onClick. unbind undoes all
 * of this and may run only once per binding.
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
 * Desc:交易修改密码
 */
public class TradeChangeTradePasswordActivity_ViewBinding implements Unbinder {
  /**
   * Stays set until unbind runs and is null afterwards, which is how unbind detects a repeated
   * call.
   */
  private TradeChangeTradePasswordActivity target;

  /**
   * Each view that has a listener is kept together with its watcher so unbind can remove the same
   * watcher instance it added; a newly built watcher would not match and would stay attached.
   */
  private View etOriginalView;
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

  /**
   * Uses the window's decor view as the lookup root, so every bound id must exist somewhere in the
   * activity's window content.
   */
  @UiThread
  public TradeChangeTradePasswordActivity_ViewBinding(TradeChangeTradePasswordActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TradeChangeTradePasswordActivity_ViewBinding(final TradeChangeTradePasswordActivity target, View source) {
    this.target = target;

    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.et_original, "field 'etOriginal' and method 'showOriPwdIv'");
    target.etOriginal = Utils.castView(view, R.id.et_original, "field 'etOriginal'", EditText.class);
    etOriginalView = view;
    // Only afterTextChanged forwards the text, so the target sees the finished content once per
    // change, including when the field is cleared to empty.
    etOriginalWatcher = new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
      }

      @Override
      public void afterTextChanged(Editable s) {
        target.showOriPwdIv(s);
      }
    };
    ((TextView) view).addTextChangedListener(etOriginalWatcher);
    view = Utils.findRequiredView(source, R.id.et_new1, "field 'etNewPwd1' and method 'showNewPwd1Iv'");
    target.etNewPwd1 = Utils.castView(view, R.id.et_new1, "field 'etNewPwd1'", EditText.class);
    etNewPwd1View = view;
    etNewPwd1Watcher = new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
      }

      @Override
      public void afterTextChanged(Editable s) {
        target.showNewPwd1Iv(s);
      }
    };
    ((TextView) view).addTextChangedListener(etNewPwd1Watcher);
    view = Utils.findRequiredView(source, R.id.et_new2, "field 'etNewPwd2' and method 'showNewPwd2Iv'");
    target.etNewPwd2 = Utils.castView(view, R.id.et_new2, "field 'etNewPwd2'", EditText.class);
    etNewPwd2View = view;
    etNewPwd2Watcher = new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
      }

      @Override
      public void afterTextChanged(Editable s) {
        target.showNewPwd2Iv(s);
      }
    };
    ((TextView) view).addTextChangedListener(etNewPwd2Watcher);
    // Views with no listener are not kept in this object, because unbind only has to null them on
    // the target.
    target.tvError = Utils.findRequiredViewAsType(source, R.id.tv_error, "field 'tvError'", TextView.class);
    target.tvOldPass = Utils.findRequiredViewAsType(source, R.id.tv_oldpass, "field 'tvOldPass'", TextView.class);
    target.tvNewPass = Utils.findRequiredViewAsType(source, R.id.tv_newpass, "field 'tvNewPass'", TextView.class);
    target.tvNewPass2 = Utils.findRequiredViewAsType(source, R.id.tv_newpass2, "field 'tvNewPass2'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_sure, "field 'btnSuer' and method 'onClick'");
    target.btnSuer = Utils.castView(view, R.id.btn_sure, "field 'btnSuer'", Button.class);
    btnSureView = view;
    // The debounced listener filters out rapid repeat taps before they reach onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvForgetHint = Utils.findRequiredViewAsType(source, R.id.tv_forget_hint, "field 'tvForgetHint'", AutoSplitTextView.class);
    target.icon1 = Utils.findRequiredViewAsType(source, R.id.icon, "field 'icon1'", ImageView.class);
    target.icon4 = Utils.findRequiredViewAsType(source, R.id.icon4, "field 'icon4'", ImageView.class);
    target.icon6 = Utils.findRequiredViewAsType(source, R.id.icon6, "field 'icon6'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.icon2, "field 'icon2' and method 'onClick'");
    target.icon2 = Utils.castView(view, R.id.icon2, "field 'icon2'", ImageView.class);
    icon2View = view;
    // icon2, icon3 and icon5 share one onClick with the button and back view, so the target must
    // tell them apart by the view passed in as p0.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.icon3, "field 'icon3' and method 'onClick'");
    target.icon3 = Utils.castView(view, R.id.icon3, "field 'icon3'", ImageView.class);
    icon3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.icon5, "field 'icon5' and method 'onClick'");
    target.icon5 = Utils.castView(view, R.id.icon5, "field 'icon5'", ImageView.class);
    icon5View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // iv_back is bound only for its click, and no target field receives it, so unbind has only its
    // listener to clear.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClick'");
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is copied to a local and the field is cleared first, so a second call hits the
    // null check and throws instead of calling removal methods on views that are already null.
    TradeChangeTradePasswordActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every view field drops the activity's references to the layout once bindings end.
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
    // The watcher reference is dropped only after it has been removed from its view; clearing it
    // first would pass null to removeTextChangedListener and leave the old watcher attached.
    etOriginalWatcher = null;
    etOriginalView = null;
    ((TextView) etNewPwd1View).removeTextChangedListener(etNewPwd1Watcher);
    etNewPwd1Watcher = null;
    etNewPwd1View = null;
    ((TextView) etNewPwd2View).removeTextChangedListener(etNewPwd2Watcher);
    etNewPwd2Watcher = null;
    etNewPwd2View = null;
    // Clearing the click listeners detaches the anonymous listeners that hold the activity, so
    // views that outlive unbind no longer reach onClick.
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
