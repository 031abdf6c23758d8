/*
 * Shows a message dialog with a confirm button and an optional cancel button. The constructor only
 * stores the texts, flags and listener. onCreate builds the views from them when the dialog is
 * first shown. Confirm runs the listener, if any, and then dismisses the dialog; cancel only
 * dismisses it.
 */
package com.obnonia.hktrade.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.gallenor.hktrade.R;

/**
 * 通用的提示对话框
 */
public class TradeHintDialog extends Dialog {

    private Context mContext;
    private String msg;
    private String btnCancle;
    private String btnSure;
    private TextView TvMsg;
    private Button btnNo, btnYes;
    private View divide;
    private boolean isCenter;
    private SureClickListener listener;

    public TradeHintDialog(Context context, String msg, String btnCancle, String btnSure, boolean isCenter, SureClickListener listener) {
        super(context);
        // Requesting no title has to happen before content is set, and the constructor always runs
        // before onCreate.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        mContext = context;
        this.msg = msg;
        this.btnCancle = btnCancle;
        this.btnSure = btnSure;
        this.isCenter = isCenter;
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ql_trade_hint);
        // Outside touches do not close the dialog, so it is left through its buttons or the
        // default cancel behaviour.
        setCanceledOnTouchOutside(false);
        TvMsg = findViewById(R.id.tv_toast_message);
        // Lets a message longer than the text area scroll inside it.
        TvMsg.setMovementMethod(ScrollingMovementMethod.getInstance());
        btnNo = findViewById(R.id.btn_cancel);
        btnYes = findViewById(R.id.btn_toast_ok);
        divide = findViewById(R.id.divider_line);

        TvMsg.setText(msg);
        // isCenter centres the message; otherwise it keeps the layout's gravity.
        if(isCenter){
            TvMsg.setGravity(Gravity.CENTER);
        }
        btnYes.setText(btnSure);
        // The cancel button and divider become visible only for non-empty cancel text; otherwise
        // they keep the visibility the layout gives them.
        if(!TextUtils.isEmpty(btnCancle)){
            btnNo.setVisibility(View.VISIBLE);
            btnNo.setText(btnCancle);
            divide.setVisibility(View.VISIBLE);
        }
        btnYes.setHeight(5);
        btnYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is optional, and a null listener makes confirm only dismiss the
                // dialog.
                if(listener != null){
                    listener.okClick();
                }
                dismiss();
            }
        });
        btnNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }


    public interface SureClickListener{
        void okClick();
    }
}
