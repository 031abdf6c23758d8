package com.obnonia.hktrade.widget;

import android.content.Context;

/**
 * The trade screens' confirm dialog (title, message, one or two buttons); the quote side's
 * dialog, with the listener setter returning this type for chained assignments.
 */
public class CommonDialog extends com.obnonia.wealth.common.widget.CommonDialog {

    public CommonDialog(Context context, CharSequence title, CharSequence message, String positiveText, String negativeText) {
        super(context, title, message, positiveText, negativeText);
    }

    @Override
    public CommonDialog setOnDiaLogListener(OnDialogListener listener) {
        super.setOnDiaLogListener(listener);
        return this;
    }
}
