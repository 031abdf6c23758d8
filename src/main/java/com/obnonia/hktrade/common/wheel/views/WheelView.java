/*
 * Draws a vertical picker whose rows come from a WheelViewAdapter and moves the current item by
 * drag, fling or tap. rebuildItems fills an offscreen LinearLayout with the rows around
 * mCurrentItem. onMeasure fixes one row height, and onDraw paints that layout shifted by
 * mScrollingOffset. Touch and the OverScroller feed pixel deltas to doScroll, which turns each
 * whole row passed into a setCurrentItem call and keeps the rest as offset. When a fling or drag
 * ends, snap and computeScroll settle the offset back to 0 before the scrolling listeners hear
 * that the wheel has stopped.
 */
package com.obnonia.hktrade.common.wheel.views;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.OverScroller;

import com.obnonia.hktrade.common.wheel.adapters.WheelViewAdapter;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;

/**
 * Vertical picker: shows visibleItems rows of the adapter with the current item in the middle
 * between two lines. Dragging or flinging moves the rows; when they stop the nearest row snaps to
 * the middle and becomes the current item. Every change of the current item (by touch or
 * setCurrentItem) is reported to the changing listeners with the old and new index; scrolling
 * listeners hear when a drag starts and when the wheel has come to rest.
 */
public class WheelView extends View {
    private static final int DEFAULT_VISIBLE_ITEMS = 5;
    private static final int SNAP_DURATION = 300;

    private WheelViewAdapter mViewAdapter;
    private int mCurrentItem = 0;
    private int mVisibleItems = DEFAULT_VISIBLE_ITEMS;
    /**
     * 0 means the row height is not known yet; onMeasure sets it from the tallest row, and touch,
     * drawing and doScroll's division all wait until it is non-zero.
     */
    private int mItemHeight = 0;
    /** how far the rows are moved from rest, in pixels (positive = moved down) */
    private int mScrollingOffset = 0;

    /** item views laid out for drawing; not attached to the window */
    private final LinearLayout mItemsLayout;
    /**
     * Item views taken out of mItemsLayout on a rebuild; itemView hands them back to the adapter
     * one at a time as convert views.
     */
    private final List<View> mRecycled = new LinkedList<>();
    /** rows in mItemsLayout that stand for no item; never handed to the adapter as convert views */
    private final Set<View> mEmptyItems = new HashSet<>();

    private final List<OnWheelChangedListener> mChangingListeners = new ArrayList<>();
    private final List<OnWheelScrollListener> mScrollingListeners = new ArrayList<>();

    private final OverScroller mScroller;
    private int mLastScrollY;
    private boolean mSnapping;
    private boolean mScrolling;
    private boolean mTouching;
    private VelocityTracker mVelocityTracker;
    private float mLastTouchY;
    private final int mTouchSlop;
    private final int mMinimumVelocity;
    private final Paint mLinePaint = new Paint();

