/*
 * Binds the title bar and scrolling table of HSFragment from the inflated layout and clears both
 * fields on unbind.
 */
package com.obnonia.wealth.hq.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obnonia.wealth.R;
import com.obnonia.wealth.common.widget.HVScrollView;
import com.obnonia.wealth.hq.widget.HScrollTitleBar;

public class HSFragment_ViewBinding implements Unbinder {
    private HSFragment target;

    @UiThread
    public HSFragment_ViewBinding(HSFragment target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if either view is missing from the layout or has another
        // type.
        target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'mTitleBar'", HScrollTitleBar.class);
        target.mHvScrollView = Utils.findRequiredViewAsType(source, R.id.hvScrollView, "field 'mHvScrollView'", HVScrollView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        HSFragment target = this.target;
        // A second unbind throws because target was nulled by the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTitleBar = null;
        target.mHvScrollView = null;
    }
}
