package com.obnonia.hktrade.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.OverScroller;

import com.gallenor.hktrade.R;

/**
 * The trade tables: a list whose rows have a frozen part and a moving part (ll_movegroup) under a
 * header whose moving columns sit in the head group (setHeadLinearLayout). A sideways drag or
 * fling moves the head group and the moving part of every row together, within the table's full
 * width (setScrollWidth); an up/down drag scrolls the list as usual. After a sideways drag, mode
 * is MODE_HDRAG until the next touch, so the release is not taken as a row tap.
 */
public class MyHVListView extends ListView {
    public static final int MODE_DOWN = 1;
    public static final int MODE_LONGDOWN = 2;
    public static final int MODE_HDRAG = 3;

    public int mode = MODE_DOWN;
    private LinearLayout mListHead;
    private int mScrollWidth;
    private int mOffset;

    private final int mTouchSlop;
    private final int mMinimumVelocity;
    private final int mMaximumVelocity;
    private final OverScroller mScroller;
    private VelocityTracker mVelocityTracker;
    private float mDownX, mDownY, mLastX;
    private boolean mVertical, mHorizontal;

    public MyHVListView(Context context) {
        this(context, null);
    }

    public MyHVListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        ViewConfiguration configuration = ViewConfiguration.get(context);
        mTouchSlop = configuration.getScaledTouchSlop();
        mMinimumVelocity = configuration.getScaledMinimumFlingVelocity();
        mMaximumVelocity = configuration.getScaledMaximumFlingVelocity();
        mScroller = new OverScroller(context);
    }

    public void setHeadLinearLayout(LinearLayout head) {
        mListHead = head;
    }

    /**
     * Full width of the table (all columns), in pixels.
     */
    public void setScrollWidth(int scrollWidth) {
        mScrollWidth = scrollWidth;
        moveTo(mOffset);
    }

    /**
     * How far the moving columns are shifted; new rows are shifted the same.
     */
    public int getHeadScrollX() {
        return mListHead == null ? mOffset : mListHead.getScrollX();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (mVelocityTracker == null) {
            mVelocityTracker = VelocityTracker.obtain();
        }
        mVelocityTracker.addMovement(ev);
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = mLastX = ev.getX();
                mDownY = ev.getY();
                mVertical = false;
                mHorizontal = false;
                mode = MODE_DOWN;
                if (!mScroller.isFinished()) {
                    mScroller.abortAnimation();
                }
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = ev.getX() - mDownX;
                float dy = ev.getY() - mDownY;
                if (!mVertical && !mHorizontal) {
                    if (Math.abs(dx) > mTouchSlop && Math.abs(dx) > Math.abs(dy)) {
                        mHorizontal = true;
                        mode = MODE_HDRAG;
                        mLastX = ev.getX();
                        // ends the press the list saw at the down event before it can turn long
                        MotionEvent cancel = MotionEvent.obtain(ev);
                        cancel.setAction(MotionEvent.ACTION_CANCEL);
                        super.dispatchTouchEvent(cancel);
                        cancel.recycle();
                    } else if (Math.abs(dy) > mTouchSlop) {
                        mVertical = true;
                    }
                }
                if (mHorizontal) {
                    moveTo(mOffset + (int) (mLastX - ev.getX()));
                    mLastX = ev.getX();
                    // the list itself must not scroll or press a row meanwhile
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mHorizontal) {
                    mVelocityTracker.computeCurrentVelocity(1000, mMaximumVelocity);
                    int velocityX = (int) mVelocityTracker.getXVelocity();
                    if (Math.abs(velocityX) > mMinimumVelocity) {
                        mScroller.fling(mOffset, 0, -velocityX, 0, 0, maxOffset(), 0, 0);
                        postInvalidateOnAnimation();
                    }
                }
                mVelocityTracker.recycle();
                mVelocityTracker = null;
                if (mHorizontal) {
                    // ends the press the list saw at the down event
                    MotionEvent cancel = MotionEvent.obtain(ev);
                    cancel.setAction(MotionEvent.ACTION_CANCEL);
                    super.dispatchTouchEvent(cancel);
                    cancel.recycle();
                    return true;
                }
                break;
            default:
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void computeScroll() {
        super.computeScroll();
        if (mScroller.computeScrollOffset()) {
            moveTo(mScroller.getCurrX());
            postInvalidateOnAnimation();
        }
    }

    private int maxOffset() {
        return Math.max(0, mScrollWidth - getWidth());
    }

    /**
     * Shifts the head group and every shown row to offset, kept within the table.
     */
    private void moveTo(int offset) {
        mOffset = Math.max(0, Math.min(offset, maxOffset()));
        if (mListHead != null && mListHead.getScrollX() != mOffset) {
            mListHead.scrollTo(mOffset, 0);
        }
        for (int i = 0; i < getChildCount(); i++) {
            View group = getChildAt(i).findViewById(R.id.ll_movegroup);
            if (group != null && group.getScrollX() != mOffset) {
                group.scrollTo(mOffset, 0);
            }
        }
    }
}
