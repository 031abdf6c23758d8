/*
 * Ties OtherFragment's mListView to the ListView found under the given root, then releases it on
 * unbind; the target reference is the binding's only state.
 */
package com.obnonia.wealth.hq.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obnonia.wealth.R;

/**
 * Binds mListView from R.id.listview in ql_fragment_other and throws if it is absent. unbind may
 * run only once.
 */
public class OtherFragment_ViewBinding implements Unbinder {
  private OtherFragment target;

  @UiThread
  public OtherFragment_ViewBinding(OtherFragment target, View source) {
    this.target = target;

    // Only source is searched, not the target, so the caller chooses the root view.
    target.mListView = Utils.findRequiredViewAsType(source, R.id.listview, "field 'mListView'", ListView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    OtherFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping the field lets the fragment outlive its view without keeping the ListView
    // reachable.
    target.mListView = null;
  }
}
