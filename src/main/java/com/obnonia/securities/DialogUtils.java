/*
 * A dialog with a title, a scrollable message, optional extra text rows and OK/cancel buttons,
 * reporting button clicks through IClickCallBack. The constructor only stores text; views are
 * looked up and filled in onCreate, which Dialog runs when first shown. setBtnYesTitle and
 * setBtnCancelTitle also store their value, so onCreate applies titles set before the dialog is
 * shown.
 */
package com.obnonia.securities;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.feng.skin.manager.loader.SkinManager;

import java.util.List;

public class DialogUtils extends Dialog {


    private TextView tvTitle;
    private String title;
    private TextView TvMsg;
    private String msg;

    private Button btnYes;
    private Button btnNo;
    private String yesTitle;
    private String cancelTitle;
    /**
     * When null, the buttons only dismiss the dialog.
     */
    private IClickCallBack icallBack = null;
    /**
     * Setting this false keeps the dialog open after OK, while the callback still runs.
     */
    private boolean isYesDismiss = true;
    private boolean isNoDismiss = true;
    /**
     * True makes it a single-button dialog: cancel and its divider are hidden.
     */
    private boolean trun;
    private LinearLayout llGroup;
    /**
     * Each string becomes its own TextView row in ll_group; null adds no rows.
     */
    private List<String> lst;
    private Context mContext;
    private EditText et_input;
    private EditText et_koulin1;
    private EditText et_koulin2;

    public DialogUtils(Context context, String title,String msg,List<String> lst, boolean trun) {
        super(context);
        // A window feature must be requested before content is set, so it is done here, ahead of
        // setContentView in onCreate.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.msg = msg;
        this.title = title;
        this.trun = trun;
        this.lst = lst;
        this.mContext = context;
    }

    public void setonClick(IClickCallBack icall) {
        this.icallBack = icall;
    }

    //点击“是”是否检测对话框消失
    public void setYesDismiss(boolean isDismiss) {
        isYesDismiss = isDismiss;
    }

    //点击“否”是否检测对话框消失
    public void setNoDismiss(boolean isDismiss) {
        isNoDismiss = isDismiss;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ql_toast_trade_main);
        // Only the buttons or the back key close the dialog; touching outside does nothing.
        setCanceledOnTouchOutside(false);
        tvTitle = (TextView) findViewById(R.id.tv_toast_title);
        TvMsg = (TextView) findViewById(R.id.tv_toast_message);
        et_input = (EditText) findViewById(R.id.et_input);
        et_koulin1 = (EditText) findViewById(R.id.et_koulin1);
        et_koulin2 = (EditText) findViewById(R.id.et_koulin2);
        // Lets a long message scroll inside its TextView.
        TvMsg.setMovementMethod(ScrollingMovementMethod.getInstance());
        View divider_line=findViewById(R.id.divider_line);
        tvTitle.setText(title);
        // A null or empty message hides the message view entirely.
        if (TextUtils.isEmpty(msg)) {
            TvMsg.setVisibility(View.GONE);
        }else {
            TvMsg.setVisibility(View.VISIBLE);
        }
        TvMsg.setText(msg);
        llGroup = (LinearLayout) findViewById(R.id.ll_group);
        if (lst != null) {
            for (String val : lst) {
                TextView tv = new TextView(mContext);
                tv.setText(val);
                tv.setTextSize(14);
                // The colour is taken from SkinManager so the added rows follow the current skin.
                tv.setTextColor(SkinManager.getInstance().getColor(R.color.qlColorTextmain));
                tv.setGravity(Gravity.CENTER_VERTICAL);
                ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                llGroup.addView(tv, params);
            }
        }
        btnYes = (Button) findViewById(R.id.btn_toast_ok);
        btnNo = (Button) findViewById(R.id.btn_toast_no);
        // Applies titles that were stored by the setters before onCreate ran.
        if (yesTitle != null) {
            btnYes.setText(yesTitle);
        }
        if (cancelTitle != null) {
            btnNo.setText(cancelTitle);
        }
        if (trun) {
            btnNo.setVisibility(View.GONE);
            divider_line.setVisibility(View.GONE);
        } else {
            btnNo.setVisibility(View.VISIBLE);
            divider_line.setVisibility(View.VISIBLE);
            btnNo.setOnClickListener(new android.view.View.OnClickListener() {

                @Override
                public void onClick(final View v) {
                    // The dismiss runs before the callback, and the callback runs whether or not
                    // the dialog was dismissed.
                    if (isNoDismiss) {
                        dismiss();
                    }
                    if (null != icallBack) {
                        icallBack.onClickCancel();
                    }
                }
            });
        }
        btnYes.setHeight(5);
        btnYes.setOnClickListener(new android.view.View.OnClickListener() {

            @Override
            public void onClick(final View v) {
                if (isYesDismiss) {
                    dismiss();
                }
                if (null != icallBack)
                    icallBack.onClickOk();
            }
        });
    }

    public void setSingleChoiceItems(int itemsId, int checkedItem,
                                     DialogInterface.OnClickListener listener) {
        mContext.getResources().getStringArray(itemsId);
    }


    /**
     * Shows the input field prefilled with the message, hides the plain message and replaces the
     * callback. The views are assigned in onCreate, so it must be called after that has run.
     */
    public void setEditTextItem(IClickCallBack callBack) {
        et_input.setVisibility(View.VISIBLE);
        et_input.setText(msg);
        TvMsg.setVisibility(View.GONE);
        icallBack = callBack;
    }

    public void setBtnYesTitle(String value) {
        yesTitle = value;
        // If onCreate has not run yet, the title is still kept in yesTitle and applied later.
        if (btnYes == null) {
            btnYes = (Button) findViewById(R.id.btn_toast_ok);
        }
        if (btnYes != null) {
            btnYes.setText(value);
        }
    }

    public void setBtnCancelTitle(String value) {
        cancelTitle = value;
        if (btnNo == null) {
            btnNo = (Button) findViewById(R.id.btn_toast_no);
        }
        if (btnNo != null) {
            btnNo.setText(value);
        }
    }

    /**
     * Shows the input field and both extra edit fields; like setEditTextItem, it relies on
     * onCreate having assigned them.
     */
    public void setEtVisibility() {
        et_input.setVisibility(View.VISIBLE);
        et_koulin1.setVisibility(View.VISIBLE);
        et_koulin2.setVisibility(View.VISIBLE);
    }

    public  void setTextGravity(String value)
    {
        // Only the exact string "left|center" changes anything; any other value leaves the gravity
        // as it is.
        if (TextUtils.equals(value,"left|center"))
        {
            if (TvMsg!=null)
            {
                TvMsg.setGravity(Gravity.START|Gravity.CENTER);
            }
        }
    }
}
