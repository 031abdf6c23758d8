/*
 * Binds QlgMainActivity's bottom control bar, found by id in the window's decor view, and clears
 * it on unbind. No listeners are connected, so unbind only nulls the one field and fails if run
 * twice.
 */
package com.obnonia.wealth.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obnonia.wealth.R;
import com.obnonia.wealth.common.widget.BtmControlBar;

public class QlgMainActivity_ViewBinding implements Unbinder {
  private QlgMainActivity target;

  @UiThread
  public QlgMainActivity_ViewBinding(QlgMainActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public QlgMainActivity_ViewBinding(QlgMainActivity target, View source) {
    this.target = target;

    // Fails with the quoted field name if the layout has no btmBar view of type BtmControlBar.
    target.mBtmControlBar = Utils.findRequiredViewAsType(source, R.id.btmBar, "field 'mBtmControlBar'", BtmControlBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    QlgMainActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBtmControlBar = null;
  }
}
