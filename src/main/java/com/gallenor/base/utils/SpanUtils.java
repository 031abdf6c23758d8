package com.gallenor.base.utils;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;

/**
 * Builds styled text piece by piece: each set* call styles the piece appended last.
 */
public class SpanUtils {
    private final SpannableStringBuilder mBuilder = new SpannableStringBuilder();
    private int mStart;

    public SpanUtils append(CharSequence text) {
        mStart = mBuilder.length();
        mBuilder.append(text);
        return this;
    }

    /** Appends text and a line break; the break is not styled. */
    public SpanUtils appendLine(CharSequence text) {
        append(text);
        mBuilder.append('\n');
        return this;
    }

    public SpanUtils setForegroundColor(int color) {
        return span(new ForegroundColorSpan(color));
    }

    /** The piece reacts to taps (the TextView needs a LinkMovementMethod). */
    public SpanUtils setClickSpan(ClickableSpan span) {
        return span(span);
    }

    public SpannableStringBuilder create() {
        return mBuilder;
    }

    private SpanUtils span(Object what) {
        int end = mBuilder.length();
        if (end > mStart && mBuilder.charAt(end - 1) == '\n') {
            end--;
        }
        mBuilder.setSpan(what, mStart, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return this;
    }
}
