/*
 * Connects QLTrendKLineActivity to its layout. The constructor looks up each required view and
 * stores it in the activity's field; for five of them it also installs a click listener that calls
 * the matching activity method. The clickable views are kept here as well, so that unbind can
 * detach their listeners and clear every field. unbind may run only once per binding.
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
import com.gallenor.base.widget.ViewPagerFixed;

public class QLTrendKLineActivity_ViewBinding implements Unbinder {
    private QLTrendKLineActivity target;

    /**
     * Clickable views, kept only so that unbind can remove their listeners.
     */
    private View view2131493088;
    private View view2131493084;
    private View view2131493085;
    private View view2131493577;
    private View view2131493124;

    @UiThread
    public QLTrendKLineActivity_ViewBinding(QLTrendKLineActivity target) {
        // Binds against the window's decor view, so lookups cover the whole activity layout.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public QLTrendKLineActivity_ViewBinding(final QLTrendKLineActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws when the id is missing; the description string names the field
        // and method in that error.
        view = Utils.findRequiredView(source, R.id.iv_back, "field 'mIvBack' and method 'clickBack'");
        target.mIvBack = Utils.castView(view, R.id.iv_back, "field 'mIvBack'", ImageView.class);
        view2131493088 = view;
        // DebouncingOnClickListener drops clicks that follow one another too quickly and forwards
        // the rest to the activity's handler.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickBack();
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_arrow_left, "field 'mIvArrowLeft' and method 'clickArrowLeft'");
        target.mIvArrowLeft = Utils.castView(view, R.id.iv_arrow_left, "field 'mIvArrowLeft'", ImageView.class);
        view2131493084 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickArrowLeft();
            }
        });
        // Views without click handlers are looked up and cast in one step.
        target.mTvZqmc = Utils.findRequiredViewAsType(source, R.id.tv_zqmc, "field 'mTvZqmc'", TextView.class);
        target.mTvZqdm = Utils.findRequiredViewAsType(source, R.id.tv_zqdm, "field 'mTvZqdm'", TextView.class);
        view = Utils.findRequiredView(source, R.id.iv_arrow_right, "field 'mIvArrowRight' and method 'clicArrowRight'");
        target.mIvArrowRight = Utils.castView(view, R.id.iv_arrow_right, "field 'mIvArrowRight'", ImageView.class);
        view2131493085 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clicArrowRight();
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_qi, "field 'tvQi' and method 'clickQi'");
        target.tvQi = Utils.castView(view, R.id.tv_qi, "field 'tvQi'", TextView.class);
        view2131493577 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickQi();
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_search, "field 'mIvSearch' and method 'clickSearch'");
        target.mIvSearch = Utils.castView(view, R.id.iv_search, "field 'mIvSearch'", ImageView.class);
        view2131493124 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickSearch();
            }
        });
        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'mViewPager'", ViewPagerFixed.class);
        target.ivDotTrend = Utils.findRequiredViewAsType(source, R.id.iv_dot_trend, "field 'ivDotTrend'", ImageView.class);
        target.ivDotKLine = Utils.findRequiredViewAsType(source, R.id.iv_dot_kline, "field 'ivDotKLine'", ImageView.class);
        target.tv_zqmc_tag = Utils.findRequiredViewAsType(source, R.id.tv_zqmc_tag, "field 'tv_zqmc_tag'", ImageView.class);
        target.iv_rzrq_tag = Utils.findRequiredViewAsType(source, R.id.iv_rzrq_tag, "field 'iv_rzrq_tag'", ImageView.class);
        target.tv_cdr_tag = Utils.findRequiredViewAsType(source, R.id.tv_cdr_tag, "field 'tv_cdr_tag'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        QLTrendKLineActivity target = this.target;
        // A second unbind fails fast: the target is cleared first, so any later call trips this
        // check.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mIvBack = null;
        target.mIvArrowLeft = null;
        target.mTvZqmc = null;
        target.mTvZqdm = null;
        target.mIvArrowRight = null;
        target.tvQi = null;
        target.mIvSearch = null;
        target.mViewPager = null;
        target.ivDotTrend = null;
        target.ivDotKLine = null;
        target.tv_zqmc_tag = null;
        target.iv_rzrq_tag = null;
        target.tv_cdr_tag = null;

        // Detaching the listeners releases the anonymous listener objects, which hold a reference
        // to the activity.
        view2131493088.setOnClickListener(null);
        view2131493088 = null;
        view2131493084.setOnClickListener(null);
        view2131493084 = null;
        view2131493085.setOnClickListener(null);
        view2131493085 = null;
        view2131493577.setOnClickListener(null);
        view2131493577 = null;
        view2131493124.setOnClickListener(null);
        view2131493124 = null;
    }
}
