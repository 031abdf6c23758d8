/*
 * A bottom-anchored dialog for editing a nickname, with a live "n/16" length counter. The
 * constructor inflates the layout at once through builder, so setNCText can be called before show.
 * The Dialog itself is created lazily by ensureDialog on the first show or setter call, reusing
 * that same inflated view. Pressing OK dismisses the dialog and hands the entered text to the
 * registered OnEditNickListener.
 */
package com.obnonia.wealth.main;

import android.app.Dialog;
import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import cn.feng.skin.manager.loader.SkinManager;

import com.obnonia.wealth.R;

/**
 * 修改昵称
 */

public class EditNickDialog {

    private Context context;
    private Dialog dialog;
    /**
     * Inflated once in builder and used as the Dialog's content in ensureDialog.
     */
    private View rootView;//定义Dialog布局和参数
    /**
     * Used only for the screen width that sets the dialog's minimum width.
     */
    private Display display;
    private EditText etNick;
    private TextView tvInputLimit;
    private Button btnCancel;
    private Button btnOk;

    /**
     * Refreshes the counter after every edit. It counts String length in UTF-16 units; for
     * example, typing "abc" shows "3/16". Nothing here stops input beyond 16.
     */
    private TextWatcher mWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            String text = s.toString();
            tvInputLimit.setText(text.length() + "/16");
        }
    };


    public EditNickDialog(Context context) {
        this.context = context;
        WindowManager windowManager = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        display = windowManager.getDefaultDisplay();
        // builder must run before ensureDialog, since the dialog takes rootView as its content.
        builder();
    }

    public void setNCText(String nick) {
        // A null or empty nickname leaves the field as it is, and the cursor is placed after the
        // last character.
        if (TextUtils.isEmpty(nick)) {
            return;
        }
        etNick.setText(nick);
        etNick.setSelection(nick.length());
    }

    public EditNickDialog builder() {
        SkinManager.getInstance().isDefaultSkin();
        // 获取Dialog布局
        rootView = LayoutInflater.from(context).inflate(
                R.layout.ql_dialog_edit_nick, null);
        // The inflated root gets the screen width as its minimum width, so the bottom sheet spans
        // the display.
        rootView.setMinimumWidth(display.getWidth());

        etNick = (EditText) rootView.findViewById(R.id.et_nick);
        etNick.addTextChangedListener(mWatcher);
        tvInputLimit = (TextView) rootView.findViewById(R.id.tv_input_limit);
        btnCancel = (Button) rootView.findViewById(R.id.btn_cancel);
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialog != null) {
                    dialog.dismiss();
                }
            }
        });
        btnOk = (Button) rootView.findViewById(R.id.btn_ok);
        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialog != null) {
                    dialog.dismiss();
                }
                if (mListener != null) {
                    mListener.onEdit(etNick.getText().toString());
                }
            }
        });
        return this;
    }

    public EditNickDialog setCancelable(boolean cancel) {
        ensureDialog();
        dialog.setCancelable(cancel);
        return this;
    }

    public EditNickDialog setCanceledOnTouchOutside(boolean cancel) {
        ensureDialog();
        dialog.setCanceledOnTouchOutside(cancel);
        return this;
    }

    public void show() {
        ensureDialog();

        dialog.show();

    }

    private void ensureDialog() {
        // 定义Dialog布局和参数
        if (dialog == null) {
            dialog = new Dialog(context);
            dialog.setContentView(rootView);
            Window dialogWindow = dialog.getWindow();
            dialogWindow.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);  //此处可以设置dialog显示的位置
            // A transparent window background leaves only the layout's own drawing visible.
            dialogWindow.setBackgroundDrawableResource(android.R.color.transparent);
        }
    }


    public interface OnEditNickListener {
        void onEdit(String nick);
    }

    /**
     * Stays null until setOnEditNickListener is called.
     */
    private OnEditNickListener mListener = null;

    public void setOnEditNickListener(OnEditNickListener listener) {
        this.mListener = listener;
    }
}
