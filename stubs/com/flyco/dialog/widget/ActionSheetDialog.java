// Stand-in for the dialog library's action sheet: a card at the bottom of the screen with an optional title and a
// list of items, and a separate cancel button under it that closes the sheet. The constructors' animateView
// (a view behind the sheet) is accepted and not animated.
package com.flyco.dialog.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.flyco.dialog.entity.DialogMenuItem;

import java.util.ArrayList;

public class ActionSheetDialog extends BaseListDialog {
    private String cancelText = "取消";
    private int cancelTextColor = Color.parseColor("#3070D0");
    private float cancelTextSize = 17;

    public ActionSheetDialog(Context context, String[] items, View animateView) {
        super(context, items);
        widthScale(0.95f);
    }

    public ActionSheetDialog(Context context, ArrayList<DialogMenuItem> items, View animateView) {
        super(context, items);
        widthScale(0.95f);
    }

    public ActionSheetDialog(Context context, BaseAdapter adapter, View animateView) {
        super(context, adapter);
        widthScale(0.95f);
    }

    /** Title bar height in dp. */
    public ActionSheetDialog titleHeight(float dp) {
        titleHeight = dp;
        return this;
    }

    /** Item height in dp. */
    public ActionSheetDialog itemHeight(float dp) {
        itemHeight = dp;
        return this;
    }

    public ActionSheetDialog cancelText(String text) {
        cancelText = text;
        return this;
    }

    /** Colour of the cancel button's text. */
    public ActionSheetDialog cancelText(int color) {
        cancelTextColor = color;
        return this;
    }

    public ActionSheetDialog cancelTextSize(float sp) {
        cancelTextSize = sp;
        return this;
    }

    @Override
    protected int gravity() {
        return Gravity.BOTTOM;
    }

    @Override
    protected View onCreateView() {
        LinearLayout root = new LinearLayout(mContext);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(0, 0, 0, dp(8));

        LinearLayout card = new LinearLayout(mContext);
        card.setOrientation(LinearLayout.VERTICAL);
        card.setBackground(rounded(lvBgColor, dp(cornerRadius)));
        card.setClipToOutline(true);
        card.addView(titleView());
        card.addView(listView());
        root.addView(card);

        TextView cancel = new TextView(mContext);
        cancel.setText(cancelText);
        cancel.setTextColor(cancelTextColor);
        cancel.setTextSize(TypedValue.COMPLEX_UNIT_SP, cancelTextSize);
        cancel.setGravity(Gravity.CENTER);
        cancel.setMinHeight(dp(itemHeight));
        cancel.setBackground(rounded(lvBgColor, dp(cornerRadius)));
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        lp.topMargin = dp(8);
        root.addView(cancel, lp);
        return root;
    }
}
