// Stand-in for the dialog library's list dialog: a centred card with a title bar over a list of items.
package com.flyco.dialog.widget;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;

import com.flyco.dialog.entity.DialogMenuItem;

import java.util.ArrayList;

public class NormalListDialog extends BaseListDialog {
    public NormalListDialog(Context context, String[] items) {
        super(context, items);
    }

    public NormalListDialog(Context context, ArrayList<DialogMenuItem> items) {
        super(context, items);
    }

    public NormalListDialog(Context context, BaseAdapter adapter) {
        super(context, adapter);
    }

    /** Extra padding (dp) around each item's text: left, top, right, bottom. */
    public NormalListDialog setItemExtraPadding(int left, int top, int right, int bottom) {
        itemExtraPadding = new int[]{left, top, right, bottom};
        return this;
    }

    @Override
    protected View onCreateView() {
        LinearLayout root = new LinearLayout(mContext);
        root.setOrientation(LinearLayout.VERTICAL);
        GradientDrawable bg = rounded(lvBgColor, dp(cornerRadius));
        root.setBackground(bg);
        root.setClipToOutline(true);
        root.addView(titleView());
        root.addView(listView());
        return root;
    }
}
