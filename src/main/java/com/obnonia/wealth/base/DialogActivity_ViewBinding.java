/*
 * Links DialogActivity's title, message, code, change and time text views and its two buttons to
 * the activity's fields. Button taps go to ClickClose and ClickSee. unbind clears every field and
 * listener it set.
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

public class DialogActivity_ViewBinding implements Unbinder {
  private DialogActivity target;


  private View negativeButtonView;


  private View positiveButtonView;

  @UiThread
  public DialogActivity_ViewBinding(DialogActivity target) {
    // Searches from the window's decor view, so any view in the activity's window can be reached.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DialogActivity_ViewBinding(final DialogActivity target, View source) {
    this.target = target;

    // Each required lookup throws, naming the field, when the layout lacks the id or the view has
    // the wrong type.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'tvTitle'", TextView.class);
    target.tvMessage = Utils.findRequiredViewAsType(source, R.id.message, "field 'tvMessage'", TextView.class);
    target.tvCode = Utils.findRequiredViewAsType(source, R.id.tv_code, "field 'tvCode'", TextView.class);
    target.tvZd = Utils.findRequiredViewAsType(source, R.id.tv_zd, "field 'tvZd'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    // The negative button is stored as btnCancle and also gets a click listener. The view is kept
    // so unbind can detach that listener.
    View view = Utils.findRequiredView(source, R.id.negativeButton, "field 'btnCancle' and method 'ClickClose'");
    target.btnCancle = Utils.castView(view, R.id.negativeButton, "field 'btnCancle'", TextView.class);
    negativeButtonView = view;
    // Debounced, so a second tap that arrives before the first is handled does not call ClickClose
    // again.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ClickClose();
      }
    });
    // The same local variable is reused for the positive button, which is bound to btnSee and
    // ClickSee.
    view = Utils.findRequiredView(source, R.id.positiveButton, "field 'btnSee' and method 'ClickSee'");
    target.btnSee = Utils.castView(view, R.id.positiveButton, "field 'btnSee'", TextView.class);
    positiveButtonView = view;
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
    DialogActivity target = this.target;
    // Unbinding twice throws, because the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;


    target.tvTitle = null;
    target.tvMessage = null;
    target.tvCode = null;
    target.tvZd = null;
    target.tvTime = null;
    target.btnCancle = null;
    target.btnSee = null;


    // Both listeners are removed so the buttons no longer refer to the activity.
    negativeButtonView.setOnClickListener(null);
    negativeButtonView = null;

    positiveButtonView.setOnClickListener(null);
    positiveButtonView = null;
  }
}
