/*
 * Binds QLgSettingActivity's back image, title and list view, and routes a debounced tap on the
 * back image to onClick, which finishes the screen. The one-argument constructor searches the
 * window's decor view. unbind nulls all three fields, detaches the listener and throws if called a
 * second time.
 */
package com.obnonia.wealth.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obnonia.wealth.R;

public class QLgSettingActivity_ViewBinding implements Unbinder {
  private QLgSettingActivity target;

  /**
   * Held separately so unbind can remove the listener after ivBack has been nulled.
   */
  private View backView;

  @UiThread
  public QLgSettingActivity_ViewBinding(QLgSettingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public QLgSettingActivity_ViewBinding(final QLgSettingActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onClick'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    backView = view;
    // Quick repeated taps are collapsed into one, so finish is not requested twice from a double
    // tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick();
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.mListview = Utils.findRequiredViewAsType(source, R.id.listview, "field 'mListview'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    QLgSettingActivity target = this.target;
    // A second unbind finds target already null and throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.tvTitle = null;
    target.mListview = null;

    backView.setOnClickListener(null);
    backView = null;
  }
}
