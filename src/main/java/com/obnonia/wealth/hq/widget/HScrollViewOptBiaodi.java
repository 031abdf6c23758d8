/*
 * Horizontal scroll view that tells an IScrollStateListener when scrolling reaches or leaves the
 * left and right ends. After a listener is set, the next layout pass reports the left end once,
 * guarded by flag, so the caller can set its initial state. Later callbacks come from
 * onScrollChanged, which compares the new and old offsets with the scrollable range.
 */
package com.obnonia.wealth.hq.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;

public class HScrollViewOptBiaodi extends HorizontalScrollView{

    private IScrollStateListener scrollStateListener;
    /**标记 界面加载后第一次准备 */
    private boolean flag = true;

    
    public HScrollViewOptBiaodi(Context context) {
        super(context);
    }

    public HScrollViewOptBiaodi(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HScrollViewOptBiaodi(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**布局完成后做首次准备 */
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        prepare();
    }

    /**首次加载时通知处于最左边 */
    private void prepare() {
        // With no listener yet, flag stays true, so the first-time report fires on a later layout
        // once a listener is set.
        if (null == scrollStateListener) return;
        if (flag) {
            scrollStateListener.onScrollMostLeft();
            flag = false;
        }
    }

    /**
     * 监听滚动状态，
     * 如果两者相等，即滚动到右边不能再滚，则说滚到最右边
     * 左边也是同理
     * onScrollFromMostRight/onScrollFromMostLeft 没有在你到最左或者最右时候调用
     */
    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (null == scrollStateListener) return;

        //滚到最左边
        if (l == 0) {
            scrollStateListener.onScrollMostLeft();
        }

        // The largest offset is the first child's width minus this view's width; a 1500 px child
        // in a 1080 px view gives 420. A first child must exist, since its width is read.
        int scrollLimit = this.getChildAt(0).getWidth() - this.getWidth();
        //滚到最右边
        if (l >= scrollLimit){
            scrollStateListener.onScrollMostRight();
        }

        //右滚离开右边
        if (oldl >= scrollLimit && l < scrollLimit) {
            scrollStateListener.onScrollFromMostRight();
        }

        //左滚离开最左边
        if (l != 0 && oldl == 0) {
            scrollStateListener.onScrollFromMostLeft();
        }
    }
        
    public void setScrollStateListener (IScrollStateListener listener) {
        scrollStateListener = listener;
    }
    
    
    public interface IScrollStateListener {

        /**滚动到最左 */
        void onScrollMostLeft();

        /**滚动到最右 */
        void onScrollMostRight();

        /**滚动从左边外游离(意思就是左边还有可隐藏内容) */
        void onScrollFromMostLeft();

        /**滚动从右边外游离(意思就是右边还能可隐藏内容) */
        void onScrollFromMostRight();
    }
}
