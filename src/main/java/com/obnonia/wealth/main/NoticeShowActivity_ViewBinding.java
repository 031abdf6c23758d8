/*
 * Binds NoticeShowActivity's web view, back image and title, and routes a debounced tap on the
 * back image to onClick, which finishes the activity. The one-argument constructor binds against
 * the window's decor view. unbind clears the fields and the listener and throws if called twice.
 */
package com.obnonia.wealth.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obnonia.wealth.R;

public class NoticeShowActivity_ViewBinding implements Unbinder {
  private NoticeShowActivity target;

  private View backView;

  @UiThread
  public NoticeShowActivity_ViewBinding(NoticeShowActivity target) {
    // Searching the whole window lets any view in the activity layout be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NoticeShowActivity_ViewBinding(final NoticeShowActivity target, View source) {
    this.target = target;

    View view;
    target.mWebview = Utils.findRequiredViewAsType(source, R.id.webview, "field 'mWebview'", WebView.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'mIvBack' and method 'onClick'");
    target.mIvBack = Utils.castView(view, R.id.iv_back, "field 'mIvBack'", ImageView.class);
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick();
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NoticeShowActivity target = this.target;
    // A second unbind finds target already null and fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mWebview = null;
    target.mIvBack = null;
    target.tvTitle = null;

    // Detaching the listener drops the anonymous class's reference to the activity.
    backView.setOnClickListener(null);
    backView = null;
  }
}
