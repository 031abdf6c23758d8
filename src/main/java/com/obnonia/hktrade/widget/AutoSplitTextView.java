package com.obnonia.hktrade.widget;

import android.content.Context;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

/**
 * Text that wraps at any character rather than at word ends, so a hint with a broker name and a
 * phone number fills each line up to the view's width instead of leaving ragged lines.
 * Line breaks already in the text are kept.
 */
public class AutoSplitTextView extends TextView {
    private CharSequence mRawText = "";
    private boolean mSplitting;

    public AutoSplitTextView(Context context) {
        super(context);
    }

    public AutoSplitTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AutoSplitTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        if (!mSplitting) {
            mRawText = text == null ? "" : text;
        }
        super.setText(text, type);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int mode = View.MeasureSpec.getMode(widthMeasureSpec);
        int available = View.MeasureSpec.getSize(widthMeasureSpec) - getCompoundPaddingLeft() - getCompoundPaddingRight();
        if (mode != View.MeasureSpec.UNSPECIFIED && available > 0 && !TextUtils.isEmpty(mRawText)) {
            String split = split(mRawText.toString(), getPaint(), available);
            if (!split.equals(getText().toString())) {
                mSplitting = true;
                setText(split);
                mSplitting = false;
            }
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * Puts a line break wherever the next character would pass the width.
     */
    static String split(String text, Paint paint, float width) {
        StringBuilder out = new StringBuilder();
        String[] lines = text.replaceAll("\r", "").split("\n", -1);
        for (int n = 0; n < lines.length; n++) {
            String line = lines[n];
            int start = 0;
            while (start < line.length()) {
                int count = paint.breakText(line, start, line.length(), true, width, null);
                if (count <= 0) {
                    count = 1;
                }
                out.append(line, start, start + count);
                start += count;
                if (start < line.length()) {
                    out.append('\n');
                }
            }
            if (n < lines.length - 1) {
                out.append('\n');
            }
        }
        return out.toString();
    }
}
