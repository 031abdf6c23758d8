/*
 * Wraps an Android Dialog with one positive button and a close icon. The constructor inflates the
 * content and wires both clicks through builder. The Dialog instance is created lazily and then
 * reused, so cancel settings applied before show affect the dialog that appears. The listener set
 * through setOnClickListerner receives the positive tap.
 */
package com.obnonia.wealth.hq.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.obnonia.wealth.R;

/**
 * 自选股操作弹窗
 */

public class QsSelfCodeOperateDialog {

    private static final String TAG = "QsSelfCodeOperateDialog";
    private Context context;
    private Dialog dialog;
    private TextView tv_positive;
    private ImageView iv_close;
    private View rootView;

    private IOnClickListerner mListerner;

    /**
     * Views are inflated at construction, but the Dialog is only created on the first show or on
     * the first call to setCancelable or setCanceledOnTouchOutside.
     */
    public QsSelfCodeOperateDialog(Context context) {
        this.context = context;

        builder();
    }

    public QsSelfCodeOperateDialog builder() {

        rootView = LayoutInflater.from(context).inflate(R.layout.ql_dialog_qs_selfcode, null);

        tv_positive = (TextView) rootView.findViewById(R.id.tv_positive);
        tv_positive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a listener, the positive tap does nothing and the dialog stays open.
                // With a listener, the callback runs first and then the dialog is dismissed.
                if (mListerner != null) {
                    mListerner.OnPositiveClick();
                    if (dialog != null)
                        dialog.dismiss();
                }
            }
        });

        iv_close = (ImageView) rootView.findViewById(R.id.iv_close);
        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing does not require a listener.
                if (dialog != null) {
                    dialog.dismiss();
                }
            }
        });

        return this;
    }

    private void initDialog() {
        // Only the first call builds the Dialog; later calls keep the existing instance.
        if (dialog == null) {
            dialog = new Dialog(context);
            dialog.setContentView(rootView);
            Window window = dialog.getWindow();
            window.setGravity(Gravity.CENTER);
            // The transparent window background means only the inflated layout is drawn.
            window.setBackgroundDrawableResource(android.R.color.transparent);
        }
    }

    public QsSelfCodeOperateDialog setCancelable(boolean cancelable) {
        initDialog();
        dialog.setCancelable(cancelable);
        return this;
    }

    public QsSelfCodeOperateDialog setCanceledOnTouchOutside(boolean cancel) {
        initDialog();
        dialog.setCanceledOnTouchOutside(cancel);
        return this;
    }

    public void show() {
        if (dialog == null)
            initDialog();

        dialog.show();
    }

    public void dismiss() {
        // Does nothing if the dialog was never created or is not currently showing.
        if (dialog != null && dialog.isShowing())
            dialog.dismiss();
    }

    public void setOnClickListerner(IOnClickListerner mListerner) {
        this.mListerner = mListerner;
    }

    public interface IOnClickListerner {
        void OnPositiveClick();
    }
}
