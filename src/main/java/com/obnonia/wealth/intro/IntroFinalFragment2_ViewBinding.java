/*
 * ButterKnife binding for IntroFinalFragment2. It fills the image field, routes button clicks to
 * entryHomePage, and undoes both in unbind.
 */
package com.obnonia.wealth.intro;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obnonia.wealth.R;

public class IntroFinalFragment2_ViewBinding implements Unbinder {
  private IntroFinalFragment2 target;

  private View view2131492932;

  @UiThread
  public IntroFinalFragment2_ViewBinding(final IntroFinalFragment2 target, View source) {
    this.target = target;

    View view;
    // Throws if the id is missing or has another type, naming the field in the message.
    target.ivIntro = Utils.findRequiredViewAsType(source, R.id.iv_intro, "field 'ivIntro'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.btn_entry, "method 'entryHomePage'");
    view2131492932 = view;
    // The debouncing listener drops rapid repeat clicks, so a double tap runs entryHomePage only
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.entryHomePage();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    IntroFinalFragment2 target = this.target;
    // A second unbind throws because the first one nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivIntro = null;

    view2131492932.setOnClickListener(null);
    view2131492932 = null;
  }
}
