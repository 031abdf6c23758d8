/*
 * Fills USFragment's ranking list field from the inflated layout by resource id. unbind nulls it
 * and throws IllegalStateException if called a second time.
 */
package com.obnonia.wealth.hq.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obnonia.wealth.R;
import com.obnonia.wealth.hq.widget.RankExpangListView;

public class USFragment_ViewBinding implements Unbinder {
  private USFragment target;

  @UiThread
  public USFragment_ViewBinding(USFragment target, View source) {
    this.target = target;

    target.mRankExListView = Utils.findRequiredViewAsType(source, R.id.rankExListView, "field 'mRankExListView'", RankExpangListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    USFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRankExListView = null;
  }
}
