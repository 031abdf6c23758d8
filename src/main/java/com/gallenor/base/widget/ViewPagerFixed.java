package com.gallenor.base.widget;

import android.support.v4.view.ViewPager;

public class ViewPagerFixed extends ViewPager {
    public ViewPagerFixed(android.content.Context c, android.util.AttributeSet a) { super(c, a); }
}
