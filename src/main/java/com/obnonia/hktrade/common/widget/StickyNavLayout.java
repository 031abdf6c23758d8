package com.obnonia.hktrade.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.gallenor.hktrade.R;

/**
 * The order ticket's page: the stock's quote and trend on top (id_topview), a divider that
 * sticks, and the ticket below. The quote side's sticky layout does the dragging; this adds the
 * stuck/unstuck calls and reports the state, so the ticket can hide the trend when no quote may
 * be shown.
 */
public class StickyNavLayout extends com.obnonia.wealth.common.widget.StickyNavLayoutViewpager {

    public interface onStickStateChangeListener {
        /**
         * @param isStick true once the top part is scrolled away completely
         */
        void isStick(boolean isStick);

        /**
         * @param percent how far the top part is scrolled away, 0 to 1
         */
        void scrollPercent(float percent);
    }

    private onStickStateChangeListener mListener;
    private boolean mStick;
    /** Set while a stick was asked for before the top part had a height. */
    private boolean mStickPending;

    public StickyNavLayout(Context context) {
        super(context);
    }

    public StickyNavLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnStickStateChangeListener(onStickStateChangeListener listener) {
        mListener = listener;
    }

    /**
     * Scrolls the top part away so the divider sticks at the top.
     */
    public void setStickNavAndScrollToNav() {
        int height = getTopViewHeight();
        if (height > 0) {
            mStickPending = false;
            scrollTo(0, height);
        } else {
            mStickPending = true;
        }
    }

    /**
     * Brings the top part back.
     */
    public void resetNav() {
        mStickPending = false;
        scrollTo(0, 0);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if (mStickPending && getTopViewHeight() > 0) {
            mStickPending = false;
            scrollTo(0, getTopViewHeight());
        }
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        int height = getTopViewHeight();
        if (mListener == null || height <= 0) {
            return;
        }
        mListener.scrollPercent(Math.min(1f, t / (float) height));
        boolean stick = t >= height;
        if (stick != mStick) {
            mStick = stick;
            mListener.isStick(stick);
        }
    }

    private int getTopViewHeight() {
        View top = findViewById(R.id.id_topview);
        if (top == null || top.getParent() != this) {
            top = getChildCount() > 0 ? getChildAt(0) : null;
        }
        return top == null ? 0 : top.getMeasuredHeight();
    }
}
