/*
 * A confirmation dialog with a message and yes and no buttons that passes each tap to an
 * onYesNoOnclickListener. Texts and sizes given before the dialog is shown are kept in fields and
 * applied in onCreate after initView has found the views, so later text changes do not show. The
 * click handlers only call the listener, so closing the dialog is left to it.
 */
package com.obnonia.hktrade.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gallenor.hktrade.R;

import java.lang.ref.WeakReference;

public class DeleteDialog extends Dialog {

    private LinearLayout llContent;
    private WeakReference<Context> mWeakContext;
    private onYesNoOnclickListener mListener;
    private boolean isShowOneButton = false;
    int mWidth;
    int mHeight;

    RelativeLayout father;
    TextView yesTv, noTv, messageTv;
    String yesStr, noStr, messageStr, titleStr;
    View mLine;

    /**
     * Needs the views from initView; before onCreate, mLine and noTv are still null.
     */
    public void setOneButton() {
        mLine.setVisibility(View.GONE);
        noTv.setVisibility(View.GONE);
    }

    /**
     * A null label keeps the layout's text; labels show only if set before onCreate, but the
     * listener can change at any time because clicks read the field.
     */
    public void setYesNoOnclickListener(String yesTv, String noTv, onYesNoOnclickListener mListener) {
        if (noTv != null) {
            this.noStr = noTv;
        }
        if (yesTv != null) {
            this.yesStr = yesTv;
        }
        this.mListener = mListener;
    }

    /**
     * A width or height of 0 keeps the layout's own size.
     */
    public DeleteDialog(Context context, int width, int height, boolean isShowOneButton) {
        super(context, R.style.dialog);
        mWeakContext = new WeakReference<>(context);
        mWidth = width;
        mHeight = height;
        this.isShowOneButton = isShowOneButton;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ql_delet_dialog);
        // Taps outside the dialog do not close it.
        setCanceledOnTouchOutside(false);
        // initView must run first, because initData and initEvent use the views it finds.
        initView();
        initData();
        initEvent();
    }

    private void initEvent() {
        yesTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null)
                    mListener.onYesClick();
            }
        });
        noTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null)
                    mListener.onNoClick();
            }
        });
    }


    private void initData() {
        if (messageStr != null) {
            messageTv.setText(messageStr);
        }
        if (yesStr != null) {
            yesTv.setText(yesStr);
        }
        if (noStr != null) {
            noTv.setText(noStr);
        }
    }


    private void initView() {
        father = (RelativeLayout) findViewById(R.id.father);
        ViewGroup.LayoutParams layoutParams = father.getLayoutParams();
        // For example, width 600 and height 0 give a box 600 px wide with the height from the
        // layout.
        layoutParams.width = mWidth == 0 ? layoutParams.width : mWidth;
        layoutParams.height = mHeight == 0 ? layoutParams.height : mHeight;
        father.setLayoutParams(layoutParams);

        llContent = (LinearLayout) findViewById(R.id.ll_content);
        yesTv = (TextView) findViewById(R.id.yes);
        noTv = (TextView) findViewById(R.id.no);
        messageTv = (TextView) findViewById(R.id.message);
        mLine = findViewById(R.id.line);
        // The constructor flag hides the no button and its divider line.
        if (isShowOneButton) {
            setOneButton();
        }

    }

    /**
     * A String argument resolves to this overload, which only stores the text.
     */
    public void setTitle(String title) {
        titleStr = title;
    }

    /**
     * Only stored here; initData copies it to the message view when the dialog is created.
     */
    public void setMessage(String message) {
        messageStr = message;
    }


    public interface onYesNoOnclickListener {
        public void onYesClick();

        public void onNoClick();
    }


}
