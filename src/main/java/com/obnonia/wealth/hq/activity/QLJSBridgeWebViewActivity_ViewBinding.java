/*
 * Connects QLJSBridgeWebViewActivity's view fields to the views in its layout. The constructor
 * looks each view up by id in a root view, which by default is the window's decor view. It assigns
 * the title bar, web view, back image and title text, and attaches a debounced click listener from
 * the back image to ClickBack. unbind clears those fields and removes the listener; it may run
 * once only.
 */
package com.obnonia.wealth.hq.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.obnonia.wealth.R;

public class QLJSBridgeWebViewActivity_ViewBinding implements Unbinder {
  private QLJSBridgeWebViewActivity target;

  /**
   * Kept so unbind can remove the click listener from the back view.
   */
  private View viewIvBack;

  @UiThread
  public QLJSBridgeWebViewActivity_ViewBinding(QLJSBridgeWebViewActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public QLJSBridgeWebViewActivity_ViewBinding(final QLJSBridgeWebViewActivity target, View source) {
    this.target = target;

    View view;
    target.rlTitle = Utils.findRequiredViewAsType(source, R.id.rl_title, "field 'rlTitle'", RelativeLayout.class);
    target.mWebView = Utils.findRequiredViewAsType(source, R.id.webview, "field 'mWebView'", BridgeWebView.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'ClickBack'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    viewIvBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.ClickBack();
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    QLJSBridgeWebViewActivity target = this.target;
    // The target field is nulled before the views are released, so a second call fails here
    // instead of touching cleared fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlTitle = null;
    target.mWebView = null;
    target.ivBack = null;
    target.tvTitle = null;

    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
  }
}
