// Stand-in for the dialog library's alert base: a title, a content text and one to three buttons
// whose presses call the OnBtnClickL given (a button with no listener just closes the dialog).
package com.flyco.dialog.widget.internal;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.flyco.dialog.listener.OnBtnClickL;
import com.flyco.dialog.widget.base.BaseDialog;

public abstract class BaseAlertDialog extends BaseDialog {
    protected boolean titleShow = true;
    protected String title = "";
    protected int titleTextColor = Color.parseColor("#333333");
    protected float titleTextSize = 17;
    protected String content = "";
    protected int contentGravity = Gravity.CENTER;
    protected int contentTextColor = Color.parseColor("#666666");
    protected float contentTextSize = 15;
    protected int btnNum = 2;
    protected String[] btnTexts;
    protected int[] btnTextColors;
    protected float[] btnTextSizes;
    protected int btnPressColor = Color.parseColor("#E3E3E3");
    protected float cornerRadius = 5;
    protected int bgColor = Color.WHITE;
    /** The listener of a one-button dialog, from setOnBtnClickL with a single argument. */
    private OnBtnClickL onlyListener;
    /** Left, right and middle listeners, from setOnBtnClickL with two or three arguments. */
    private OnBtnClickL[] sideListeners = new OnBtnClickL[0];

    public BaseAlertDialog(Context context) {
        super(context);
    }

    /** Whether buttons sit at the right as plain text (true) or fill the bottom row (false). */
    protected abstract boolean buttonsAtRight();

    /** A view under the title (a line), or null. */
    protected View titleDecoration() {
        return null;
    }

    /** Colour of the lines around the buttons. */
    protected int dividerColor() {
        return Color.parseColor("#DCDCDC");
    }

    public BaseAlertDialog isTitleShow(boolean show) {
        titleShow = show;
        return this;
    }

    public BaseAlertDialog title(String text) {
        title = text;
        return this;
    }

    public BaseAlertDialog titleTextColor(int color) {
        titleTextColor = color;
        return this;
    }

    public BaseAlertDialog titleTextSize(float sp) {
        titleTextSize = sp;
        return this;
    }

    public BaseAlertDialog content(String text) {
        content = text;
        return this;
    }

    public BaseAlertDialog contentGravity(int gravity) {
        contentGravity = gravity;
        return this;
    }

    public BaseAlertDialog contentTextColor(int color) {
        contentTextColor = color;
        return this;
    }

    public BaseAlertDialog contentTextSize(float sp) {
        contentTextSize = sp;
        return this;
    }

    /** One, two or three buttons. */
    public BaseAlertDialog btnNum(int num) {
        // Out-of-range counts are clamped here, so 0 gives one button and 5 gives three; the
        // library's BaseAlertDialog instead throws IllegalStateException for a count outside 1 to
        // 3.
        btnNum = Math.max(1, Math.min(3, num));
        return this;
    }

    /** Button labels, in the order the buttons are shown. */
    public BaseAlertDialog btnText(String... texts) {
        btnTexts = texts;
        return this;
    }

    public BaseAlertDialog btnTextColor(int... colors) {
        btnTextColors = colors;
        return this;
    }

    public BaseAlertDialog btnTextSize(float... sizes) {
        btnTextSizes = sizes;
        return this;
    }

    public BaseAlertDialog btnPressColor(int color) {
        btnPressColor = color;
        return this;
    }

    /** Corner radius in dp. */
    public BaseAlertDialog cornerRadius(float dp) {
        cornerRadius = dp;
        return this;
    }

    public BaseAlertDialog bgColor(int color) {
        bgColor = color;
        return this;
    }

    /** One listener: the button of a one-button dialog. Two or three: left, right, middle. */
    public void setOnBtnClickL(OnBtnClickL... listeners) {
        // An empty call falls to the else branch and replaces the side listeners with an empty
        // array, so every button of a two- or three-button dialog just closes it; the library's
        // version throws IllegalStateException when given fewer than one or more than three
        // listeners.
        if (listeners.length == 1) {
            onlyListener = listeners[0];
        } else {
            sideListeners = listeners;
        }
    }

