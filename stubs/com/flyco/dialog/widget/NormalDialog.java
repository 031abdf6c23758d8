// Stand-in for the dialog library's plain alert: centred title with a line under it, content, a row of buttons.
package com.flyco.dialog.widget;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;

import com.flyco.dialog.widget.internal.BaseAlertDialog;

public class NormalDialog extends BaseAlertDialog {
    /** Style with the title centred and a line under it (0), or with no line (1). */
    private int style;
    private int titleLineColor = Color.parseColor("#3070D0");
    private float titleLineHeight = 1;
    private int dividerColor = Color.parseColor("#DCDCDC");

    public NormalDialog(Context context) {
        super(context);
    }

    public NormalDialog titleLineColor(int color) {
        titleLineColor = color;
        return this;
    }

    /** Height of the line under the title, in dp. */
    public NormalDialog titleLineHeight(float dp) {
        titleLineHeight = dp;
        return this;
    }

    public NormalDialog dividerColor(int color) {
        dividerColor = color;
        return this;
    }

    public NormalDialog style(int style) {
        this.style = style;
        return this;
    }

    @Override
    protected boolean buttonsAtRight() {
        return false;
    }

    @Override
    protected int dividerColor() {
        return dividerColor;
    }

    @Override
    protected View titleDecoration() {
        if (style != 0) {
            return null;
        }
        View line = new View(mContext);
        line.setBackgroundColor(titleLineColor);
        line.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                Math.max(1, dp(titleLineHeight))));
        return line;
    }
}
