// Stand-in for the dialog library's material-style alert: title at the left, content, text buttons at the right.
package com.flyco.dialog.widget;

import android.content.Context;

import com.flyco.dialog.widget.internal.BaseAlertDialog;

public class MaterialDialog extends BaseAlertDialog {
    public MaterialDialog(Context context) {
        super(context);
    }

    @Override
    protected boolean buttonsAtRight() {
        return true;
    }
}
