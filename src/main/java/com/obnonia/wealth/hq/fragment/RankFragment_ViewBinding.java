/*
 * Binds the single rank list view of RankFragment's layout into mRankExListView and clears it in
 * unbind(), which throws if called a second time.
 */
package com.obnonia.wealth.hq.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obnonia.wealth.R;
import com.obnonia.wealth.hq.widget.RankExpangListView;

public class RankFragment_ViewBinding implements Unbinder {
  private RankFragment target;

  @UiThread
  public RankFragment_ViewBinding(RankFragment target, View source) {
    this.target = target;

    // Throws IllegalStateException if rankExListView is absent from source or is not a
    // RankExpangListView.
    target.mRankExListView = Utils.findRequiredViewAsType(source, R.id.rankExListView, "field 'mRankExListView'", RankExpangListView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    RankFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRankExListView = null;
  }
}
