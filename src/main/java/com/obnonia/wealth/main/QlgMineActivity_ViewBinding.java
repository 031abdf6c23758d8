/*
 * Wires only the iv_back tap of QlgMineActivity to backPre, through a debouncing listener; no
 * fields of the activity are assigned. The view is kept so that unbind can remove its listener.
 */
package com.obnonia.wealth.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obnonia.wealth.R;

public class QlgMineActivity_ViewBinding implements Unbinder {
  private QlgMineActivity target;

  private View view2131493088;

  @UiThread
  public QlgMineActivity_ViewBinding(QlgMineActivity target) {
    // The activity's decor view serves as the root for the view lookups.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public QlgMineActivity_ViewBinding(final QlgMineActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'backPre'");
    view2131493088 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.backPre();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    QlgMineActivity target = this.target;
    // The target is cleared first, so a second unbind throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    view2131493088.setOnClickListener(null);
    view2131493088 = null;
  }
}
