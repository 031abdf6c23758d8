/*
 * Binds MineFragment's header, login button, avatar, nickname, account and group views from a
 * source view, and connects three debounced click handlers to fragment methods. The constructor
 * must run on the UI thread before the fragment reads those fields. unbind clears every reference
 * and may run only once, because a second call finds target null and throws.
 */
package com.obnonia.wealth.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obnonia.wealth.R;

public class MineFragment_ViewBinding implements Unbinder {
  private MineFragment target;

  /**
   * These three view fields let unbind detach each click listener after the fragment's matching
   * field has been nulled.
   */
  private View btnLogRegView;
  private View ivAvatarView;
  private View tvNickView;

  @UiThread
  public MineFragment_ViewBinding(final MineFragment target, View source) {
    this.target = target;

    View view;
    target.llHeader = Utils.findRequiredViewAsType(source, R.id.ll_header, "field 'llHeader'", LinearLayout.class);
    // A single lookup serves both the field and the click wiring. findRequiredView fails with the
    // quoted description if the layout has no view with this id.
    view = Utils.findRequiredView(source, R.id.btn_logReg, "field 'btnLogReg' and method 'clickLoginRegisrer'");
    target.btnLogReg = Utils.castView(view, R.id.btn_logReg, "field 'btnLogReg'", Button.class);
    btnLogRegView = view;
    // DebouncingOnClickListener drops rapid repeat taps, so a quick double tap still calls
    // clickLoginRegisrer only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickLoginRegisrer();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_avatar, "field 'ivAvatar' and method 'uploadAvatar'");
    target.ivAvatar = Utils.castView(view, R.id.iv_avatar, "field 'ivAvatar'", ImageView.class);
    ivAvatarView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.uploadAvatar();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_nick, "field 'tvNick' and method 'EditNick'");
    target.tvNick = Utils.castView(view, R.id.tv_nick, "field 'tvNick'", TextView.class);
    tvNickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.EditNick();
      }
    });
    target.tvAccount = Utils.findRequiredViewAsType(source, R.id.tv_account, "field 'tvAccount'", TextView.class);
    target.llGroup = Utils.findRequiredViewAsType(source, R.id.ll_group, "field 'llGroup'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MineFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target before clearing anything makes any later unbind call throw rather than clear
    // the fields twice.
    this.target = null;

    target.llHeader = null;
    target.btnLogReg = null;
    target.ivAvatar = null;
    target.tvNick = null;
    target.tvAccount = null;
    target.llGroup = null;

    // Removing each listener drops the anonymous class's hold on the fragment so the fragment can
    // be released.
    btnLogRegView.setOnClickListener(null);
    btnLogRegView = null;
    ivAvatarView.setOnClickListener(null);
    ivAvatarView = null;
    tvNickView.setOnClickListener(null);
    tvNickView = null;
  }
}
