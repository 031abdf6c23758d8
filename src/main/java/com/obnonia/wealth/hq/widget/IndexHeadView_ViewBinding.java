/*
 * ButterKnife binding for IndexHeadView that fills its three StockItemView fields from the source
 * view and clears them on unbind. Each lookup is required, so a layout missing any of the three
 * ids fails at bind time rather than later.
 */
package com.obnonia.wealth.hq.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obnonia.wealth.R;

public class IndexHeadView_ViewBinding implements Unbinder {
    private IndexHeadView target;

    @UiThread
    public IndexHeadView_ViewBinding(IndexHeadView target) {
        // The view serves as its own source, since the header layout is inflated into it.
        this(target, target);
    }

    @UiThread
    public IndexHeadView_ViewBinding(IndexHeadView target, View source) {
        this.target = target;
        target.stockItemView = Utils.findRequiredViewAsType(source, R.id.stockItemView, "field 'stockItemView'", StockItemView.class);
        target.stockItemView2 = Utils.findRequiredViewAsType(source, R.id.stockItemView2, "field 'stockItemView2'", StockItemView.class);
        target.stockItemView3 = Utils.findRequiredViewAsType(source, R.id.stockItemView3, "field 'stockItemView3'", StockItemView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        IndexHeadView target = this.target;
        // Unbind works only once: target is cleared first, so a second call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.stockItemView = null;
        target.stockItemView2 = null;
        target.stockItemView3 = null;
    }
}
