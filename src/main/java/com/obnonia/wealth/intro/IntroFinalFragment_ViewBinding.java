/*
 * ButterKnife binding for IntroFinalFragment. It finds the black and white choice images, the skin
 * preview and the entry button, fills the fragment's three image fields, and routes clicks to
 * selectedBlack, selectedWhite and entryHomePage. Each clickable view is also kept here so that
 * unbind can detach its listener after clearing the fragment's fields.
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

public class IntroFinalFragment_ViewBinding implements Unbinder {
  private IntroFinalFragment target;

  private View ivBlackView;

  private View ivWhiteView;

  private View view2131492932;

  @UiThread
  public IntroFinalFragment_ViewBinding(final IntroFinalFragment target, View source) {
    this.target = target;

    View view;
    // The black image is both a field and a click target, so it is found once, cast to ImageView
    // and kept for unbind.
    view = Utils.findRequiredView(source, R.id.iv_black, "field 'ivBlack' and method 'selectedBlack'");
    target.ivBlack = Utils.castView(view, R.id.iv_black, "field 'ivBlack'", ImageView.class);
    ivBlackView = view;
    // The debouncing listener drops rapid repeat clicks, so one tap starts one permission request.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectedBlack();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_white, "field 'ivWhite' and method 'selectedWhite'");
    target.ivWhite = Utils.castView(view, R.id.iv_white, "field 'ivWhite'", ImageView.class);
    ivWhiteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectedWhite();
      }
    });
    // The preview has no click handler, so only its field is set and nothing is kept for unbind.
    target.ivIntroSkin = Utils.findRequiredViewAsType(source, R.id.iv_intro_skin, "field 'ivIntroSkin'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.btn_entry, "method 'entryHomePage'");
    view2131492932 = view;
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
    IntroFinalFragment target = this.target;
    // Calling unbind twice throws because target is nulled here the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBlack = null;
    target.ivWhite = null;
    target.ivIntroSkin = null;

    ivBlackView.setOnClickListener(null);
    ivBlackView = null;
    ivWhiteView.setOnClickListener(null);
    ivWhiteView = null;
    view2131492932.setOnClickListener(null);
    view2131492932 = null;
  }
}
