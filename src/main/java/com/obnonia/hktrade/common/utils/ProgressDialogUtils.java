/*
 * Shows the message given to the constructor in a scrollable TextView, in a titleless dialog
 * styled by HK_MyDialogStyle.
 */
package com.obnonia.hktrade.common.utils;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.view.Window;
import android.widget.TextView;

import com.gallenor.hktrade.R;

/**
 * desc: 旧progressdialog使用此类
 */

public class ProgressDialogUtils extends Dialog {
    private TextView TvMsg;
    private String msg;
    public ProgressDialogUtils(Context context, String msg) {
        super(context, R.style.HK_MyDialogStyle);
        // requestWindowFeature must come before any content is set, and the content is only set
        // later in onCreate.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.msg = msg;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ql_hk_progressdialog);
        TvMsg = (TextView) findViewById(R.id.tv_progress_message);
        TvMsg.setMovementMethod(ScrollingMovementMethod.getInstance());
        // The message is fixed when the dialog is built; there is no setter, so new text needs a
        // new dialog.
        TvMsg.setText(msg);
    }

    /**
     * The empty body means Dialog's own onStop is not run when the dialog stops.
     */
    @Override
    protected void onStop() {

    }

}
