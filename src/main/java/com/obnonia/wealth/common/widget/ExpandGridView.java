/*
 * A GridView that ignores its parent's height limit and measures itself to the full height of all
 * its rows.
 */
package com.obnonia.wealth.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.GridView;

//定制GridView,主要用来显示高度
public class ExpandGridView extends GridView {
    public ExpandGridView(Context paramContext) {
        super(paramContext);
    }

    public ExpandGridView(Context paramContext, AttributeSet paramAttributeSet) {
        super(paramContext, paramAttributeSet);
    }

    protected void onMeasure(int paramInt1, int paramInt2) {
        // A very large AT_MOST height, still within MeasureSpec's size bits, makes GridView add up
        // its row heights instead of clipping to the parent.
        int result = View.MeasureSpec.makeMeasureSpec(536870911, View.MeasureSpec.AT_MOST);
        super.onMeasure(paramInt1, result);
    }
}
