/*
 * Binds ContractScreenFragment's views in the Butter Knife style. The constructor looks up each
 * view by id, casts it into the fragment's fields and gives the back, filter and refresh views
 * debouncing listeners that all forward to click(View). unbind reverses this and may be called
 * only once.
 */
package com.obnonia.wealth.hq.option.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obnonia.wealth.R;
import com.obnonia.wealth.common.widget.HVScrollView;

public class ContractScreenFragment_ViewBinding implements Unbinder {
    private ContractScreenFragment target;

    /**
     * The clickable views are kept so that unbind can remove their listeners.
     */
    private View view2131493435;
    private View view2131493120;
    private View view2131493132;

    @UiThread
    public ContractScreenFragment_ViewBinding(final ContractScreenFragment target, View source) {
        this.target = target;

        View view;
        // Butter Knife's findRequiredView throws if the layout lacks the id, and the description
        // string names the field in that error.
        view = Utils.findRequiredView(source, R.id.tv_back, "field 'tvBack' and method 'click'");
        target.tvBack = Utils.castView(view, R.id.tv_back, "field 'tvBack'", TextView.class);
        view2131493435 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.click(p0);
            }
        });
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.tvShowSx = Utils.findRequiredViewAsType(source, R.id.tv_showSx, "field 'tvShowSx'", TextView.class);
        view = Utils.findRequiredView(source, R.id.iv_sx, "field 'ivSx' and method 'click'");
        target.ivSx = Utils.castView(view, R.id.iv_sx, "field 'ivSx'", ImageView.class);
        view2131493132 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.click(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_refresh, "field 'iv_refresh' and method 'click'");
        target.iv_refresh = Utils.castView(view, R.id.iv_refresh, "field 'iv_refresh'", ImageView.class);
        view2131493120 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.click(p0);
            }
        });
        target.mHvScrollView = Utils.findRequiredViewAsType(source, R.id.hvScrollView, "field 'mHvScrollView'", HVScrollView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ContractScreenFragment target = this.target;
        // A second unbind call throws, because target is cleared on the first.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.tvBack = null;
        target.tvTitle = null;
        target.tvShowSx = null;
        target.ivSx = null;
        target.iv_refresh = null;
        target.mHvScrollView = null;

        // Clearing the listeners stops the views from keeping the fragment reachable.
        view2131493435.setOnClickListener(null);
        view2131493435 = null;
        view2131493120.setOnClickListener(null);
        view2131493120 = null;
        view2131493132.setOnClickListener(null);
        view2131493132 = null;
    }
}
