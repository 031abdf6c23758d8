/*
 * Forwards each scroll-position change of a ScrollView to one optional listener, after the normal
 * ScrollView handling has run. Setting a listener replaces any earlier one, and setting null stops
 * forwarding.
 */
package com.obnonia.wealth.hq.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * 自定义的scrollview 滚动监听会用到
 */
public class MyScrollView extends ScrollView {

    private onScrollListener listener;

    public MyScrollView(Context context) {
        super(context);
    }

    public MyScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (listener != null) {
            // Arguments are the new horizontal and vertical offsets, then the old ones.
            listener.onScroll(l, t, oldl, oldt);
        }
    }

    public void setOnScrollListener(onScrollListener listener) {
        this.listener = listener;
    }

    public interface onScrollListener {
        void onScroll(int l, int t, int oldl, int oldt);
    }

}
