/*
 * Binds HqFragment's pager and tab bar fields and wires the search icon's click to onClick; unbind
 * undoes all three.
 */
package com.obnonia.wealth.hq.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obnonia.wealth.R;
import com.obnonia.wealth.hq.widget.HqControlBar;
import com.gallenor.base.widget.ViewPagerFixed;

public class HqFragment_ViewBinding implements Unbinder {
    private HqFragment target;

    /**
     * Kept so that unbind can remove the click listener it set.
     */
    private View view2131493124;

    @UiThread
    public HqFragment_ViewBinding(final HqFragment target, View source) {
        this.target = target;
        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'mViewPager'", ViewPagerFixed.class);
        target.mHqCtrlBar = Utils.findRequiredViewAsType(source, R.id.hqCtrlBar, "field 'mHqCtrlBar'", HqControlBar.class);
        view2131493124 = Utils.findRequiredView(source, R.id.iv_search, "method 'onClick'");
        // DebouncingOnClickListener ignores a second tap that arrives before the first one's reset
        // is posted, so a double tap opens the search page once.
        view2131493124.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        HqFragment target = this.target;
        // Throws on a second unbind because target was already nulled.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.mViewPager = null;
        target.mHqCtrlBar = null;
        view2131493124.setOnClickListener(null);
        view2131493124 = null;
    }
}
