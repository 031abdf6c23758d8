/*
 * Turns TrendLayout into a display-only chart: both constructors call initView to hide the pop-up
 * info panel and the landscape switch, and touches never reach child views.
 */
package com.obnonia.hktrade.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class StockTrendLayout extends TrendLayout {


    public StockTrendLayout(Context context) {
        super(context);

        initView();
    }

    public StockTrendLayout(Context context, AttributeSet attrs) {
        super(context, attrs);

        initView();
    }

    public void initView() {
        mLlPopInfo.setVisibility(View.GONE);
        setSwtichLandVisibility(false);
    }

    /**
     * 拦截所有触摸事件，子 View 不再接收
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Returning true sends every gesture to this layout's own onTouchEvent instead.
        return true;
    }
}