    @Override
    protected View onCreateView() {
        LinearLayout root = new LinearLayout(mContext);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackground(rounded(bgColor, dp(cornerRadius)));

        TextView titleView = text(title, titleTextColor, titleTextSize);
        titleView.setGravity(buttonsAtRight() ? Gravity.START | Gravity.CENTER_VERTICAL : Gravity.CENTER);
        titleView.setPadding(dp(20), dp(16), dp(20), dp(8));
        titleView.setVisibility(titleShow ? View.VISIBLE : View.GONE);
        root.addView(titleView);
        View decoration = titleDecoration();
        if (titleShow && decoration != null) {
            root.addView(decoration);
        }

        TextView contentView = text(content, contentTextColor, contentTextSize);
        contentView.setGravity(contentGravity);
        contentView.setPadding(dp(20), dp(12), dp(20), dp(16));
        contentView.setMinHeight(dp(60));
        root.addView(contentView);

        root.addView(buttonRow());
        return root;
    }

    private View buttonRow() {
        LinearLayout row = new LinearLayout(mContext);
        row.setOrientation(LinearLayout.HORIZONTAL);
        if (buttonsAtRight()) {
            row.setGravity(Gravity.END);
            row.setPadding(dp(8), 0, dp(8), dp(8));
        } else {
            row.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE | LinearLayout.SHOW_DIVIDER_BEGINNING);
            row.setDividerDrawable(line());
        }
        String[] defaults = btnNum == 1 ? new String[]{"确定"}
                : btnNum == 2 ? new String[]{"取消", "确定"} : new String[]{"取消", "继续", "确定"};
        for (int i = 0; i < btnNum; i++) {
            TextView btn = text(pick(btnTexts, i, defaults[i]), btnTextColors != null && i < btnTextColors.length
                    ? btnTextColors[i] : Color.parseColor("#3070D0"), btnTextSizes != null && i < btnTextSizes.length
                    ? btnTextSizes[i] : 15);
            btn.setGravity(Gravity.CENTER);
            btn.setMinHeight(dp(45));
            btn.setPadding(dp(12), 0, dp(12), 0);
            StateListDrawable bg = new StateListDrawable();
            bg.addState(new int[]{android.R.attr.state_pressed}, new ColorDrawable(btnPressColor));
            bg.addState(new int[]{}, new ColorDrawable(Color.TRANSPARENT));
            btn.setBackground(bg);
            final OnBtnClickL listener = listenerOf(i);
            btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onBtnClick();
                    } else {
                        dismiss();
                    }
                }
            });
            row.addView(btn, buttonsAtRight()
                    ? new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, dp(45))
                    : new LinearLayout.LayoutParams(0, dp(45), 1));
        }
        return row;
    }

    /** Listener of the button shown at index i (left to right). */
    private OnBtnClickL listenerOf(int i) {
        if (btnNum == 1) {
            return onlyListener != null ? onlyListener : pick(sideListeners, 0, null);
        }
        if (btnNum == 2) {
            return pick(sideListeners, i, null);
        }
        // three buttons: left, middle, right on screen; listeners are given as left, right, middle
        return pick(sideListeners, i == 0 ? 0 : i == 1 ? 2 : 1, null);
    }

    private static <V> V pick(V[] values, int i, V fallback) {
        return values != null && i < values.length && values[i] != null ? values[i] : fallback;
    }

    private ColorDrawable line() {
        ColorDrawable d = new ColorDrawable(dividerColor()) {
            @Override
            public int getIntrinsicWidth() {
                return 1;
            }

            @Override
            public int getIntrinsicHeight() {
                return 1;
            }
        };
        return d;
    }

    protected TextView text(String s, int color, float sp) {
        TextView tv = new TextView(mContext);
        tv.setText(s);
        tv.setTextColor(color);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
        return tv;
    }
}
