/*
 * Draws a white rounded box with a triangular arrow behind a LinearLayout's children and keeps the
 * children clear of that arrow. The constructor stores the layout's own padding as a base, and
 * updatePadding rebuilds the real padding from that base plus the arrow height on the arrow's
 * side. onDraw rebuilds one path on every frame from the current size, direction and arrow
 * position, and fills it with the paint colour. Changing the direction changes the padding and so
 * the layout, while the position and the colour only trigger a redraw.
 */
package com.obnonia.wealth.common.widget.bubbleview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * LinearLayout on a bubble background (see BubbleStyle). Room for the arrow is added to the
 * padding on the arrow's side, so children never cover it. The arrow points down at the middle
 * until told otherwise.
 */
public class BubbleLinearLayout extends LinearLayout implements BubbleStyle {
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path mPath = new Path();
    private final RectF mBox = new RectF();
    private ArrowDirection mDirection = ArrowDirection.Down;
    /**
     * A negative value means the arrow is centred on its side; onDraw checks for this on every
     * frame.
     */
    private float mArrowPosition = -1;
    /**
     * These are pixel sizes from dp: the arrow sticks out 6dp, is 12dp wide at its base, and the
     * corner radius is 4dp.
     */
    private final float mArrowHeight;
    private final float mArrowWidth;
    private final float mCorner;
    /**
     * This holds the padding from the layout as left, top, right and bottom, without arrow room,
     * so repeated direction changes rebuild the padding instead of adding to it.
     */
    private final int[] mBasePadding = new int[4];

    public BubbleLinearLayout(Context context) {
        this(context, null);
    }

    public BubbleLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        mArrowHeight = 6 * density;
        mArrowWidth = 12 * density;
        mCorner = 4 * density;
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(0xFFFFFFFF);
        // ViewGroups skip onDraw by default, and without this call the bubble would never be
        // painted.
        setWillNotDraw(false);
        mBasePadding[0] = getPaddingLeft();
        mBasePadding[1] = getPaddingTop();
        mBasePadding[2] = getPaddingRight();
        mBasePadding[3] = getPaddingBottom();
        updatePadding();
    }

    @Override
    public void setArrowDirection(ArrowDirection direction) {
        mDirection = direction == null ? ArrowDirection.None : direction;
        updatePadding();
        invalidate();
    }

    @Override
    public ArrowDirection getArrowDirection() {
        return mDirection;
    }

    @Override
    public void setArrowPosition(float position) {
        mArrowPosition = position;
        invalidate();
    }

    @Override
    public void setFillColor(int color) {
        mPaint.setColor(color);
        invalidate();
    }

    private void updatePadding() {
        // The arrow height is cut to whole pixels; at density 2.75, 6dp is 16.5px, which becomes
        // 16.
        int arrow = (int) mArrowHeight;
        super.setPadding(mBasePadding[0] + (mDirection == ArrowDirection.Left ? arrow : 0),
                mBasePadding[1] + (mDirection == ArrowDirection.Up ? arrow : 0),
                mBasePadding[2] + (mDirection == ArrowDirection.Right ? arrow : 0),
                mBasePadding[3] + (mDirection == ArrowDirection.Down ? arrow : 0));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float w = getWidth();
        float h = getHeight();
        // The box is the whole view shrunk by the arrow height on the arrow side only, so the
        // arrow's tip can reach that edge of the view.
        mBox.set(mDirection == ArrowDirection.Left ? mArrowHeight : 0,
                mDirection == ArrowDirection.Up ? mArrowHeight : 0,
                w - (mDirection == ArrowDirection.Right ? mArrowHeight : 0),
                h - (mDirection == ArrowDirection.Down ? mArrowHeight : 0));
        mPath.reset();
        mPath.addRoundRect(mBox, mCorner, mCorner, Path.Direction.CW);
        boolean horizontalSide = mDirection == ArrowDirection.Up || mDirection == ArrowDirection.Down;
        float length = horizontalSide ? w : h;
        // The clamp keeps the arrow's base off the rounded corners. At density 2 on a 200px-wide
        // Down bubble, the corner is 8 and half the base is 12, so pos stays between 20 and 180,
        // and -1 becomes 100.
        float pos = mArrowPosition < 0 ? length / 2 : mArrowPosition;
        // keep the arrow's base on the straight part of the side
        pos = Math.max(mCorner + mArrowWidth / 2, Math.min(length - mCorner - mArrowWidth / 2, pos));
        float half = mArrowWidth / 2;
        switch (mDirection) {
            case Down:
                // The base sits on the box's edge and the tip on the view's outer edge, so the
                // triangle fills exactly the room that was added to the padding.
                mPath.moveTo(pos - half, mBox.bottom);
                mPath.lineTo(pos, h);
                mPath.lineTo(pos + half, mBox.bottom);
                break;
            case Up:
                mPath.moveTo(pos - half, mBox.top);
                mPath.lineTo(pos, 0);
                mPath.lineTo(pos + half, mBox.top);
                break;
            case Left:
                mPath.moveTo(mBox.left, pos - half);
                mPath.lineTo(0, pos);
                mPath.lineTo(mBox.left, pos + half);
                break;
            case Right:
                mPath.moveTo(mBox.right, pos - half);
                mPath.lineTo(w, pos);
                mPath.lineTo(mBox.right, pos + half);
                break;
            default:
                break;
        }
        mPath.close();
        // The bubble is filled before super.onDraw, and the children are drawn after onDraw, so
        // all content sits on top of it.
        canvas.drawPath(mPath, mPaint);
        super.onDraw(canvas);
    }
}
