/*
 * Connects HSGTFragment's two view fields to views found by id in the inflated layout and clears
 * them again on unbind.
 */
package com.obnonia.wealth.hq.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obnonia.wealth.R;
import com.obnonia.wealth.common.widget.HVScrollView;
import com.obnonia.wealth.hq.widget.HSGTHeaderView;

public class HSGTFragment_ViewBinding implements Unbinder {
    private HSGTFragment target;

    @UiThread
    public HSGTFragment_ViewBinding(HSGTFragment target, View source) {
        this.target = target;
        // findRequiredViewAsType throws if the id is missing or the view has another type, and
        // names the field in its message.
        target.mHvScrollView = Utils.findRequiredViewAsType(source, R.id.hvScrollView, "field 'mHvScrollView'", HVScrollView.class);
        target.mHeaderView = Utils.findRequiredViewAsType(source, R.id.hsgt_headerview, "field 'mHeaderView'", HSGTHeaderView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        HSGTFragment target = this.target;
        // A second unbind throws, because the first call nulled target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.mHvScrollView = null;
        target.mHeaderView = null;
    }
}
