package com.obnonia.hktrade.common.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The trade home's page: asset header on top, the holdings/orders indicator that sticks, and the
 * pager below; the quote side's layout.
 */
public class StickyNavLayoutViewpager extends com.obnonia.wealth.common.widget.StickyNavLayoutViewpager {

    public StickyNavLayoutViewpager(Context context) {
        super(context);
    }

    public StickyNavLayoutViewpager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The header changed height (currency cards, ratios, market tags).
     */
    public void updateTopViewsByTrade() {
        updateTopViews();
    }
}
