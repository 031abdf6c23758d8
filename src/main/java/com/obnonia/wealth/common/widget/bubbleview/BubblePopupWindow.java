/*
 * Positions a popup holding a bubble view next to an anchor and points the bubble's arrow at the
 * anchor's middle. showArrowTo sets the direction first, so the padding the arrow adds is included
 * when the content is measured with no limits. It then places the popup from the anchor's
 * on-screen rectangle and clamps that position to the screen. Next it computes the arrow position
 * relative to the bubble itself, using offsetInContent, and finally updates or shows the window.
 * The constructor gives the window a transparent background and a touch listener on the content,
 * which drives setCancelOnTouch.
 */
package com.obnonia.wealth.common.widget.bubbleview;

import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

/**
 * Popup whose content holds a bubble view: showArrowTo places the bubble beside the anchor on the
 * side the arrow points to (Down: above the anchor) and moves the arrow onto the anchor's middle,
 * keeping the bubble on screen. A touch outside closes it (setCancelOnTouchOutside); with
 * setCancelOnTouch a touch on the bubble closes it too, after its click is handled.
 */
public class BubblePopupWindow extends PopupWindow {
    /**
     * This is the bubble whose arrow gets moved; offsetInContent walks from it up to the content
     * view.
     */
    private final BubbleStyle mBubble;
    private boolean mCancelOnTouch = false;

    public BubblePopupWindow(View contentView, BubbleStyle bubbleView) {
        super(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mBubble = bubbleView;
        // A transparent background, so only the bubble's own drawn shape is visible around the
        // content.
        setBackgroundDrawable(new ColorDrawable(0x00000000));
        setCancelOnTouchOutside(true);
        contentView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // dismiss is posted, so the ACTION_UP still reaches the content's click handling
                // before the window closes.
                if (mCancelOnTouch && event.getAction() == MotionEvent.ACTION_UP) {
                    v.post(new Runnable() {
                        @Override
                        public void run() {
                            dismiss();
                        }
                    });
                }
                // The touch is consumed only when closing on touch and the content is neither
                // clickable nor long-clickable, so clickable content still gets the event and
                // fires its click.
                return mCancelOnTouch && !v.isClickable() && !v.isLongClickable();
            }
        });
    }

    public void setCancelOnTouch(boolean cancel) {
        mCancelOnTouch = cancel;
    }

    public void setCancelOnTouchOutside(boolean cancel) {
        // When outside touches are allowed and the window is focusable, a touch outside closes it
        // and the window also takes key events.
        setOutsideTouchable(cancel);
        setFocusable(cancel);
    }

    public void showArrowTo(View anchor, BubbleStyle.ArrowDirection direction) {
        mBubble.setArrowDirection(direction);
        View content = getContentView();
        // Measuring with UNSPECIFIED gives the content's natural size. If that is wider than the
        // screen, the clamp below gives x = 0, because screenWidth - width is negative.
        content.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        int width = content.getMeasuredWidth();
        int height = content.getMeasuredHeight();

        int[] location = new int[2];
        anchor.getLocationOnScreen(location);
        Rect anchorRect = new Rect(location[0], location[1], location[0] + anchor.getWidth(), location[1] + anchor.getHeight());
        Rect screen = new Rect();
        anchor.getRootView().getWindowVisibleDisplayFrame(screen);
        // The screen size is the larger of the visible frame's bottom-right corner and the root
        // view's size.
        int screenWidth = Math.max(screen.right, anchor.getRootView().getWidth());
        int screenHeight = Math.max(screen.bottom, anchor.getRootView().getHeight());

        int x;
        int y;
        switch (direction) {
            case Up:
                x = anchorRect.centerX() - width / 2;
                y = anchorRect.bottom;
                break;
            case Left:
                x = anchorRect.right;
                y = anchorRect.centerY() - height / 2;
                break;
            case Right:
                x = anchorRect.left - width;
                y = anchorRect.centerY() - height / 2;
                break;
            // Down (and None, through default) centres the bubble above the anchor. For an anchor
            // spanning x 100..200 with its top at 500, and a 150x80 bubble, this gives x = 75 and
            // y = 420.
            case Down:
            default:
                x = anchorRect.centerX() - width / 2;
                y = anchorRect.top - height;
                break;
        }
        // After clamping, the bubble may no longer be centred on the anchor, which is why the
        // arrow position is computed from the clamped x and y.
        x = Math.max(0, Math.min(x, screenWidth - width));
        y = Math.max(0, Math.min(y, screenHeight - height));
        if (direction == BubbleStyle.ArrowDirection.Up || direction == BubbleStyle.ArrowDirection.Down) {
            // For an anchor centred at x 30, a 150-wide bubble would start at -45 and is clamped
            // to 0, so the arrow goes at 30 minus the bubble's offset in the content; the bubble
            // view may clamp it further.
            mBubble.setArrowPosition(anchorRect.centerX() - x - offsetInContent(content, true));
        } else {
            mBubble.setArrowPosition(anchorRect.centerY() - y - offsetInContent(content, false));
        }
        // A popup that is already showing is moved and resized in place instead of being shown
        // again.
        if (isShowing()) {
            update(x, y, width, height);
        } else {
            showAtLocation(anchor, Gravity.NO_GRAVITY, x, y);
        }
    }

    /**
     * Where the bubble view starts inside the popup's content.
     */
    private int offsetInContent(View content, boolean horizontal) {
        // This sums left (or top) of the bubble and of each ancestor below the content, so the
        // content's own place is left out. It is 0 when the bubble is the content itself or is not
        // a View.
        int offset = 0;
        View v = mBubble instanceof View ? (View) mBubble : null;
        while (v != null && v != content) {
            offset += horizontal ? v.getLeft() : v.getTop();
            v = v.getParent() instanceof View ? (View) v.getParent() : null;
        }
        return offset;
    }
}
