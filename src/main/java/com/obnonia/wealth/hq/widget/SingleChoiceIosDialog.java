/*
 * Builds a bottom-anchored single-choice sheet. The constructor inflates the layout and wires the
 * cancel button. setTitle and setSheetItems fill the title and the list, and show creates the
 * underlying Dialog on its first call and reuses it afterwards. The dialog field stays null until
 * show has run once, so setCancelable and setCanceledOnTouchOutside need show to have been called
 * first. Tapping a row reports its position and item to the listener, then dismisses the sheet.
 */
package com.obnonia.wealth.hq.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.pacific.adapter.Adapter;
import com.pacific.adapter.AdapterHelper;
import com.obnonia.wealth.R;
import com.obnonia.wealth.hq.bean.SheetItem;
import com.gallenor.base.utils.DensityUtils;

import java.util.List;

public class SingleChoiceIosDialog {
    private Context context;
    /**
     * Null until the first show(); the cancel and item-click handlers check it before dismissing.
     */
    private Dialog dialog;
    private TextView tv_title;
    private TextView tv_cancel;
    private ListView lv_chose;
    private View dividerLine;
    private View rootView;

    private Adapter<SheetItem> mAdapter;
    private List<SheetItem> listSheetItems;
    /**
     * Captured once in the constructor; its width sets the root view's minimum width and, less
     * 40dp, the window width in show().
     */
    private Display display;



    public SingleChoiceIosDialog(Context context) {
        this.context = context;
        WindowManager windowManager = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        display = windowManager.getDefaultDisplay();
        // builder() inflates a new rootView each time it runs, but a Dialog already created in
        // show() keeps the rootView it was given first.
        builder();

    }

    public SingleChoiceIosDialog builder() {

        // 获取Dialog布局
        rootView = LayoutInflater.from(context).inflate(R.layout.ql_dialog_single_choice,null);

        // 设置Dialog最小宽度为屏幕宽度
        rootView.setMinimumWidth(display.getWidth());

        // 获取自定义Dialog布局中的控件
        lv_chose = (ListView)rootView. findViewById(R.id.lv_chose);
        tv_title = (TextView)rootView. findViewById(R.id.tv_title);
        // Title and divider start hidden so an untitled sheet shows only the list; setTitle
        // reveals both together.
        tv_title.setVisibility(View.GONE);
        dividerLine = rootView.findViewById(R.id.divider_line);
        dividerLine.setVisibility(View.GONE);
        tv_cancel = (TextView) rootView.findViewById(R.id.tv_cancel);

        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if( dialog != null )
                    dialog.dismiss();
            }
        });
        return this;
    }

    /**
     * 设置标题
     */
    public SingleChoiceIosDialog setTitle(String str) {
        // A null or empty title changes nothing, so it cannot hide a title that was set earlier.
        if( !TextUtils.isEmpty(str)) {
            tv_title.setVisibility( View.VISIBLE);
            dividerLine.setVisibility( View.VISIBLE);
            tv_title.setText(str);
        }

        return this;
    }

    /**
     * 设置标题文字颜色
     */
    public SingleChoiceIosDialog setTitleColor(int color) {
        tv_title.setTextColor(color);
        return this;
    }

    /**
     * Dereferences the dialog created in show(), so show() must have run before this and
     * setCanceledOnTouchOutside.
     */
    public SingleChoiceIosDialog setCancelable(boolean cancel) {
        dialog.setCancelable(cancel);
        return this;
    }

    public SingleChoiceIosDialog setCanceledOnTouchOutside(boolean cancel) {
        dialog.setCanceledOnTouchOutside(cancel);
        return this;
    }

    public void setSheetItems(List<SheetItem> items, final OnSheetItemClickListener itemLisenner) {
        // The list is stored even when null or empty; in that case no adapter is attached and the
        // list stays blank.
        listSheetItems = items;
        if (items == null || items.size() <= 0) {
            return;
        }

        int size = items.size();
        // Five or more items cap the list at five 40dp rows, so eight items show five rows and
        // scroll; fewer items keep the layout's own height.
        if (size >= 5) {
            ViewGroup.LayoutParams params = lv_chose.getLayoutParams();
            params.height = DensityUtils.dip2px(context, 40) * 5;
            lv_chose.setLayoutParams(params);
        }
        mAdapter =new Adapter<SheetItem>(context,  R.layout.ql_item_simple_textview) {
            @Override
            protected void convert(AdapterHelper helper, final SheetItem item) {
                // color_2 is treated as a color resource id and resolved against the context.
                helper.setTextColor(R.id.tv_label,
                        ContextCompat.getColor(context,  item.color_2));
                helper.setText(R.id.tv_label,item.name);
            }
        };

        lv_chose.setAdapter(mAdapter);
        mAdapter.replaceAll(items);
        lv_chose.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes listSheetItems, which holds the same items the adapter was
                // filled with, so row and item match.
                if (itemLisenner != null)
                    itemLisenner.onClick(position, listSheetItems.get(position));
                if( dialog != null )
                    dialog.dismiss();
            }
        });
    }

    private void setLineColor( ){
        try {
            // Looks up the platform title divider by name and makes it transparent if found; any
            // exception is printed and otherwise ignored.
            int divierId = context.getResources().getIdentifier("titleDivider", "id", "android");
            View divierView = dialog.findViewById(divierId);
            if (divierView != null) {
                divierView.setBackgroundColor(Color.TRANSPARENT);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * 设置布局、透明度、宽度
     */
    public void show() {
        // Window gravity, position and width are applied only when the Dialog is first built;
        // later calls just show the same instance again.
        if( dialog == null) {
            dialog = new Dialog(context);

            dialog.setContentView(rootView);
            setLineColor();

            Window dialogWindow = dialog.getWindow();
            dialogWindow.setGravity(Gravity.BOTTOM|Gravity.CENTER_HORIZONTAL);
            dialogWindow.setBackgroundDrawableResource(android.R.color.transparent);
            WindowManager.LayoutParams lp = dialogWindow.getAttributes(); // 获取对话框当前的参数值
            lp.x = 0; // 新位置X坐标
            lp.y = DensityUtils.dip2px(context, 20); // 新位置Y坐标
            // Centered at the bottom, lifted 20dp, and 40dp narrower than the display, which
            // leaves a 20dp margin on each side.
            lp.width = display.getWidth() - DensityUtils.dip2px(context, 40) ; // 宽度
            dialogWindow.setAttributes(lp);
        }
        dialog.show();
    }


    /**
     * Receives the tapped row's position and its SheetItem before the sheet dismisses itself.
     */
    public interface OnSheetItemClickListener {
        void onClick(int which,SheetItem item);
    }




}
