/*
 * Binds HotPlateView's four annotated view fields with ButterKnife. The constructor looks up each
 * id in the source view and assigns it to the target, and unbind sets the fields back to null.
 * findRequiredViewAsType throws if a view is missing or has the wrong type. unbind may run only
 * once.
 */
package com.obnonia.wealth.hq.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obnonia.wealth.R;
import com.obnonia.wealth.common.widget.ExpandGridView;

public class HotPlateView_ViewBinding implements Unbinder{
    private HotPlateView target;

    @UiThread
    public HotPlateView_ViewBinding(HotPlateView target) {
        // Using the target as its own source searches the ids among the view's own children, so
        // the layout must already be inflated.
        this(target, target);
    }

    @UiThread
    public HotPlateView_ViewBinding(HotPlateView target, View source) {
        this.target = target;

        target.rlGroup = Utils.findRequiredViewAsType(source, R.id.rl_group, "field 'rlGroup'", RelativeLayout.class);
        target.ivExpand = Utils.findRequiredViewAsType(source, R.id.iv_expand, "field 'ivExpand'", ImageView.class);
        target.ivMore = Utils.findRequiredViewAsType(source, R.id.iv_more, "field 'ivMore'", ImageView.class);
        target.gridView = Utils.findRequiredViewAsType(source, R.id.gridView, "field 'gridView'", ExpandGridView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        HotPlateView target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // target is cleared first, so a second unbind call hits the check above and throws
        // IllegalStateException.
        this.target = null;

        target.rlGroup = null;
        target.ivExpand = null;
        target.ivMore = null;
        target.gridView = null;
    }
}
