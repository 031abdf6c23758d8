/*
 * Connects UpdateApkActivity's fields and click handlers to its layout. The six views are looked
 * up by id under the window's decor view, and the cancel and update views get listeners that call
 * cancle and update. The two clickable views are kept so that unbind can detach their listeners as
 * well as null the fields.
 */
package com.obnonia.wealth.hq.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obnonia.wealth.R;

public class UpdateApkActivity_ViewBinding implements Unbinder {
  private UpdateApkActivity target;

  private View cancelView;
  private View updateView;

  @UiThread
  public UpdateApkActivity_ViewBinding(UpdateApkActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UpdateApkActivity_ViewBinding(final UpdateApkActivity target, View source) {
    this.target = target;

    View view;
    target.tv_progress = Utils.findRequiredViewAsType(source, R.id.tv_progress, "field 'tv_progress'", TextView.class);
    target.tv_progress_precent = Utils.findRequiredViewAsType(source, R.id.tv_progress_precent, "field 'tv_progress_precent'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_cancel, "field 'tv_cancel' and method 'cancle'");
    target.tv_cancel = Utils.castView(view, R.id.tv_cancel, "field 'tv_cancel'", TextView.class);
    cancelView = view;
    // DebouncingOnClickListener ignores further clicks until its re-enable step runs on the main
    // thread, so a rapid double tap reaches the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.cancle();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_update, "field 'tv_update' and method 'update'");
    target.tv_update = Utils.castView(view, R.id.tv_update, "field 'tv_update'", TextView.class);
    updateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.update();
      }
    });
    target.ll_content = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'll_content'", LinearLayout.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // A second unbind finds target null and throws IllegalStateException. After the fields are
    // nulled, the stored views lose their listeners so they no longer call into the activity.
    UpdateApkActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_progress = null;
    target.tv_progress_precent = null;
    target.tv_cancel = null;
    target.tv_update = null;
    target.ll_content = null;
    target.progressBar = null;

    cancelView.setOnClickListener(null);
    cancelView = null;
    updateView.setOnClickListener(null);
    updateView = null;
  }
}
