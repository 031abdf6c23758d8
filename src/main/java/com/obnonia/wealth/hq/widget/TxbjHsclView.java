/*
 * Keeps two groups of horizontal scroll views in step. Views in the same group as the one that
 * scrolled move to the same offset, and views in the other group move to the mirrored offset moveW
 * - l. setSyncScrollViews must be called before the view scrolls, since onScrollChanged iterates
 * both lists.
 */
package com.obnonia.wealth.hq.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;

import java.util.List;

public class TxbjHsclView extends HorizontalScrollView {

    /**
     * Group this view scrolls with when isLeft is true.
     */
    private List<TxbjHsclView> mLeftViews;
    private List<TxbjHsclView> mRightViews;

    /**
     *  需要左右滑动的距离
     */
    private int moveW = 0;

    /**
     *  true表示移动左边
     */
    private boolean isLeft;

    public TxbjHsclView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {

        if (isLeft) {
            for (TxbjHsclView scrollView : mLeftViews) {
                // Only the view that scrolled passes the event to the superclass. Other views in
                // its group are moved by scrollTo.
                if (this == scrollView) {
                    super.onScrollChanged(l, t, oldl, oldt);
                } else {
                    scrollView.scrollTo(l, t);
                }
            }
            for (TxbjHsclView scrollView : mRightViews) {
                scrollView.scrollTo(moveW - l, t);
            }
        } else {
            for (TxbjHsclView scrollView : mRightViews) {
                if (this == scrollView) {
                    super.onScrollChanged(l, t, oldl, oldt);
                } else {
                    scrollView.scrollTo(l, t);
                }
            }
            for (TxbjHsclView scrollView : mLeftViews) {
                scrollView.scrollTo(moveW - l, t);
            }
        }

    }

    /**
     * isLeft tells which list this view belongs to and so which group follows it directly.
     */
    public void setSyncScrollViews(List<TxbjHsclView> leftViews,
                                   List<TxbjHsclView> rightViews, final int moveW, boolean isLeft) {
        this.mLeftViews = leftViews;
        this.mRightViews = rightViews;
        this.moveW = moveW;
        this.isLeft = isLeft;
    }
}
