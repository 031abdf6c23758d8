/*
 * Builds a titleless dialog in code, with a heading, a line showing the qsName and account values,
 * and two buttons. Pressing a button closes the dialog and passes TYPE_SMS (1) or TYPE_EMAIL (3)
 * to the listener. The constructor only stores its arguments and drops the title bar. The views
 * are made in onCreate, when the dialog is first shown.
 */
package com.obnonia.hktrade.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gallenor.base.utils.DensityUtils;

/**
 * Asks which way the second-factor code should go when the account has both (0x2910 send ways
 * "S,E"): SMS to the phone (type 1) or e-mail (type 3). A choice closes the dialog and is handed
 * to the listener, which opens the verification dialog of that type.
 */
public class VerifyTypeChooseDialog extends Dialog {
    /** 短信验证 */
    public static final int TYPE_SMS = 1;
    /** 邮箱验证 */
    public static final int TYPE_EMAIL = 3;

    public interface VerifyChooseListener {
        /**
         * Receives the TYPE_SMS or TYPE_EMAIL value of the pressed button, not a list position.
         */
        void chooseType(int position);
    }

    private final String mQsName;
    private final String mAccount;
    private final VerifyChooseListener mListener;

    public VerifyTypeChooseDialog(Context context, String qsName, String account, VerifyChooseListener listener) {
        super(context);
        // Must run before setContentView in onCreate, since Android rejects window features
        // requested after content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        mQsName = qsName;
        mAccount = account;
        mListener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Context context = getContext();
        // 16 dp converted to pixels; the account line gets half of it above and below.
        int padding = DensityUtils.dip2px(context, 16);
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setPadding(padding, padding, padding, padding);

        TextView title = new TextView(context);
        title.setText("选择验证方式");
        title.setGravity(Gravity.CENTER);
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        content.addView(title);

        TextView account = new TextView(context);
        // A null name or account shows as nothing rather than "null"; two spaces separate the two
        // parts.
        account.setText((mQsName == null ? "" : mQsName) + "  " + (mAccount == null ? "" : mAccount));
        account.setGravity(Gravity.CENTER);
        account.setPadding(0, padding / 2, 0, padding / 2);
        content.addView(account);

        content.addView(choice(context, "短信验证", TYPE_SMS));
        content.addView(choice(context, "邮箱验证", TYPE_EMAIL));
        setContentView(content);
    }

    private Button choice(Context context, String text, final int type) {
        Button button = new Button(context);
        button.setText(text);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissed first, so the dialog is already closing when the listener acts on the
                // choice.
                dismiss();
                // With no listener, a press only closes the dialog.
                if (mListener != null) {
                    mListener.chooseType(type);
                }
            }
        });
        return button;
    }
}
