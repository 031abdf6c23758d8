/*
 * Connects two buttons inside a LoginedView to its ClickLogout and ClickSwitchUser methods, and
 * undoes that on unbind. The constructor finds each required view under source and keeps it in a
 * field so that unbind can later detach its listener. Unbind can run only once, and a second call
 * throws.
 */
package com.obnonia.wealth.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obnonia.wealth.R;

public class LoginedView_ViewBinding implements Unbinder {
  private LoginedView target;

  private View view2131492936;

  private View view2131492943;

  @UiThread
  public LoginedView_ViewBinding(LoginedView target) {
    // The view itself serves as the root for the id lookups.
    this(target, target);
  }

  @UiThread
  public LoginedView_ViewBinding(final LoginedView target, View source) {
    this.target = target;

    View view;
    // This throws if the id is absent, and the string names the bound method in that error.
    view = Utils.findRequiredView(source, R.id.btn_logout, "method 'ClickLogout'");
    view2131492936 = view;
    // The debouncing listener keeps a quick double tap from calling ClickLogout twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.ClickLogout();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_switchUser, "method 'ClickSwitchUser'");
    view2131492943 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.ClickSwitchUser();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Setting target to null is what marks the bindings as cleared for any later call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    // Removing the listeners drops the anonymous classes' references to the old target.
    view2131492936.setOnClickListener(null);
    view2131492936 = null;
    view2131492943.setOnClickListener(null);
    view2131492943 = null;
  }
}
