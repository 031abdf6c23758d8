/*
 * Shows a centered, skin-aware dialog that lists NextTradeEntryBean entries and reports the tapped
 * entry to a listener before closing. Callers must call builder() first, because it inflates
 * rootView and finds the list that setNextEntryDatas() and show() both use. setNextEntryDatas()
 * then binds the rows and the click handler, and show() wraps rootView in a Dialog created on
 * first use. disMissDialog() drops that Dialog, so the next show() builds a fresh one around the
 * same rootView.
 */
package com.obnonia.hktrade.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.feng.skin.manager.loader.SkinManager;

import com.pacific.adapter.Adapter;
import com.pacific.adapter.AdapterHelper;
import com.obnonia.hktrade.common.utils.ImageUtils;
import com.obnonia.hktrade.trade.bean.NextTradeEntryBean;
import com.gallenor.base.utils.DensityUtils;
import com.gallenor.hktrade.R;

import java.util.List;

public class SecondaryEntryDialog {

    private Context mContext;
    private Dialog dialog;
    private Display display;
    private OnDialogItemClickListener listener;
    private View rootView;
    private ListView lv_chose;
    private Adapter<NextTradeEntryBean> adapter;

    public SecondaryEntryDialog(Context context) {
        mContext = context;
        // The display is cached here; show() uses its width to size the window.
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        display = windowManager.getDefaultDisplay();
    }

    public SecondaryEntryDialog builder() {
        // The view is inflated with no parent, and show() later attaches it as the dialog content.
        // Its background depends on whether the default skin is active.
        rootView = LayoutInflater.from(mContext).inflate(R.layout.ql_secondary_entry_choice_dialog, null);
        rootView.setBackgroundResource(SkinManager.getInstance().isDefaultSkin() ? R.drawable.new_trade_dialog_bg_white : R.drawable.new_trade_dialog_bg_black);
        lv_chose = (ListView) rootView.findViewById(R.id.lv_chose);
        return this;
    }

    public void setDialogItemClickListener(OnDialogItemClickListener onDialogItemClickListener) {
        this.listener = onDialogItemClickListener;
    }

    public void setNextEntryDatas(final List<NextTradeEntryBean> mDatas) {
        // Null or empty input returns early, leaving the list with no adapter and no click
        // handler.
        if (mDatas == null || mDatas.size() <= 0) {
            return;
        }
        // From ten entries on, the list is fixed at ten rows of 40dp each, so the dialog scrolls
        // instead of growing. Shorter lists keep the layout's own height.
        if (mDatas.size() >= 10) {
            ViewGroup.LayoutParams layoutParams = lv_chose.getLayoutParams();
            layoutParams.height = DensityUtils.dip2px(mContext, 40.0F) * 10;
            lv_chose.setLayoutParams(layoutParams);
            lv_chose.setVerticalScrollBarEnabled(true);
        }
        adapter = new Adapter<NextTradeEntryBean>(mContext, new int[]{R.layout.ql_nextentry_choice_item}) {
            @Override
            protected void convert(AdapterHelper helper, NextTradeEntryBean item) {
                ImageView iv = helper.getView(R.id.iv);
                // A zero resource id is treated as no icon. INVISIBLE rather than GONE keeps the
                // text aligned with rows that do have icons.
                if (ImageUtils.getMipmapImageResource(mContext, item.normalIcon) != 0) {
                    iv.setVisibility(View.VISIBLE);
                    iv.setImageResource(ImageUtils.getMipmapImageResource(mContext, item.normalIcon));
                } else {
                    iv.setVisibility(View.INVISIBLE);
                }
                TextView tv = helper.getView(R.id.tv);
                tv.setText(item.name);
            }
        };
        lv_chose.setAdapter(adapter);
        adapter.replaceAll(mDatas);
        lv_chose.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                if (listener != null) {
                    // Position i indexes the same list that was handed to the adapter, so the bean
                    // matches the tapped row.
                    listener.onItemClick(i, mDatas.get(i));
                }
                if (dialog != null) {
                    dialog.dismiss();
                }
            }
        });

    }


    public void show() {
        if(dialog==null){
            dialog = new Dialog(mContext);
            // A view can have only one parent. After disMissDialog(), a new Dialog reuses
            // rootView, so it is detached from the old window first; otherwise setContentView
            // would fail.
            if (rootView.getParent() != null) {
                ((ViewGroup) rootView.getParent()).removeView(rootView);
            }
            dialog.setContentView(rootView);
            Window dialogWindow = dialog.getWindow();
            dialogWindow.setGravity(Gravity.CENTER);
            dialogWindow.setBackgroundDrawableResource(android.R.color.transparent);
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            // The window is two thirds of the display width; for example, 1080 px becomes 720 px.
            lp.width = display.getWidth() * 2 / 3;
            dialogWindow.setAttributes(lp);
        }
        dialog.show();
    }

    public interface OnDialogItemClickListener {
        void onItemClick(int position, NextTradeEntryBean nextTradeEntryBean);
    }

    public void disMissDialog(){
        if(dialog!=null){
            if(dialog.isShowing()){
                dialog.dismiss();
            }
            // Clearing the field makes the next show() build a new Dialog.
            dialog=null;
        }
    }

}
