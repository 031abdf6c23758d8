/*
 * A title-less dialog in a custom style that shows a single scrollable message. The message is
 * kept from the constructor and applied to the TextView only when the dialog is first created, in
 * onCreate.
 */
package com.obnonia.wealth.common.utils;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.view.Window;
import android.widget.TextView;

import com.obnonia.wealth.R;

public class ProgressDialogUtils extends Dialog {
    private String msg;
    private TextView TvMsg;

    public ProgressDialogUtils(Context context, String message) {
        // The no-title feature is requested in the constructor, before onCreate calls
        // setContentView. Window features have to be requested before the content is set.
        super(context, R.style.MyDialogStyle);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        msg = message;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.ql_progressdialog);
        TvMsg = (TextView) findViewById(R.id.tv_progress_message);
        // Scrolling movement lets a message longer than the TextView be scrolled inside the
        // dialog.
        TvMsg.setMovementMethod(ScrollingMovementMethod.getInstance());
        TvMsg.setText(msg);
    }

    @Override
    protected void onStop() {
    }
}
