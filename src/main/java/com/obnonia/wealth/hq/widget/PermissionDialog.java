/*
 * Builds a confirm-or-cancel dialog from a layout. The constructor inflates the views and wires
 * both buttons, and the setters fill text and return this for chaining. show creates the Dialog on
 * its first call and reuses it afterwards. Buttons act only once a listener is set; they call it
 * and then dismiss. setCancelable and setCanceledOnTouchOutside work on the Dialog, so show must
 * run before them.
 */
package com.obnonia.wealth.hq.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obnonia.wealth.R;

public class PermissionDialog {
    private TextView tv_title, tv_content,tv_click,tv_cancel;
    private LinearLayout mLlContent;
    private Context context;
    private Dialog dialog;
    private View rootView;
    private View divider_line;

    private IOnClickListerner mListerner;

    public PermissionDialog(Context context) {
        this.context = context;
        builder();
    }

    /**
     * Called by the constructor. A later call inflates and wires a new set of views, which
     * replaces earlier texts; the new root is used only if show has not yet created the Dialog.
     */
    public PermissionDialog builder() {

        rootView = LayoutInflater.from(context).inflate(R.layout.ql_dialog_permission, null);
        tv_title = (TextView) rootView.findViewById(R.id.tv_title);
        tv_content = (TextView) rootView.findViewById(R.id.tv_content);
        mLlContent = rootView.findViewById(R.id.ll_content);
        divider_line = rootView.findViewById(R.id.divider_line);
        tv_title.getPaint().setFakeBoldText(true);
        tv_click =  (TextView) rootView.findViewById(R.id.tv_click_text);
        tv_click.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a listener, a tap does nothing at all, not even dismissing.
                if(null != mListerner){
                    mListerner.OnClickConfirm();
                    // The dialog field stays null until show has run.
                    if(dialog != null){
                        dialog.dismiss();
                    }
                }
            }
        });

        tv_cancel = rootView.findViewById(R.id.tv_negative);
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(null != mListerner){
                    mListerner.OnClickCancel();
                    if(dialog != null){
                        dialog.dismiss();
                    }
                }
            }
        });
        return this;
    }


    public PermissionDialog setTitle(String title) {
        tv_title.setText(title);
        return this;
    }

    public PermissionDialog setContentText(String text) {
        tv_content.setText(text);
        return this;
    }

    public PermissionDialog setClickText(String text) {
        tv_click.setText(text);
        // setFlags replaces every paint flag with underline alone, so anti-aliasing has to be
        // turned back on in the next line.
        tv_click.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        tv_click.getPaint().setAntiAlias(true);
        return this;
    }

    public PermissionDialog setClickTextColor(int color){
        tv_click.setTextColor(color);
        return this;
    }

    public PermissionDialog setCancelable(boolean cancel) {
        dialog.setCancelable(cancel);
        return this;
    }

    public PermissionDialog setCanceledOnTouchOutside(boolean isOutsideTouch) {
        dialog.setCanceledOnTouchOutside(isOutsideTouch);
        return this;
    }


    public void show() {

        // Built once. Later calls show the same Dialog again, so the root view from the first call
        // stays in use.
        if (dialog == null) {
            dialog = new Dialog(context);
            dialog.setContentView(rootView);
            // Runs after setContentView so that the window's views exist when the lookup happens.
            setLineColor();
            Window window = dialog.getWindow();
            window.setGravity(Gravity.CENTER);
            // A transparent window background leaves the layout's own background as the visible
            // shape.
            window.setBackgroundDrawableResource(android.R.color.transparent);
        }
        dialog.show();
    }

    private void setLineColor() {// 设置分割线颜色为 透明
        try {
            // Looks up the platform's titleDivider id by name. Any exception is printed and
            // ignored, so show carries on.
            int divierId = context.getResources().getIdentifier("titleDivider", "id", "android");
            View divider = dialog.findViewById(divierId);
            if (divider != null) {
                divider.setBackgroundColor(Color.TRANSPARENT);
            }
        } catch (Exception e) {
            e.printStackTrace();

        }

    }

    public void setOnClickListerner(IOnClickListerner listerner){
        this.mListerner = listerner;
    }

    public interface IOnClickListerner{
        void OnClickCancel();
        void OnClickConfirm();
    }
}
