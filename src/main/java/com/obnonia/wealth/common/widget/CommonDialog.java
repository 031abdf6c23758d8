/*
 * Builds a confirm dialog in code and keeps one AlertDialog per instance. showDialog builds it on
 * the first call and reuses it later, so the title, message and button texts are fixed at
 * construction. Window size is set around showing: setHeight stores a height that applyHeight puts
 * on the window once it exists, and setDialogSetting widens the window only after showDialog has
 * created it. Button clicks go to whatever listener is set at the time of the click.
 */
package com.obnonia.wealth.common.widget;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.gallenor.base.utils.DensityUtils;

/**
 * Confirm dialog with a title, a message and one or two buttons. An empty negative text leaves
 * only the positive button (used where the user must go on, e.g. a forced update or re-login).
 * Either button closes the dialog and then calls the listener with the dialog's content view.
 */
public class CommonDialog {
    private final Context mContext;
    private final CharSequence mTitle;
    private final CharSequence mMessage;
    private final String mPositiveText;
    private final String mNegativeText;
    /**
     * Read when a button is pressed, so it may be set or replaced after the dialog is shown.
     */
    private OnDialogListener mListener;
    private AlertDialog mDialog;
    private View mContentView;
    /**
     * 0 means the window keeps its own height; only values above 0 are applied.
     */
    private int mHeight = 0;

    public CommonDialog(Context context, CharSequence title, CharSequence message, String positiveText, String negativeText) {
        mContext = context;
        mTitle = title;
        mMessage = message;
        mPositiveText = positiveText;
        mNegativeText = negativeText;
    }

    /**
     * Dialog without a title.
     */
    public CommonDialog(Context context, CharSequence message, String positiveText, String negativeText) {
        this(context, null, message, positiveText, negativeText);
    }

    public CommonDialog setOnDiaLogListener(OnDialogListener listener) {
        mListener = listener;
        return this;
    }

    /**
     * Height of the dialog window in pixels, applied when it is shown.
     */
    public void setHeight(int height) {
        // Before showDialog there is no window yet, so this only stores the value and showDialog
        // applies it.
        mHeight = height;
        applyHeight();
    }

    public void showDialog() {
        if (mDialog == null) {
            mDialog = build();
        }
        if (!mDialog.isShowing()) {
            mDialog.show();
        }
        // Applied on every call, so a height stored with setHeight before the first show takes
        // effect here.
        applyHeight();
    }

    /**
     * Once shown: the window takes 80% of the screen width.
     */
    public void setDialogSetting() {
        if (mDialog == null || mDialog.getWindow() == null) {
            return;
        }
        Window window = mDialog.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        // E.g. a screen 1080 px wide gives 864 px; the height is left as it was.
        params.width = (int) (mContext.getResources().getDisplayMetrics().widthPixels * 0.8f);
        window.setAttributes(params);
    }

    public void dismiss() {
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
    }

    public boolean isShowing() {
        return mDialog != null && mDialog.isShowing();
    }

    private void applyHeight() {
        if (mHeight > 0 && mDialog != null && mDialog.getWindow() != null) {
            Window window = mDialog.getWindow();
            // Keeps the current attribute width, so a width set by setDialogSetting survives a
            // later height change.
            window.setLayout(window.getAttributes().width, mHeight);
        }
    }

    private AlertDialog build() {
        // 16dp on the left, top and right; the bottom is left to the button bar, and the title
        // gets half of it below.
        int padding = DensityUtils.dip2px(mContext, 16);
        LinearLayout content = new LinearLayout(mContext);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setPadding(padding, padding, padding, 0);
        if (!TextUtils.isEmpty(mTitle)) {
            TextView title = new TextView(mContext);
            title.setText(mTitle);
            title.setGravity(Gravity.CENTER);
            title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
            title.setPadding(0, 0, 0, padding / 2);
            content.addView(title);
        }
        TextView message = new TextView(mContext);
        message.setText(mMessage);
        message.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        // A long message scrolls within the dialog.
        ScrollView scroll = new ScrollView(mContext);
        scroll.addView(message);
        content.addView(scroll);
        // Kept so both button callbacks hand the same content layout to the listener.
        mContentView = content;

        AlertDialog.Builder builder = new AlertDialog.Builder(mContext).setView(content);
        builder.setPositiveButton(mPositiveText, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (mListener != null) {
                    mListener.dialogPositiveListener(mContentView, dialog, which);
                }
            }
        });
        if (!TextUtils.isEmpty(mNegativeText)) {
            builder.setNegativeButton(mNegativeText, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if (mListener != null) {
                        mListener.dialogNegativeListener(mContentView, dialog, which);
                    }
                }
            });
        } else {
            // a single button must be pressed
            builder.setCancelable(false);
        }
        // Created but not shown here: showDialog shows it, so one instance can be built once and
        // shown again after dismiss.
        return builder.create();
    }

    public interface OnDialogListener {
        void dialogPositiveListener(View contentView, DialogInterface dialog, int which);

        void dialogNegativeListener(View contentView, DialogInterface dialog, int which);
    }
}
