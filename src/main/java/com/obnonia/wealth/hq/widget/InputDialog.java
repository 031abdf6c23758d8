/*
 * A reusable input dialog with a title, a text field and cancel and confirm buttons. The
 * constructor inflates the layout and wires the buttons through builder; setDefaultVaule fills the
 * field and sets the listener, and show creates the Dialog on its first call and reuses it after
 * that. Each button strips leading zeros from the text, hands it to the listener and dismisses;
 * with no listener set, taps do nothing and the dialog stays open.
 */
package com.obnonia.wealth.hq.widget;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.obnonia.wealth.R;
import com.gallenor.base.utils.DensityUtils;

/**
 * <pre>
 *     desc  : 输入标的代码执行委托
 * </pre>
 */
public class InputDialog {

    private Context context;
    private Dialog dialog;
    private View rootView;
    private Display display;

    private TextView tv_title;
    private Button btn_cancel;
    private Button btn_confirm;
    private EditText et_input;

    private IOnClickListerner mListerner;

    /**
     * Set before show() creates the Dialog, which then takes them; null while not set.
     */
    private Boolean cancelable;
    private Boolean canceledOnTouchOutside;

    public interface IOnClickListerner {
        void OnClickCancel(String input);

        void OnClickConfirm(String input);
    }

    public InputDialog(Context context) {
        this.context = context;
        WindowManager windowManager = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        // The display width sizes both the layout's minimum width and the dialog window.
        display = windowManager.getDefaultDisplay();
        builder();
    }

    /**
     * Called by the constructor; running it again re-inflates the layout and rewires the buttons,
     * replacing the earlier views.
     */
    public InputDialog builder() {
        // 获取Dialog布局
        rootView = LayoutInflater.from(context).inflate(
                R.layout.ql_dialog_input, null);
        // 设置Dialog最小宽度为屏幕宽度
        rootView.setMinimumWidth(display.getWidth());
        tv_title = (TextView) rootView.findViewById(R.id.tv_title);
        btn_confirm = (Button) rootView.findViewById(R.id.btn_confirm);
        btn_cancel = (Button) rootView.findViewById(R.id.btn_cancel);
        et_input = (EditText) rootView.findViewById(R.id.et_input);

        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mListerner != null) {
                    String stockCode = et_input.getText().toString();
                    if (!TextUtils.isEmpty(stockCode)) {
                        // Text is not trimmed here, so "000" becomes "" and "007" becomes "7".
                        stockCode = stockCode.replaceAll("^(0+)", "");
                    }
                    mListerner.OnClickCancel(stockCode);
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                }
            }
        });

        btn_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mListerner != null) {
                    String stockCode = et_input.getText().toString().trim();
                    if (!TextUtils.isEmpty(stockCode)) {
                        stockCode = stockCode.replaceAll("^(0+)", "");
                    }
                    // Unlike cancel, confirm also trims, before stripping. So " 0012" loses its
                    // zeros and arrives as "12".
                    mListerner.OnClickConfirm(stockCode.trim());
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                }
            }
        });
        return this;
    }

    /**
     * 设置标题
     */
    public InputDialog setTitle(String title) {
        tv_title.setText(title);
        return this;
    }

    public InputDialog setTitleColor(int color) {
        tv_title.setTextColor(color);
        return this;
    }

    /**
     * 设置是否可以取消
     */
    public InputDialog setCancelable(boolean cancel) {
        // Before show() creates the Dialog, the value is kept for it. The same holds for
        // setCanceledOnTouchOutside.
        cancelable = cancel;
        // After show, the flag applies straight to the live Dialog.
        if (dialog != null) {
            dialog.setCancelable(cancel);
        }
        return this;
    }

    public InputDialog setCanceledOnTouchOutside(boolean cancel) {
        canceledOnTouchOutside = cancel;
        if (dialog != null) {
            dialog.setCanceledOnTouchOutside(cancel);
        }
        return this;
    }

    /**
     * 设置默认输入框
     */
    public void setDefaultVaule(String value, IOnClickListerner OnClickListerner) {
        // Replaces any earlier listener; value must be non-null, because its length puts the
        // cursor at the end.
        mListerner = OnClickListerner;
        et_input.setText(value);
        et_input.setSelection(value.length());
    }

    /**
     * 显示弹出窗口
     */
    public void show() {
        // Built once; later calls show the same Dialog with the same content.
        if (dialog == null) {
            // 定义Dialog布局和参数
            dialog = new Dialog(context);
            dialog.setContentView(rootView);
            Window dialogWindow = dialog.getWindow();
            dialogWindow.setGravity(Gravity.CENTER);
            dialogWindow.setBackgroundDrawableResource(android.R.color.transparent);
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            // Window width is the screen width minus 40 dp, leaving 20 dp on each side when
            // centered.
            lp.width = display.getWidth() - DensityUtils.dip2px(context, 40);
            dialogWindow.setAttributes(lp);
            // Stored flags are applied only if they were set; otherwise the Dialog keeps its
            // defaults.
            if (cancelable != null) {
                dialog.setCancelable(cancelable);
            }
            if (canceledOnTouchOutside != null) {
                dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
            }
        }
        dialog.show();
    }

}
