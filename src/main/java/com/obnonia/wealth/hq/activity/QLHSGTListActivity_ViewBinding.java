/*
 * Connects QLHSGTListActivity's bound fields and click methods to its layout. Each view is looked
 * up by id under the given root and cast, and binding fails if a view is absent or of the wrong
 * type. The back and search icons get debounced listeners that call back() and searchCode().
 * unbind reverses all of this once by nulling the fields and detaching the listeners.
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
import com.obnonia.wealth.hq.widget.StockSubIndicator;
import com.gallenor.base.widget.ViewPagerFixed;

public class QLHSGTListActivity_ViewBinding implements Unbinder {
    private QLHSGTListActivity target;

    private View ivBackView;
    private View ivSearchView;

    @UiThread
    public QLHSGTListActivity_ViewBinding(QLHSGTListActivity target) {
        // Binds against the window's decor view, so the activity's content view must already be
        // set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public QLHSGTListActivity_ViewBinding(final QLHSGTListActivity target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'back'");
        target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
        // The looked-up view fills the field and also receives the listener; keeping its reference
        // lets unbind detach the listener later.
        ivBackView = view;
        // ButterKnife's debouncing listener filters rapid repeat clicks, so a double tap does not
        // call back() twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.back();
            }
        });
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        view = Utils.findRequiredView(source, R.id.iv_search, "field 'ivSearch' and method 'searchCode'");
        target.ivSearch = Utils.castView(view, R.id.iv_search, "field 'ivSearch'", ImageView.class);
        ivSearchView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.searchCode();
            }
        });
        target.indicatorView = Utils.findRequiredViewAsType(source, R.id.indicator_view, "field 'indicatorView'", StockSubIndicator.class);
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.vp_view, "field 'viewPager'", ViewPagerFixed.class);
    }

    @Override
    @CallSuper
    public void unbind() {

        QLHSGTListActivity target = this.target;
        // target is nulled on the first call, so a second unbind throws instead of running again.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        this.target = null;

        target.ivBack = null;
        target.tvTitle = null;
        target.ivSearch = null;
        target.indicatorView = null;
        target.viewPager = null;

        // Removing the listeners stops the views from holding references to the activity after
        // unbinding.
        ivBackView.setOnClickListener(null);
        ivBackView = null;
        ivSearchView.setOnClickListener(null);
        ivSearchView = null;
    }
}
