/*
 * Links CordovaWebViewActivity's title bar, back button and title text to its fields, and sends
 * back-button taps to ClickBack. unbind reverses all of this.
 */
package com.obnonia.wealth.base;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obnonia.wealth.R;

public class CordovaWebViewActivity_ViewBinding implements Unbinder {
  private CordovaWebViewActivity target;


  private View ivBackView;

  @UiThread
  public CordovaWebViewActivity_ViewBinding(CordovaWebViewActivity target) {
    // Uses the window's decor view as the search root, so any view in the activity's window can be
    // found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CordovaWebViewActivity_ViewBinding(final CordovaWebViewActivity target, View source) {
    this.target = target;

    target.rlTitle = Utils.findRequiredViewAsType(source, R.id.rl_title, "field 'rlTitle'", RelativeLayout.class);
    // The lookup throws, naming the field and the method, if the layout has no view with this id.
    View view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'ClickBack'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    ivBackView = view;
    // The debouncing listener ignores a second tap that arrives before the first one has been
    // handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ClickBack();
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);

  }

  @Override
  @CallSuper
  public void unbind() {
    CordovaWebViewActivity target = this.target;
    // A second unbind throws, because the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;


    target.rlTitle = null;
    target.ivBack = null;
    target.tvTitle = null;


    // Detaching the listener means the button no longer refers to the activity.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
  }
}
