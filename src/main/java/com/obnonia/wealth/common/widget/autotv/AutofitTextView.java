package com.obnonia.wealth.common.widget.autotv;

import android.content.Context;
import android.graphics.Paint;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

/**
 * Single-line text view that shrinks its text so the whole text fits its width, but not below the
 * minimum size (setMinTextSize, in sp). The size set by layout or setTextSize is the largest size
 * used, and shorter texts go back to it.
 */
public class AutofitTextView extends TextView {
    private float mMaxTextSize;
    private float mMinTextSize;
    private boolean mFitting = false;

    public AutofitTextView(Context context) {
        super(context);
        init();
    }

    public AutofitTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public AutofitTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        mMaxTextSize = getTextSize();
        mMinTextSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 8, getResources().getDisplayMetrics());
        setSingleLine(true);
    }

    /**
     * Smallest size the text may shrink to, in sp.
     */
    public void setMinTextSize(int minSp) {
        mMinTextSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, minSp, getResources().getDisplayMetrics());
        refit();
    }

    @Override
    public void setTextSize(int unit, float size) {
        super.setTextSize(unit, size);
        if (!mFitting) {
            mMaxTextSize = getTextSize();
            refit();
        }
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        refit();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (w != oldw) {
            refit();
        }
    }

    private void refit() {
        // called from the super constructor before init
        if (mMaxTextSize <= 0) {
            return;
        }
        int available = getWidth() - getCompoundPaddingLeft() - getCompoundPaddingRight();
        if (available <= 0) {
            return;
        }
        float size = fitSize(getText(), available);
        if (Math.abs(size - getTextSize()) > 0.5f) {
            mFitting = true;
            super.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
            mFitting = false;
        }
    }

    /**
     * Largest size between the minimum and maximum at which text fits in width pixels.
     */
    float fitSize(CharSequence text, float width) {
        if (text == null || text.length() == 0) {
            return mMaxTextSize;
        }
        TextPaint paint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        paint.set(getPaint());
        paint.setTextSize(mMaxTextSize);
        float textWidth = paint.measureText(text, 0, text.length());
        if (textWidth <= width) {
            return mMaxTextSize;
        }
        // text width scales with the text size
        float size = mMaxTextSize * width / textWidth;
        paint.setTextSize(size);
        while (size > mMinTextSize && paint.measureText(text, 0, text.length()) > width) {
            size -= 0.5f;
            paint.setTextSize(size);
        }
        return Math.max(size, mMinTextSize);
    }
}
