/*
 * A ListView that measures itself tall enough to show every item, so it never has to scroll on its
 * own.
 */
package com.obnonia.wealth.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListView;

public class ExpandListView extends ListView {

    public ExpandListView(Context context){super(context);}

    public ExpandListView(Context context, AttributeSet attrs){super(context, attrs);}

    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Shifting by 2 keeps the size clear of the two mode bits that MeasureSpec stores at the
        // top of the int.
        int measureSpec = View.MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, View.MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, measureSpec);
    }
}
