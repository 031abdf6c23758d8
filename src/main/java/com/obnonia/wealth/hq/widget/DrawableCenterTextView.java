package com.obnonia.wealth.hq.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

/**
 * 文字居中view，drawableLeft居中
 */
public class DrawableCenterTextView extends AppCompatTextView {

    public DrawableCenterTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public DrawableCenterTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DrawableCenterTextView(Context context) {
        super(context);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Index 0 is the left compound drawable; index 2 is the right one.
        Drawable drawable = getCompoundDrawables()[0];
        // Shifts the canvas by half the free width so icon and text are centred as one block. For
        // example, width 200, text 80, icon 20 and padding 4 give a shift of (200 - 104) / 2 = 48.
        if (drawable != null) {

            // Step 1：Get the width of text
            float textWidth = getPaint().measureText(getText().toString());

            //  Step 2：Get the padding between drawable and text
            int drawablePadding = getCompoundDrawablePadding();

            // Step 3：Get the width of drawable
            int drawableWidth = drawable.getIntrinsicWidth();

            // Step 4：Get the width of contains drawable, padding and text
            float contentWidth = textWidth + drawableWidth + drawablePadding;

            // Step 5: Move canvas
            canvas.translate((getWidth() - contentWidth) / 2, 0);
        }

        Drawable rightDrawable = getCompoundDrawables()[2];
        if (rightDrawable != null) {

            // Step 1：Get the width of text
            float textWidth = getPaint().measureText(getText().toString());

            //  Step 2：Get the padding between drawable and text
            int drawablePadding = getCompoundDrawablePadding();

            // Step 3：Get the width of drawable
            int drawableWidth = rightDrawable.getIntrinsicWidth();

            // Step 4：Get the width of contains drawable, padding and text
            float contentWidth = textWidth + drawableWidth + drawablePadding;

            // Right padding of width minus content leaves exactly the content width, so text and
            // right icon sit packed at the left before the shift centres them.
            setPadding(0, 0, (int) (getWidth() - contentWidth), 0);

            // Step 5: Move canvas
            canvas.translate((getWidth() - contentWidth) / 2, 0);
        }

        // Drawing happens after the translation, so the shift moves both text and drawables.
        super.onDraw(canvas);
    }
}
