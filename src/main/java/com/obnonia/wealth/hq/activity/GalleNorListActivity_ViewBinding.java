/*
 * Looks up each required view by id in a source view and assigns it to the activity's fields. The
 * back and search views get debouncing click listeners that call clickBack and clickSearch. Those
 * two views are kept so unbind can detach their listeners. unbind clears the target and all four
 * fields, and a second call throws.
 */
package com.obnonia.wealth.hq.activity;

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

/**
 * Binds the views and click handlers into GalleNorListActivity; unbind undoes the binding.
 */
public class GalleNorListActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind; a null here marks the bindings as already cleared.
     */
    private GalleNorListActivity target;

    /**
     * Kept only so unbind can remove the click listeners from these two views.
     */
    private View view2131493088;

    private View view2131493124;

    @UiThread
    public GalleNorListActivity_ViewBinding(GalleNorListActivity target) {
        // Binds against the window's decor view, so the activity's layout must already be set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public GalleNorListActivity_ViewBinding(final GalleNorListActivity target, View source) {
        this.target = target;

        View view;
        // The description string names the field and method in the exception Butter Knife throws
        // when no view has this id.
        view = Utils.findRequiredView(source, R.id.iv_back, "field 'mIvBack' and method 'clickBack'");
        target.mIvBack = Utils.castView(view, R.id.iv_back, "field 'mIvBack'", ImageView.class);
        view2131493088 = view;
        // Butter Knife's debouncing listener drops a click that comes too soon after another one.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickBack();
            }
        });
        target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
        target.mHvScrollView = Utils.findRequiredViewAsType(source, R.id.hvScrollView, "field 'mHvScrollView'", HVScrollView.class);
        view = Utils.findRequiredView(source, R.id.iv_search, "field 'mIvSearch' and method 'clickSearch'");
        target.mIvSearch = Utils.castView(view, R.id.iv_search, "field 'mIvSearch'", ImageView.class);
        view2131493124 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickSearch();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        GalleNorListActivity target = this.target;
        // A second unbind throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mIvBack = null;
        target.mTvTitle = null;
        target.mHvScrollView = null;
        target.mIvSearch = null;

        view2131493088.setOnClickListener(null);
        view2131493088 = null;
        view2131493124.setOnClickListener(null);
        view2131493124 = null;
    }
}
