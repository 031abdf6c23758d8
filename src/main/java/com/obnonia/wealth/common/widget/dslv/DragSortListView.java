package com.obnonia.wealth.common.widget.dslv;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

/**
 * ListView whose rows can be dragged to a new place: startDrag (called by a DragSortController
 * when a row's handle is touched) lifts the row as a floating copy that follows the finger; a
 * line shows where it would land, and the list scrolls when the finger nears its top or bottom.
 * Letting go reports drop(from, to) in adapter positions (header rows not counted); the listener
 * reorders the data.
 */
public class DragSortListView extends ListView {
    private FloatViewManager mFloatViewManager;
    private DropListener mDropListener;
    private boolean mDragEnabled = true;

    private boolean mDragging = false;
    private int mSrcPos = INVALID_POSITION;
    private int mTargetPos = INVALID_POSITION;
    private View mFloatView;
    private int mFloatTop;
    private int mTouchOffset;
    private final Paint mLinePaint = new Paint();

    public DragSortListView(Context context) {
        super(context);
        init();
    }

    public DragSortListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        mLinePaint.setColor(0xFF3E8EF7);
        mLinePaint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
    }

    public interface DropListener {
        /**
         * The row at from was dropped at to (both adapter positions); from may equal to.
         */
        void drop(int from, int to);
    }

    /**
     * Makes the view that floats under the finger while a row is dragged.
     */
    public interface FloatViewManager {
        View onCreateFloatView(int position);

        void onDestroyFloatView(View floatView);
    }

    public void setFloatViewManager(FloatViewManager manager) {
        mFloatViewManager = manager;
    }

    public void setDropListener(DropListener listener) {
        mDropListener = listener;
    }

    public void setDragEnabled(boolean enabled) {
        mDragEnabled = enabled;
        if (!enabled && mDragging) {
            stopDrag(false);
        }
    }

    public boolean isDragEnabled() {
        return mDragEnabled;
    }

    public boolean isDragging() {
        return mDragging;
    }

    /**
     * Lifts the row at list position position; touchY is the finger's y in this list.
     *
     * @return false when dragging is off, a drag is running or the row is not on screen
     */
    public boolean startDrag(int position, int touchY) {
        if (!mDragEnabled || mDragging || mFloatViewManager == null) {
            return false;
        }
        int dataPos = position - getHeaderViewsCount();
        if (dataPos < 0 || dataPos >= dataCount()) {
            return false;
        }
        View row = getChildAt(position - getFirstVisiblePosition());
        if (row == null) {
            return false;
        }
        View floatView = mFloatViewManager.onCreateFloatView(position);
        if (floatView == null) {
            return false;
        }
        floatView.measure(MeasureSpec.makeMeasureSpec(row.getWidth(), MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(row.getHeight(), MeasureSpec.EXACTLY));
        floatView.layout(0, 0, row.getWidth(), row.getHeight());
        mFloatView = floatView;
        mSrcPos = position;
        mTargetPos = position;
        mFloatTop = row.getTop();
        mTouchOffset = touchY - row.getTop();
        mDragging = true;
        if (getParent() != null) {
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        updateRowVisibility();
        invalidate();
        return true;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return mDragging || super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!mDragging) {
            return super.onTouchEvent(ev);
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                moveFloat((int) ev.getY());
                break;
            case MotionEvent.ACTION_UP:
                moveFloat((int) ev.getY());
                stopDrag(true);
                break;
            case MotionEvent.ACTION_CANCEL:
                stopDrag(false);
                break;
            default:
                break;
        }
        return true;
    }

    private void moveFloat(int touchY) {
        int height = mFloatView.getHeight();
        mFloatTop = Math.max(-height / 2, Math.min(getHeight() - height / 2, touchY - mTouchOffset));
        mTargetPos = positionAt(mFloatTop + height / 2);
        // near an edge the list scrolls towards it
        int edge = height;
        if (touchY < edge && getFirstVisiblePosition() > 0) {
            smoothScrollBy(-height / 2, 50);
        } else if (touchY > getHeight() - edge) {
            smoothScrollBy(height / 2, 50);
        }
        updateRowVisibility();
        invalidate();
    }

    /**
     * List position of the data row under y, clamped to the data rows.
     */
    private int positionAt(int y) {
        int first = getHeaderViewsCount();
        int last = first + dataCount() - 1;
        int pos = pointToPosition(getWidth() / 2, y);
        if (pos == INVALID_POSITION) {
            pos = last;
            for (int i = 0; i < getChildCount(); i++) {
                if (y < getChildAt(i).getBottom()) {
                    pos = getFirstVisiblePosition() + i;
                    break;
                }
            }
        }
        return Math.max(first, Math.min(last, pos));
    }

    private int dataCount() {
        return getCount() - getHeaderViewsCount() - getFooterViewsCount();
    }

    private void stopDrag(boolean drop) {
        int from = mSrcPos - getHeaderViewsCount();
        int to = mTargetPos - getHeaderViewsCount();
        mDragging = false;
        if (mFloatViewManager != null && mFloatView != null) {
            mFloatViewManager.onDestroyFloatView(mFloatView);
        }
        mFloatView = null;
        mSrcPos = INVALID_POSITION;
        mTargetPos = INVALID_POSITION;
        updateRowVisibility();
        invalidate();
        if (drop && mDropListener != null && from >= 0 && to >= 0) {
            mDropListener.drop(from, to);
        }
    }

    /**
     * The lifted row leaves a gap; rows recycled into other positions show again.
     */
    private void updateRowVisibility() {
        int first = getFirstVisiblePosition();
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setVisibility(mDragging && first + i == mSrcPos ? INVISIBLE : VISIBLE);
        }
    }

    @Override
    protected void layoutChildren() {
        super.layoutChildren();
        if (mDragging) {
            updateRowVisibility();
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (!mDragging || mFloatView == null) {
            return;
        }
        View target = getChildAt(mTargetPos - getFirstVisiblePosition());
        if (target != null && mTargetPos != mSrcPos) {
            // the row lands above the target when moving up, below it when moving down
            float y = mTargetPos < mSrcPos ? target.getTop() : target.getBottom();
            canvas.drawLine(0, y, getWidth(), y, mLinePaint);
        }
        canvas.save();
        canvas.translate(0, mFloatTop);
        mFloatView.draw(canvas);
        canvas.restore();
    }
}
