/*
 * ButterKnife binding for BelongPlateView. The constructor finds exGridView, casts it into the
 * target's expandGridView field, and routes grid item clicks to target.onItemClick with the
 * position. unbind clears both the field and the listener. It may run only once: a second call
 * throws IllegalStateException because target is already null.
 */
package com.obnonia.wealth.hq.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.AdapterView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obnonia.wealth.R;
import com.obnonia.wealth.common.widget.ExpandGridView;

public class BelongPlateView_ViewBinding implements Unbinder {
    private BelongPlateView target;

    private View view2131493018;

    @UiThread
    public BelongPlateView_ViewBinding(BelongPlateView target) {
        // Uses the view itself as the root in which exGridView is searched.
        this(target, target);
    }

    @UiThread
    public BelongPlateView_ViewBinding(final BelongPlateView target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.exGridView, "field 'expandGridView' and method 'onItemClick'");
        target.expandGridView = Utils.castView(view, R.id.exGridView, "field 'expandGridView'", ExpandGridView.class);
        // The grid is kept in this field so unbind can still remove its click listener after the
        // target field is cleared.
        view2131493018 = view;
        ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
                target.onItemClick(position);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        BelongPlateView target = this.target;
        if (target == null) { throw new IllegalStateException("Bindings already cleared."); }
        this.target = null;

        target.expandGridView = null;

        ((AdapterView<?>) view2131493018).setOnItemClickListener(null);
        view2131493018 = null;
    }
}
