/*
 * Connects MsgDialogActivity's four views and two click handlers to the layout, and detaches them
 * again. The two-argument constructor finds each view in source and stores it on the target. It
 * gives the negative button a debouncing listener that calls ClickClose and the positive button
 * one that calls ClickSee. The one-argument form uses the window's decor view as the source.
 * unbind clears the target's fields and both listeners, and it can run only once.
 */
package com.obnonia.wealth.base;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obnonia.wealth.R;

public class MsgDialogActivity_ViewBinding implements Unbinder {
  private MsgDialogActivity target;

  /**
   * The button views are kept here so that unbind can remove their listeners after the target's
   * fields are nulled.
   */
  private View view2131493256;

  private View view2131493278;

  @UiThread
  public MsgDialogActivity_ViewBinding(MsgDialogActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MsgDialogActivity_ViewBinding(final MsgDialogActivity target, View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'tvTitle'", TextView.class);
    target.tvMessage = Utils.findRequiredViewAsType(source, R.id.message, "field 'tvMessage'", TextView.class);
    // findRequiredView fails if the id is not found in source, so the layout must contain both
    // buttons.
    view = Utils.findRequiredView(source, R.id.negativeButton, "field 'btnCancle' and method 'ClickClose'");
    target.btnCancle = Utils.castView(view, R.id.negativeButton, "field 'btnCancle'", TextView.class);
    view2131493256 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ClickClose();
      }
    });
    view = Utils.findRequiredView(source, R.id.positiveButton, "field 'btnSee' and method 'ClickSee'");
    target.btnSee = Utils.castView(view, R.id.positiveButton, "field 'btnSee'", TextView.class);
    view2131493278 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ClickSee();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MsgDialogActivity target = this.target;
    // A null target marks the bindings as already cleared, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.tvMessage = null;
    target.btnCancle = null;
    target.btnSee = null;

    view2131493256.setOnClickListener(null);
    view2131493256 = null;
    view2131493278.setOnClickListener(null);
    view2131493278 = null;
  }
}
