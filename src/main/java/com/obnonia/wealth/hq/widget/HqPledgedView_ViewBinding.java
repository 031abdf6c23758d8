/*
 * Binds HqPledgedView's mListView to R.id.listview, throwing if that view is absent, and clears it
 * once on unbind; the target reference is its only state.
 */
package com.obnonia.wealth.hq.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obnonia.wealth.R;

public class HqPledgedView_ViewBinding implements Unbinder {
  private HqPledgedView target;

  @UiThread
  public HqPledgedView_ViewBinding(HqPledgedView target) {
    // ql_view_hq_pledged is inflated into the view itself, so the target is the lookup root.
    this(target, target);
  }

  /**
   * source may differ from target; only source is searched for the list.
   */
  @UiThread
  public HqPledgedView_ViewBinding(HqPledgedView target, View source) {
    this.target = target;

    target.mListView = Utils.findRequiredViewAsType(source, R.id.listview, "field 'mListView'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HqPledgedView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first makes any later unbind throw, instead of clearing the view again.
    this.target = null;

    target.mListView = null;
  }
}
