/*
 * Stops the ViewPager from changing pages by swipe until setScroll(true) is called. While
 * disabled, touch events are neither intercepted nor dragged.
 */
package com.obnonia.hktrade.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 可禁止左右滑动的ViewPager
 */
public class MyViewPager extends ViewPager {

    /**
     * Defaults to false, so swiping starts out disabled.
     */
    private boolean isScroll;

    public MyViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyViewPager(Context context) {
        super(context);
    }


    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (isScroll) {
            return super.onInterceptTouchEvent(ev);
        } else {
            // Not intercepting leaves touches to the child pages.
            return false;
        }

    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (isScroll) {
            return super.onTouchEvent(ev);

        } else {
            // Consuming the event without passing it to the ViewPager prevents any page drag.
            return true;
        }
    }

    public void setScroll(boolean scroll) {
        isScroll = scroll;
    }

}
