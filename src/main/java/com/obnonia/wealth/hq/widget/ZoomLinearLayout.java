/*
 * Base container for time-share and K-line charts. It turns two-finger pinches into zoom steps and
 * turns KLineMoveEvent posts into horizontal moves, while subclasses do the actual chart changes
 * through six abstract methods. Pinch detection runs in dispatchTouchEvent before children see the
 * event, and onInterceptTouchEvent takes any two-pointer event away from them. register must be
 * called before move events arrive, and unregister stops them.
 */
package com.obnonia.wealth.hq.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.LinearLayout;

import com.obnonia.wealth.hq.event.KLineMoveEvent;
import com.gallenor.base.logger.QlgLog;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Describe:分时和k线的容器类好处理放大和缩小,和左右移动等操作
 */

public abstract class ZoomLinearLayout extends LinearLayout {

    private static final String TAG = ZoomLinearLayout.class.getSimpleName();

    /**
     * Finger spacing in pixels that the next pinch step is measured against. It is set when the
     * second finger lands and moves to the current spacing after each zoom step, so one long pinch
     * yields several steps.
     */
    private double nLenStart = 0;

    public ZoomLinearLayout(Context context) {
        this(context, null);
    }

    public ZoomLinearLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public abstract void zoomUp();

    public abstract void zoomDown();

    public abstract void moveLeft();

    public abstract void moveRight();

    /**
     * Called from onEvent with the distance carried by the event. This class never calls the
     * no-argument moveLeft and moveRight.
     */
    public abstract void moveLeft(float movex);

    public abstract void moveRight(float movex);

    /**
     * 注册eventBus
     */
    public void register(){
        // EventBus throws when the same subscriber is registered twice, so this check makes
        // repeated calls harmless.
        if(!EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().register(this);
        }
    }

    /**
     * 反注册eventBus
     */
    public void unregister(){
        if(EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * 分发k线的touch事件,两个手指经行放大和缩小处理
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {

        final int pointerCount = ev.getPointerCount();

        // Only the moment a second finger lands sets the baseline. A third finger makes the count
        // 3, so it is ignored here.
        if (((ev.getAction() & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_POINTER_DOWN) && (2 == pointerCount)) {
            int distanceX = Math.abs((int) ev.getX(0) - (int) ev.getX(1));
            int distanceY = Math.abs((int) ev.getY(0) - (int) ev.getY(1));
            nLenStart = Math.sqrt((double) distanceX * (double) distanceX + (double) distanceY * (double) distanceY);
        } else if (((ev.getAction() & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_MOVE) && (2 == pointerCount)) {
            int distanceX = Math.abs((int) ev.getX(0) - (int) ev.getX(1));
            int distanceY = Math.abs((int) ev.getY(0) - (int) ev.getY(1));
            double nLenEnd = Math.sqrt((double) distanceX * (double) distanceX + (double) distanceY * (double) distanceY);

            // The 8-pixel threshold filters jitter. With a baseline of 100 and a spacing of 109
            // the difference is 9, so zoomUp runs and the baseline becomes 109. A later spacing of
            // 105 differs by only 4 and does nothing.
            if (nLenEnd - nLenStart > 8) {
                QlgLog.i(TAG,"放大",new Object[0]);
                zoomUp();
                nLenStart = nLenEnd;
            } else if (nLenStart - nLenEnd > 8) {
                QlgLog.i(TAG,"缩小",new Object[0]);
                zoomDown();
                nLenStart = nLenEnd;
            }
        }
        // The event always continues to super, so pinch handling alone never consumes it.
        return super.dispatchTouchEvent(ev);
    }


    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {

        final int pointerCount = ev.getPointerCount();

        // Returning true for two pointers takes the gesture from child views, which receive
        // ACTION_CANCEL, so a pinch is not also handled as a child scroll or tap.
        if (2 == pointerCount) {
            return true;
        } else {
            return super.onInterceptTouchEvent(ev);
        }

    }

    /**
     * 接收左右滑动的eventbus事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(KLineMoveEvent kLineMoveEvent) {
        // Delivered on the main thread, so the move methods may touch views.
        if (kLineMoveEvent == null) {
            return;
        }
        if (kLineMoveEvent.isLeftMove) {
            //向左滑动
            moveLeft(kLineMoveEvent.movex);
        } else {
            //向右滑动
            moveRight(kLineMoveEvent.movex);
        }
    }
}
