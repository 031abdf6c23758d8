/*
 * Binds the hvScrollView view from the given root into the list fragment's mSyncHVListView field.
 * unbind clears that field and throws IllegalStateException if it is called a second time.
 */
package com.obnonia.wealth.holdingstock;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obnonia.wealth.R;
import com.obnonia.wealth.hq.widget.SyncHVListView;

public class QlgHoldListFragment_ViewBinding implements Unbinder {
  private QlgHoldListFragment target;

  @UiThread
  public QlgHoldListFragment_ViewBinding(QlgHoldListFragment target, View source) {
    this.target = target;

    target.mSyncHVListView = Utils.findRequiredViewAsType(source, R.id.hvScrollView, "field 'mSyncHVListView'", SyncHVListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    QlgHoldListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind call fail the null check above.
    this.target = null;

    target.mSyncHVListView = null;
  }
}
