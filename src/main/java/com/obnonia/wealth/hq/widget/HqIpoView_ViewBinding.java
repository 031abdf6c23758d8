/*
 * ButterKnife binding for HqIpoView: the constructor fills mIvIcon from iv_icon and routes clicks
 * on rl_ipo to the view's onClick, and unbind undoes both. Both lookups are required, so a layout
 * missing either id fails at bind time.
 */
package com.obnonia.wealth.hq.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obnonia.wealth.R;

public class HqIpoView_ViewBinding implements Unbinder {
    /**
     * Becomes null once unbind has run, after which a second unbind throws IllegalStateException.
     */
    private HqIpoView target;

    private View rlIpo;

    @UiThread
    public HqIpoView_ViewBinding(HqIpoView target) {
        this(target, target);
    }

    @UiThread
    public HqIpoView_ViewBinding(final HqIpoView target, View source) {
        this.target = target;
        target.mIvIcon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'mIvIcon'", ImageView.class);
        View view = Utils.findRequiredView(source, R.id.rl_ipo, "method 'onClick'");
        rlIpo = view;
        // DebouncingOnClickListener drops clicks that arrive in quick succession before forwarding
        // to onClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        HqIpoView target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.mIvIcon = null;
        // Detaching the listener drops the anonymous class's reference to the target view.
        rlIpo.setOnClickListener(null);
        rlIpo = null;
    }
}
