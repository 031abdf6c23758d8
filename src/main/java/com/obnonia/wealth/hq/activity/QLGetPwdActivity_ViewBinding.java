/*
 * Binds QLGetPwdActivity's annotated fields and click methods to views found under a root view.
 * The constructor looks up each id, casts the view into the target's field and attaches the click
 * listeners. unbind reverses this work exactly once.
 */
package com.obnonia.wealth.hq.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obnonia.wealth.R;

public class QLGetPwdActivity_ViewBinding implements Unbinder {
  private QLGetPwdActivity target;

  private View ivBackView;
  private View btnNextView;

  @UiThread
  public QLGetPwdActivity_ViewBinding(QLGetPwdActivity target) {
    // Using the window's decor view as the root lets any id in the activity's content layout be
    // found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public QLGetPwdActivity_ViewBinding(final QLGetPwdActivity target, View source) {
    this.target = target;

    View view;
    // The description string names the field and method that need this id, and
    // Utils.findRequiredView reports it if the view is absent.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'ClickBack'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    ivBackView = view;
    // DebouncingOnClickListener ignores clicks that follow too closely after an accepted one, so a
    // quick double tap on back calls ClickBack once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ClickBack();
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class);
    // btn_next has no field; the view is kept in btnNextView only so unbind can remove its
    // listener.
    view = Utils.findRequiredView(source, R.id.btn_next, "method 'ClickNext'");
    btnNextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ClickNext();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    QLGetPwdActivity target = this.target;
    // target is cleared first, so a second unbind call fails here instead of clearing the fields
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.tvTitle = null;
    target.etPhone = null;

    // Removing the listeners drops the views' references to the activity held by the anonymous
    // listeners.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    btnNextView.setOnClickListener(null);
    btnNextView = null;
  }
}
