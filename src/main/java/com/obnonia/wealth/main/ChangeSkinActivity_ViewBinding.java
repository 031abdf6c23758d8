/*
 * Connects ChangeSkinActivity's annotated fields to views found in a root view. It routes
 * back-button clicks through a debouncing listener to clickBack. unbind clears the fields and the
 * listener again.
 */
package com.obnonia.wealth.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obnonia.wealth.R;

public class ChangeSkinActivity_ViewBinding implements Unbinder {
  private ChangeSkinActivity target;

  private View view2131493088;

  @UiThread
  public ChangeSkinActivity_ViewBinding(ChangeSkinActivity target) {
    // With no root given, the activity window's decor view is searched.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChangeSkinActivity_ViewBinding(final ChangeSkinActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'mIvBack' and method 'clickBack'");
    target.mIvBack = Utils.castView(view, R.id.iv_back, "field 'mIvBack'", ImageView.class);
    // The back view is kept so unbind can remove its click listener.
    view2131493088 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.clickBack(clicked);
      }
    });
    // findRequiredViewAsType fails with the quoted field name if the id is absent or has another
    // type.
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mIvSelected = Utils.findRequiredViewAsType(source, R.id.iv_selected, "field 'mIvSelected'", ImageView.class);
    target.mIvSelected2 = Utils.findRequiredViewAsType(source, R.id.iv_selected2, "field 'mIvSelected2'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChangeSkinActivity target = this.target;
    // The target is cleared on the first unbind, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvBack = null;
    target.mTvTitle = null;
    target.mIvSelected = null;
    target.mIvSelected2 = null;

    view2131493088.setOnClickListener(null);
    view2131493088 = null;
  }
}
