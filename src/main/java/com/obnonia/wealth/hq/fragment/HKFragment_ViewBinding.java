/*
 * Binds the ranking list view of HKFragment from the inflated layout and clears it again on
 * unbind.
 */
package com.obnonia.wealth.hq.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obnonia.wealth.R;
import com.obnonia.wealth.hq.widget.RankExpangListView;

public class HKFragment_ViewBinding implements Unbinder {
    private HKFragment target;

    @UiThread
    public HKFragment_ViewBinding(HKFragment target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the layout lacks rankExListView or it has another type.
        target.mRankExListView = Utils.findRequiredViewAsType(source, R.id.rankExListView, "field 'mRankExListView'", RankExpangListView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        HKFragment target = this.target;
        // A second unbind throws because target was nulled by the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRankExListView = null;
    }
}
