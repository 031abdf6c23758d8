package com.obnonia.hktrade.widget.autotv;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The trade screens' single-line text that shrinks to fit its width; the quote side's view.
 */
public class AutofitTextView extends com.obnonia.wealth.common.widget.autotv.AutofitTextView {

    public AutofitTextView(Context context) {
        super(context);
    }

    public AutofitTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AutofitTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * The size the text is shown at now (after fitting), in sp; setting it as the text size keeps
     * the text at that size from then on.
     */
    public float getPrecision() {
        return getTextSize() / getResources().getDisplayMetrics().scaledDensity;
    }
}
