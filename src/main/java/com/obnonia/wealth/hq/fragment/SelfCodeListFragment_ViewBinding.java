/*
 * Binds the scrolling list view of the self-select list fragment to its field and clears it on
 * unbind. The lookup throws if the id is missing from the view tree, and a second unbind throws
 * IllegalStateException.
 */
package com.obnonia.wealth.hq.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obnonia.wealth.R;
import com.obnonia.wealth.hq.widget.SyncHVListView;

public class SelfCodeListFragment_ViewBinding implements Unbinder {
  private SelfCodeListFragment target;

  @UiThread
  public SelfCodeListFragment_ViewBinding(SelfCodeListFragment target, View source) {
    this.target = target;

    target.mSyncHVListView = Utils.findRequiredViewAsType(source, R.id.hvScrollView, "field 'mSyncHVListView'", SyncHVListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SelfCodeListFragment target = this.target;
    // A null target means the binding was already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears the only bound field, so the fragment holds no reference to the view tree.
    target.mSyncHVListView = null;
  }
}
