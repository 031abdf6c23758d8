/*
 * A ListView that measures to the full height of all its rows instead of a bounded height, using
 * the reason given in the comment below.
 */
package com.obnonia.hktrade.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

public class ScrollListView extends ListView {
    public ScrollListView(Context context) {
        super(context);
    }

    public ScrollListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ScrollListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // 让列表按全部内容高度展开，以便嵌套在可滚动容器中
        int expandSpec = MeasureSpec.makeMeasureSpec(536870911, MeasureSpec.AT_MOST);
        // 536870911 equals Integer.MAX_VALUE >> 2, which fits the size bits of a MeasureSpec; with
        // AT_MOST the list reports the full height of its content.
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