    /**
     * Both events re-clamp mCurrentItem to the adapter's new count, which tells changing listeners
     * if it had to move, and then redraw the rows.
     */
    private final DataSetObserver mDataObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            setCurrentItem(mCurrentItem);
            rebuildItems();
        }

        @Override
        public void onInvalidated() {
            setCurrentItem(mCurrentItem);
            rebuildItems();
        }
    };

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WheelView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mItemsLayout = new LinearLayout(context);
        mItemsLayout.setOrientation(LinearLayout.VERTICAL);
        mScroller = new OverScroller(context);
        // Touch slop and minimum fling velocity come from the platform's scaled values for this
        // display; the line width below is one density-independent pixel.
        ViewConfiguration configuration = ViewConfiguration.get(context);
        mTouchSlop = configuration.getScaledTouchSlop();
        mMinimumVelocity = configuration.getScaledMinimumFlingVelocity();
        mLinePaint.setColor(0xFFCCCCCC);
        mLinePaint.setStrokeWidth(context.getResources().getDisplayMetrics().density);
    }

    public void setViewAdapter(WheelViewAdapter viewAdapter) {
        // The old adapter's observer is removed so that it can no longer trigger rebuilds of this
        // wheel.
        if (mViewAdapter != null) {
            mViewAdapter.unregisterDataSetObserver(mDataObserver);
        }
        mViewAdapter = viewAdapter;
        if (mViewAdapter != null) {
            mViewAdapter.registerDataSetObserver(mDataObserver);
        }
        // The row height and the recycled views belong to the old adapter, so both are dropped;
        // mCurrentItem is kept as it is.
        mItemHeight = 0;
        mRecycled.clear();
        mItemsLayout.removeAllViews();
        rebuildItems();
    }

    public WheelViewAdapter getViewAdapter() {
        return mViewAdapter;
    }

    public void setVisibleItems(int count) {
        mVisibleItems = Math.max(1, count);
        // Resetting the height makes the new rows wrap their content, so onMeasure measures them
        // again.
        mItemHeight = 0;
        rebuildItems();
    }

    public int getVisibleItems() {
        return mVisibleItems;
    }

    public int getCurrentItem() {
        return mCurrentItem;
    }

    /**
     * Makes index (clamped to the items) the current item; changing listeners are told when it
     * differs from the old one.
     */
    public void setCurrentItem(int index) {
        int count = itemsCount();
        // With no items the call does nothing and mCurrentItem keeps its value.
        if (count == 0) {
            return;
        }
        // Clamped into 0..count-1; with 10 items, index 12 becomes 9 and -3 becomes 0.
        index = Math.max(0, Math.min(count - 1, index));
        if (index == mCurrentItem) {
            return;
        }
        int old = mCurrentItem;
        mCurrentItem = index;
        // doScroll saves the leftover offset before this call and puts it back afterwards, so a
        // drag keeps its sub-row position.
        mScrollingOffset = 0;
        // Listeners are called on a copy, so one of them may add or remove listeners during the
        // callback.
        for (OnWheelChangedListener listener : new ArrayList<>(mChangingListeners)) {
            listener.onChanged(this, old, mCurrentItem);
        }
        rebuildItems();
    }

    public void addChangingListener(OnWheelChangedListener listener) {
        mChangingListeners.add(listener);
    }

    public void removeChangingListener(OnWheelChangedListener listener) {
        mChangingListeners.remove(listener);
    }

    public void addScrollingListener(OnWheelScrollListener listener) {
        mScrollingListeners.add(listener);
    }

    public void removeScrollingListener(OnWheelScrollListener listener) {
        mScrollingListeners.remove(listener);
    }

    private int itemsCount() {
        return mViewAdapter == null ? 0 : mViewAdapter.getItemsCount();
    }

    /**
     * Fills mItemsLayout with the rows around the current item (one extra on each side for
     * scrolling), reusing earlier item views.
     */
    private void rebuildItems() {
        // Adapter rows go back to mRecycled; blank placeholder rows are dropped rather than
        // reused.
        for (int i = mItemsLayout.getChildCount() - 1; i >= 0; i--) {
            View child = mItemsLayout.getChildAt(i);
            if (!mEmptyItems.contains(child)) {
                mRecycled.add(child);
            }
        }
        mItemsLayout.removeAllViews();
        mEmptyItems.clear();
        if (mViewAdapter != null) {
            // visibleItems 5 gives half 3 and rows current-3..current+3, seven in all, with the
            // current item at child index 3; the extra row on each side fills the gap during
            // scrolling.
            int half = mVisibleItems / 2 + 1;
            for (int i = mCurrentItem - half; i <= mCurrentItem + half; i++) {
                mItemsLayout.addView(itemView(i));
            }
        }
        requestLayout();
        invalidate();
    }

    private View itemView(int index) {
        View view = null;
        if (index >= 0 && index < itemsCount()) {
            // The adapter may reuse the convert view or return a new one; either way it comes back
            // as view.
            View convert = mRecycled.isEmpty() ? null : mRecycled.remove(0);
            view = mViewAdapter.getItem(index, convert, mItemsLayout);
        } else {
            view = mViewAdapter.getEmptyItem(null, mItemsLayout);
            if (view != null) {
                mEmptyItems.add(view);
            }
        }
        // A blank View fills an empty row when the adapter gives none, so every position has a
        // child and the row indexes stay aligned.
        if (view == null) {
            view = new View(getContext());
            mEmptyItems.add(view);
        }
        // mItemsLayout.addView needs a view that has no parent, so any parent is detached first.
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        // Until the height is known, rows wrap their content so that onMeasure can find the
        // tallest.
        int height = mItemHeight > 0 ? mItemHeight : LinearLayout.LayoutParams.WRAP_CONTENT;
        view.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, height));
        return view;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int childWidthSpec = widthMode == MeasureSpec.UNSPECIFIED
                ? MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED)
                : MeasureSpec.makeMeasureSpec(widthSize - getPaddingLeft() - getPaddingRight(), MeasureSpec.EXACTLY);
        // The rows get an unbounded height because the wheel shows only a window of them.
        mItemsLayout.measure(childWidthSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        if (mItemHeight == 0) {
            // all rows take the height of the tallest one
            for (int i = 0; i < mItemsLayout.getChildCount(); i++) {
                mItemHeight = Math.max(mItemHeight, mItemsLayout.getChildAt(i).getMeasuredHeight());
            }
            if (mItemHeight > 0) {
                for (int i = 0; i < mItemsLayout.getChildCount(); i++) {
                    mItemsLayout.getChildAt(i).getLayoutParams().height = mItemHeight;
                }
                // After every row is forced to the common height, the layout is measured again so
                // the children's measured sizes match.
                mItemsLayout.measure(childWidthSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            }
        }
        int width = widthMode == MeasureSpec.EXACTLY ? widthSize
                : mItemsLayout.getMeasuredWidth() + getPaddingLeft() + getPaddingRight();
        if (widthMode == MeasureSpec.AT_MOST) {
            width = Math.min(width, widthSize);
        }
        // With 40 px rows, 5 visible and no padding, this asks for 200 px; resolveSize then
        // applies the parent's limit.
        int height = mItemHeight * mVisibleItems + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(width, resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // mItemsLayout has no parent in the view tree, so it is laid out here at its own origin;
        // onDraw moves it into place with a translate.
        mItemsLayout.layout(0, 0, right - left - getPaddingLeft() - getPaddingRight(), mItemsLayout.getMeasuredHeight());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mViewAdapter == null || mItemHeight == 0) {
            return;
        }
        // A layout that mItemsLayout requests after its rows change is not run by the view system,
        // so it is done here before drawing.
        if (mItemsLayout.getWidth() == 0 || mItemsLayout.isLayoutRequested()) {
            onLayout(false, getLeft(), getTop(), getRight(), getBottom());
        }
        int center = getHeight() / 2;
        // the current item is the (half)th row of mItemsLayout
        int half = mVisibleItems / 2 + 1;
        // With height 200, row 40, half 3 and offset 0, top is 100-20-120 = -40, so row 3 spans
        // 80..120, centred on 100, between the two lines.
        int top = center - mItemHeight / 2 - half * mItemHeight + mScrollingOffset;
        canvas.save();
        canvas.translate(getPaddingLeft(), top);
        mItemsLayout.draw(canvas);
        canvas.restore();
        float lineTop = center - mItemHeight / 2f;
        float lineBottom = center + mItemHeight / 2f;
        canvas.drawLine(0, lineTop, getWidth(), lineTop, mLinePaint);
        canvas.drawLine(0, lineBottom, getWidth(), lineBottom, mLinePaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled() || mViewAdapter == null || mItemHeight == 0) {
            // Events are consumed even when the wheel cannot act, so it never passes them on.
            return true;
        }
        if (mVelocityTracker == null) {
            mVelocityTracker = VelocityTracker.obtain();
        }
        mVelocityTracker.addMovement(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mLastTouchY = event.getY();
                mTouching = true;
                // A finger down stops any running fling or snap exactly where it is.
                mScroller.forceFinished(true);
                mSnapping = false;
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = event.getY() - mLastTouchY;
                // mLastTouchY is not moved while under the slop, so the first scroll step includes
                // the whole distance from the down point.
                if (!mScrolling && Math.abs(dy) < mTouchSlop) {
                    break;
                }
                startScrolling();
                doScroll((int) dy);
                mLastTouchY = event.getY();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mTouching = false;
                // Velocity is in pixels per second because the unit is 1000 ms.
                mVelocityTracker.computeCurrentVelocity(1000);
                float velocity = mVelocityTracker.getYVelocity();
                mVelocityTracker.recycle();
                mVelocityTracker = null;
                if (!mScrolling && event.getActionMasked() == MotionEvent.ACTION_UP) {
                    // a tap above or below the middle moves one row that way
                    int rows = Math.round((event.getY() - getHeight() / 2f) / mItemHeight);
                    if (rows != 0) {
                        setCurrentItem(mCurrentItem + rows);
                    }
                    break;
                }
                if (Math.abs(velocity) > mMinimumVelocity) {
                    mLastScrollY = 0;
                    mSnapping = false;
                    // The fling starts from 0 with bounds that are never reached; only doScroll's
                    // ends stop it, and computeScroll passes on the change in y from mLastScrollY.
                    mScroller.fling(0, 0, 0, (int) velocity, 0, 0, -Integer.MAX_VALUE / 2, Integer.MAX_VALUE / 2);
                    invalidate();
                } else {
                    snap();
                }
                break;
            default:
                break;
        }
        return true;
    }

    private void startScrolling() {
        if (!mScrolling) {
            mScrolling = true;
            for (OnWheelScrollListener listener : new ArrayList<>(mScrollingListeners)) {
                listener.onScrollingStarted(this);
            }
        }
    }

    /**
     * Moves the rows by delta pixels; each whole row passed changes the current item. The ends
     * stop the rows.
     */
    private void doScroll(int delta) {
        mScrollingOffset += delta;
        // Integer division truncates toward zero; with rows of 40 px, current 5 and offset 95,
        // rows is 2, the target is 3 and the 15 px that remain stay as offset.
        int rows = mScrollingOffset / mItemHeight;
        int target = mCurrentItem - rows;
        int count = itemsCount();
        if (target < 0) {
            // At the first item, current 1 and offset 95 give a target of -1; rows becomes 1 and
            // the offset is capped at 40, leaving 0, so the rows cannot move past item 0.
            rows = mCurrentItem;
            target = 0;
            mScrollingOffset = Math.min(mScrollingOffset, rows * mItemHeight);
            mScroller.forceFinished(true);
        } else if (target >= count) {
            rows = mCurrentItem - (count - 1);
            target = count - 1;
            mScrollingOffset = Math.max(mScrollingOffset, rows * mItemHeight);
            mScroller.forceFinished(true);
        }
        int offset = mScrollingOffset - rows * mItemHeight;
        if (target != mCurrentItem) {
            setCurrentItem(target);
        }
        mScrollingOffset = offset;
        invalidate();
    }

    /**
     * Brings the nearest row to the middle.
     */
    private void snap() {
        int offset = mScrollingOffset;
        // Past half a row the wheel settles on the neighbouring row; with 40 px rows an offset of
        // 25 becomes -15, and the +15 px scroll that follows reaches 40, which doScroll turns into
        // one row and offset 0.
        if (Math.abs(offset) > mItemHeight / 2) {
            offset += offset > 0 ? -mItemHeight : mItemHeight;
        }
        if (offset != 0) {
            mLastScrollY = 0;
            mSnapping = true;
            // The scroller moves by minus the offset; computeScroll feeds its steps to doScroll.
            mScroller.startScroll(0, 0, 0, -offset, SNAP_DURATION);
            invalidate();
        } else {
            finishScrolling();
        }
    }

    private void finishScrolling() {
        mSnapping = false;
        // Scrolling listeners hear of the end only once per scroll that startScrolling began.
        if (mScrolling) {
            mScrolling = false;
            for (OnWheelScrollListener listener : new ArrayList<>(mScrollingListeners)) {
                listener.onScrollingFinished(this);
            }
        }
        invalidate();
    }

    @Override
    public void computeScroll() {
        // The framework calls this while drawing; each step sends the scroller's change since
        // mLastScrollY to doScroll, and returns while the animation still runs.
        if (mScroller.computeScrollOffset()) {
            int y = mScroller.getCurrY();
            int delta = y - mLastScrollY;
            mLastScrollY = y;
            if (delta != 0) {
                doScroll(delta);
            }
            invalidate();
            if (!mScroller.isFinished()) {
                return;
            }
        }
        // Once the finger is up and the scroller has stopped, a snap that ended at offset 0 ends
        // the scroll; an ended fling, or a snap that left an offset, starts another snap.
        if (mScrolling && !mTouching) {
            if (mSnapping && mScrollingOffset == 0) {
                finishScrolling();
            } else if (!mSnapping || mScroller.isFinished()) {
                snap();
            }
        }
    }
}
