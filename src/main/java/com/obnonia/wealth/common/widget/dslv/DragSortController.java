/*
 * Decides from touches on a DragSortListView when a drag starts, and supplies the floating row
 * that follows the finger. On ACTION_DOWN, handleHit finds the row whose handle is under the
 * finger. Depending on the init mode, the drag then starts at once, after the finger moves past
 * the touch slop, or from a runnable posted after the long-press timeout. Every other action (up,
 * cancel, pointer changes) clears the hit row and the pending long press. onCreateFloatView copies
 * the visible row into a bitmap inside an ImageView, and onDestroyFloatView frees that bitmap.
 * onTouch always returns false, so the list still handles every touch itself.
 */
package com.obnonia.wealth.common.widget.dslv;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.AdapterView;
import android.widget.ImageView;

/**
 * Starts drags on a DragSortListView (set as its OnTouchListener and FloatViewManager): a drag
 * begins on a row's handle view (setDragHandleId) - at once (ON_DOWN), once the finger moves
 * (ON_DRAG) or after a long press (ON_LONG_PRESS). The floating row is a picture of the row on
 * the background colour. Nothing starts while sorting is off.
 */
public class DragSortController implements View.OnTouchListener, DragSortListView.FloatViewManager {
    public static final int ON_DOWN = 0;
    public static final int ON_DRAG = 1;
    public static final int ON_LONG_PRESS = 2;

    private final DragSortListView mDslv;
    private final int mTouchSlop;
    /**
     * 0 means no handle view, and the whole row acts as the handle.
     */
    private int mDragHandleId = 0;
    private boolean mSortEnabled = true;
    private int mDragInitMode = ON_DOWN;
    private int mBackgroundColor = 0xFFFFFFFF;

    /**
     * This is the row hit by the last ACTION_DOWN, or INVALID_POSITION when the down missed every
     * handle or the gesture has ended.
     */
    private int mHitPos = AdapterView.INVALID_POSITION;
    private int mDownY;
    /**
     * This is the pending long-press start. It is removed once the finger moves past the slop or
     * the gesture ends.
     */
    private Runnable mLongPress;

    public DragSortController(DragSortListView dslv) {
        mDslv = dslv;
        mTouchSlop = ViewConfiguration.get(dslv.getContext()).getScaledTouchSlop();
    }

    public void setDragHandleId(int id) {
        mDragHandleId = id;
    }

    public void setSortEnabled(boolean enabled) {
        mSortEnabled = enabled;
    }

    public void setDragInitMode(int mode) {
        mDragInitMode = mode;
    }

    public void setBackgroundColor(int color) {
        mBackgroundColor = color;
    }

    @Override
    public boolean onTouch(View v, MotionEvent ev) {
        // While a drag is running, touches are ignored, so the moves of that drag cannot start a
        // second one.
        if (!mSortEnabled || !mDslv.isDragEnabled() || mDslv.isDragging()) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = (int) ev.getY();
                mHitPos = handleHit((int) ev.getX(), mDownY);
                if (mHitPos == AdapterView.INVALID_POSITION) {
                    break;
                }
                // ON_DOWN starts at the down point, ON_LONG_PRESS schedules the start, and ON_DRAG
                // waits for ACTION_MOVE.
                if (mDragInitMode == ON_DOWN) {
                    mDslv.startDrag(mHitPos, mDownY);
                } else if (mDragInitMode == ON_LONG_PRESS) {
                    final int pos = mHitPos;
                    final int y = mDownY;
                    mLongPress = new Runnable() {
                        @Override
                        public void run() {
                            mDslv.startDrag(pos, y);
                        }
                    };
                    // The drag starts at the original down position once the long-press timeout
                    // passes, unless cancelLongPress removes it first.
                    mDslv.postDelayed(mLongPress, ViewConfiguration.getLongPressTimeout());
                }
                break;
            case MotionEvent.ACTION_MOVE:
                // Movement is measured from the down point: with a slop of 8px and a down at y
                // 100, a move to y 109 counts. The long press is cancelled in every mode, and
                // ON_DRAG starts at the current y.
                if (mHitPos != AdapterView.INVALID_POSITION && Math.abs(ev.getY() - mDownY) > mTouchSlop) {
                    if (mDragInitMode == ON_DRAG) {
                        mDslv.startDrag(mHitPos, (int) ev.getY());
                    }
                    cancelLongPress();
                }
                break;
            // Up, cancel and any pointer action end the gesture, so a later move cannot start a
            // drag from a stale row.
            default:
                cancelLongPress();
                mHitPos = AdapterView.INVALID_POSITION;
                break;
        }
        return false;
    }

    private void cancelLongPress() {
        if (mLongPress != null) {
            mDslv.removeCallbacks(mLongPress);
            mLongPress = null;
        }
    }

    /**
     * List position of the row whose handle is under (x, y), or INVALID_POSITION. With no handle
     * id the whole row is the handle.
     */
    private int handleHit(int x, int y) {
        int pos = mDslv.pointToPosition(x, y);
        if (pos == AdapterView.INVALID_POSITION) {
            return pos;
        }
        // List children are indexed from the first visible row, so the adapter position has to be
        // converted before calling getChildAt.
        View row = mDslv.getChildAt(pos - mDslv.getFirstVisiblePosition());
        if (row == null) {
            return AdapterView.INVALID_POSITION;
        }
        if (mDragHandleId == 0) {
            return pos;
        }
        View handle = row.findViewById(mDragHandleId);
        // A handle that is hidden or gone never counts as a hit.
        if (handle == null || handle.getVisibility() != View.VISIBLE) {
            return AdapterView.INVALID_POSITION;
        }
        Rect rect = new Rect();
        // getHitRect gives the handle's rectangle in its parent's coordinates. The loop adds each
        // ancestor's offset up to the row, and then the row's own offset. For a handle at (10,5),
        // in a parent at (200,0), in a row at (0,300), the result is (210,305), in the same
        // coordinates as x and y.
        handle.getHitRect(rect);
        // the handle's rect relative to the row
        View parent = handle.getParent() instanceof View ? (View) handle.getParent() : null;
        while (parent != null && parent != row) {
            rect.offset(parent.getLeft(), parent.getTop());
            parent = parent.getParent() instanceof View ? (View) parent.getParent() : null;
        }
        rect.offset(row.getLeft(), row.getTop());
        return rect.contains(x, y) ? pos : AdapterView.INVALID_POSITION;
    }

    @Override
    public View onCreateFloatView(int position) {
        View row = mDslv.getChildAt(position - mDslv.getFirstVisiblePosition());
        // No float view is made for a row that is off-screen or has not been laid out yet.
        if (row == null || row.getWidth() <= 0 || row.getHeight() <= 0) {
            return null;
        }
        Bitmap bitmap = Bitmap.createBitmap(row.getWidth(), row.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // The background is painted first, so transparent parts of the row are not see-through in
        // the floating copy.
        canvas.drawColor(mBackgroundColor);
        row.draw(canvas);
        ImageView image = new ImageView(mDslv.getContext());
        image.setImageDrawable(new BitmapDrawable(mDslv.getResources(), bitmap));
        return image;
    }

    @Override
    public void onDestroyFloatView(View floatView) {
        // The drawable is cleared before the bitmap is recycled, so the ImageView never draws a
        // recycled bitmap.
        if (floatView instanceof ImageView && ((ImageView) floatView).getDrawable() instanceof BitmapDrawable) {
            Bitmap bitmap = ((BitmapDrawable) ((ImageView) floatView).getDrawable()).getBitmap();
            ((ImageView) floatView).setImageDrawable(null);
            bitmap.recycle();
        }
    }
}
