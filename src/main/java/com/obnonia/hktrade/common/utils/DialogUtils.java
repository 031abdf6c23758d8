/*
 * A Dialog subclass for trade prompts. The constructor only stores the title, the message, an
 * optional list of extra lines and the trun flag. onCreate, which runs when the dialog is first
 * shown, inflates the layout, binds the views and fills them from those fields. Button presses
 * dismiss the dialog and then report to the IClickCallBack set through setonClick or
 * setEditTextItem. Methods that use the bound views directly need onCreate to have run first.
 */
package com.obnonia.hktrade.common.utils;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obnonia.hktrade.trade.view.IClickCallBack;
import com.gallenor.hktrade.R;

import java.lang.ref.WeakReference;
import java.util.List;

/**
 * 提示框工具类
 */

public class DialogUtils extends Dialog {
    private TextView TvMsg;
    private TextView btnNo;
    private TextView btnYes;
    private TextView tvTitle;
    private EditText et_input;
    private EditText et_koulin1;
    private EditText et_koulin2;
    private LinearLayout llGroup;
    /**
     * Gets onClickOk or onClickCancel after the dialog is dismissed; while it is null, clicks only
     * close the dialog.
     */
    private IClickCallBack icallBack = null;
    private String msg, title;
    /**
     * When true, the dialog has only the confirm button, because onCreate hides the cancel button
     * and its divider.
     */
    private boolean trun;
    /**
     * Held weakly; onCreate and setSingleChoiceItems read resources through it.
     */
    private WeakReference<Context> mRefContext;
    /**
     * Optional extra lines; each becomes its own TextView under ll_group, and null adds nothing.
     */
    private List<String> lst;

    public DialogUtils(Context context, String title, String msg, List<String> lst, boolean trun) {
        super(context);
        // The title feature has to be requested before onCreate sets the content, and the
        // transparent background removes the default window backing so only the layout draws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        this.msg = msg;
        this.title = title;
        this.trun = trun;
        this.lst = lst;
        mRefContext = new WeakReference<>(context);
    }

    public void setonClick(IClickCallBack icallBack) {
        this.icallBack = icallBack;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ql_toast_trade_main);
        tvTitle = (TextView) findViewById(R.id.tv_toast_title);
        TvMsg = (TextView) findViewById(R.id.tv_toast_message);
        et_input = (EditText) findViewById(R.id.et_input);
        et_koulin1 = (EditText) findViewById(R.id.et_koulin1);
        et_koulin2 = (EditText) findViewById(R.id.et_koulin2);
        // Lets a long message scroll inside its own view.
        TvMsg.setMovementMethod(ScrollingMovementMethod.getInstance());
        View divider_line = findViewById(R.id.divider_line);

        tvTitle.setText(title);
        // An empty or null message hides the message view entirely instead of leaving a blank gap.
        if (!TextUtils.isEmpty(msg)) {
            TvMsg.setVisibility(View.VISIBLE);
        } else {
            TvMsg.setVisibility(View.GONE);

        }
        TvMsg.setText(msg);

        llGroup =  (LinearLayout) findViewById(R.id.ll_group);;

        if(lst!=null){
            for(String s:lst){
                TextView tmp = new TextView(mRefContext.get());
                tmp.setText(s);
                // getDimension returns pixels, so the size is applied with COMPLEX_UNIT_PX; the
                // default unit would scale it a second time.
                float size = mRefContext.get().getResources().getDimension(R.dimen.S_Font);
                tmp.setTextSize(TypedValue.COMPLEX_UNIT_PX,size);
                int textcolor = mRefContext.get().getResources().getColor(R.color.qlColorTextmain);
                tmp.setTextColor(textcolor);
                tmp.setGravity(Gravity.CENTER_VERTICAL);
                llGroup.addView(tmp,new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT));
            }
        }
        btnYes = (TextView) findViewById(R.id.btn_toast_ok);
        btnNo = (TextView) findViewById(R.id.btn_toast_no);
        // With trun set, no click listener is attached to the cancel button, so only onClickOk can
        // reach the callback.
        if (trun) {
            btnNo.setVisibility(View.GONE);
            divider_line.setVisibility(View.GONE);
        } else {
            btnNo.setVisibility(View.VISIBLE);
            divider_line.setVisibility(View.VISIBLE);
            btnNo.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // The dialog is closed before the callback runs.
                    dismiss();
                    if (icallBack != null) {
                        icallBack.onClickCancel();
                    }
                }
            });
        }
        btnYes.setHeight(5);

        btnYes.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dismiss();
                if (icallBack != null) {
                    icallBack.onClickOk();
                }
            }
        });
    }

    public void setSingleChoiceItems(int arraryId,int checkIndex,DialogInterface.OnClickListener listener){
        String msg[] = mRefContext.get().getResources().getStringArray(arraryId);

    }

    /**
     * Needs onCreate to have run, since et_input is bound there. It prefills the input with the
     * constructor message, hides the message view and replaces any callback set through
     * setonClick.
     */
    public void setEditTextItem(IClickCallBack callBack) {
        et_input.setVisibility(View.VISIBLE);
        et_input.setText(msg);
        TvMsg.setVisibility(View.GONE);
        icallBack = callBack;

    }

    /**
     * Looks the confirm button up if onCreate has not bound it yet, then sets its text.
     */
    public void setBtnYesTitle(String title) {
        if (btnYes == null) {
            btnYes = (Button) findViewById(R.id.btn_toast_ok);
        }
        btnYes.setText(title);
    }

    public void setBtnCancelTitle(String title) {
        if (btnNo == null) {
            btnNo = (Button) findViewById(R.id.btn_toast_no);
        }
        btnNo.setText(title);
    }

    /**
     * Shows all three input fields; like setEditTextItem, it depends on the views bound in
     * onCreate.
     */
    public void setEtVisibility() {
        et_input.setVisibility(View.VISIBLE);
        et_koulin1.setVisibility(View.VISIBLE);
        et_koulin2.setVisibility(View.VISIBLE);
    }

}
