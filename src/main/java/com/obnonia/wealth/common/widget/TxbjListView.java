package com.obnonia.wealth.common.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * One column of the option T-quote (call side, strike prices, put side). The three columns sit
 * side by side in one vertical ScrollView, so each list takes its full content height (as
 * ExpandListView does) and the columns scroll together, row by row.
 */
public class TxbjListView extends ExpandListView {

    public TxbjListView(Context context) {
        super(context);
    }

    public TxbjListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
