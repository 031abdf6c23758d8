// Part of the stand-in for the dialog library: what its list dialogs share (an optional title over a list of
// items from labels, menu entries or an adapter; a tap calls the OnOperItemClickL).
package com.flyco.dialog.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LayoutAnimationController;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.flyco.dialog.entity.DialogMenuItem;
import com.flyco.dialog.listener.OnOperItemClickL;
import com.flyco.dialog.widget.base.BaseDialog;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseListDialog extends BaseDialog {
    protected final BaseAdapter adapter;
    private final List<DialogMenuItem> items;
    protected boolean titleShow = true;
    protected String title = "提示";
    protected float titleHeight = 48;
    protected int titleBgColor = Color.parseColor("#F4F4F4");
    protected int titleTextColor = Color.parseColor("#333333");
    protected float titleTextSize = 16;
    protected int lvBgColor = Color.WHITE;
    protected float cornerRadius = 5;
    protected int dividerColor = Color.parseColor("#DCDCDC");
    protected float dividerHeight = 0.8f;
    protected int itemPressColor = Color.parseColor("#E3E3E3");
    protected int itemTextColor = Color.parseColor("#333333");
    protected float itemTextSize = 16;
    protected float itemHeight = 48;
    protected int[] itemExtraPadding = new int[4];
    protected LayoutAnimationController layoutAnimation;
    private OnOperItemClickL onOperItemClickL;

    BaseListDialog(Context context, String[] labels) {
        this(context, menu(labels), null);
    }

    BaseListDialog(Context context, ArrayList<DialogMenuItem> items) {
        this(context, items, null);
    }

    BaseListDialog(Context context, BaseAdapter adapter) {
        this(context, null, adapter);
    }

    private BaseListDialog(Context context, List<DialogMenuItem> items, BaseAdapter adapter) {
        super(context);
        this.items = items;
        this.adapter = adapter != null ? adapter : new MenuAdapter();
    }

    private static List<DialogMenuItem> menu(String[] labels) {
        List<DialogMenuItem> list = new ArrayList<>();
        for (String label : labels) {
            list.add(new DialogMenuItem(label, 0));
        }
        return list;
    }

    public BaseListDialog isTitleShow(boolean show) {
        titleShow = show;
        return this;
    }

    public BaseListDialog title(String text) {
        title = text;
        return this;
    }

    public BaseListDialog titleBgColor(int color) {
        titleBgColor = color;
        return this;
    }

    public BaseListDialog titleTextColor(int color) {
        titleTextColor = color;
        return this;
    }

    public BaseListDialog titleTextSize_SP(float sp) {
        titleTextSize = sp;
        return this;
    }

    public BaseListDialog lvBgColor(int color) {
        lvBgColor = color;
        return this;
    }

    /** Corner radius in dp. */
    public BaseListDialog cornerRadius(float dp) {
        cornerRadius = dp;
        return this;
    }

    public BaseListDialog dividerColor(int color) {
        dividerColor = color;
        return this;
    }

    /** Divider height in dp. */
    public BaseListDialog dividerHeight(float dp) {
        dividerHeight = dp;
        return this;
    }

    public BaseListDialog itemPressColor(int color) {
        itemPressColor = color;
        return this;
    }

    public BaseListDialog itemTextColor(int color) {
        itemTextColor = color;
        return this;
    }

    public BaseListDialog itemTextSize(float sp) {
        itemTextSize = sp;
        return this;
    }

    public BaseListDialog layoutAnimation(LayoutAnimationController controller) {
        layoutAnimation = controller;
        return this;
    }

    public void setOnOperItemClickL(OnOperItemClickL listener) {
        onOperItemClickL = listener;
    }

    protected TextView titleView() {
        TextView tv = new TextView(mContext);
        tv.setText(title);
        tv.setGravity(Gravity.CENTER);
        tv.setTextColor(titleTextColor);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, titleTextSize);
        tv.setBackgroundColor(titleBgColor);
        tv.setMinHeight(dp(titleHeight));
        tv.setVisibility(titleShow ? View.VISIBLE : View.GONE);
        return tv;
    }

    protected ListView listView() {
        ListView lv = new ListView(mContext);
        lv.setBackgroundColor(lvBgColor);
        lv.setDivider(new ColorDrawable(dividerColor));
        lv.setDividerHeight(Math.max(1, dp(dividerHeight)));
        lv.setCacheColorHint(Color.TRANSPARENT);
        lv.setAdapter(adapter);
        if (layoutAnimation != null) {
            lv.setLayoutAnimation(layoutAnimation);
        }
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (onOperItemClickL != null) {
                    onOperItemClickL.onOperItemClick(parent, view, position, id);
                }
            }
        });
        return lv;
    }

    protected StateListDrawable pressable(int normal) {
        StateListDrawable bg = new StateListDrawable();
        bg.addState(new int[]{android.R.attr.state_pressed}, new ColorDrawable(itemPressColor));
        bg.addState(new int[]{}, new ColorDrawable(normal));
        return bg;
    }

    /** Rows for labels and menu entries. */
    private class MenuAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            TextView tv = convertView instanceof TextView ? (TextView) convertView : new TextView(mContext);
            DialogMenuItem item = items.get(position);
            tv.setText(item.operName);
            tv.setCompoundDrawablesWithIntrinsicBounds(item.resId, 0, 0, 0);
            tv.setCompoundDrawablePadding(dp(10));
            tv.setTextColor(itemTextColor);
            tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, itemTextSize);
            tv.setGravity(Gravity.CENTER);
            tv.setMinHeight(dp(itemHeight));
            tv.setPadding(dp(10) + dp(itemExtraPadding[0]), dp(itemExtraPadding[1]),
                    dp(10) + dp(itemExtraPadding[2]), dp(itemExtraPadding[3]));
            tv.setBackground(pressable(lvBgColor));
            return tv;
        }
    }
}
