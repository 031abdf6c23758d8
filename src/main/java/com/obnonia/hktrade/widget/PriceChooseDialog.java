/*
 * A drop-down picker of SubType items, shown as a small dialog anchored at a view. builder must
 * run first, because it creates rootView and the adapter that the other methods use.
 * updateMarketDatas then loads the items and marks the one matching the current name, and show
 * positions and opens the dialog. Picking an item reports it to the listener and closes the
 * dialog. The dialog is created once and reused until disMissDialog discards it.
 */
package com.obnonia.hktrade.widget;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import cn.feng.skin.manager.loader.SkinManager;

import com.pacific.adapter.Adapter;
import com.pacific.adapter.AdapterHelper;
import com.obnonia.hktrade.trade.bean.SubType;
import com.gallenor.base.utils.DensityUtils;
import com.gallenor.hktrade.R;

import java.util.ArrayList;
import java.util.List;

public class PriceChooseDialog {

    private Context mContext;
    private View rootView;
    private ListView listView;
    private Dialog dialog;
    private List<SubType> mDatas = new ArrayList<>();
    private Adapter<SubType> adapter;
    /**
     * Index drawn in the basic text colour as the current choice; it starts at 0 and keeps its old
     * value when nothing matches.
     */
    private int equalPostion;

    public PriceChooseDialog(Context mContext) {
        this.mContext = mContext;
    }

    public PriceChooseDialog builder() {
        rootView = LayoutInflater.from(mContext).inflate(R.layout.ql_market_picker, null);
        rootView.setBackgroundResource(SkinManager.getInstance().isDefaultSkin() ? R.drawable.new_trade_dialog_bg_white : R.drawable.new_trade_dialog_bg_black);
        rootView.measure(0, 0);
        listView = (ListView) rootView.findViewById(R.id.lv_market_choose);
        adapter = new Adapter<SubType>(mContext, new int[]{R.layout.ql_large_textview}) {
            @Override
            protected void convert(AdapterHelper helper, SubType mItemData) {
                TextView tvTitle = (TextView) helper.getView(R.id.tv_value);
                tvTitle.setText(mItemData.name);
                if (helper.getPosition() == equalPostion) {
                    tvTitle.setTextColor(SkinManager.getInstance().getColor(R.color.color_basic_text));
                } else {
                    tvTitle.setTextColor(SkinManager.getInstance().getColor(R.color.color_main_text));
                }
            }
        };
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(itemClickListener);
        return this;
    }

    public void updateMarketDatas(List<SubType> list, SubType ssName) {
        mDatas.clear();
        mDatas.addAll(list);
        // The loop does not stop at the first match, so with duplicate names the last one wins;
        // names [A, B, A] with ssName A give 2. ssName must be non-null.
        for (int i = 0; i < list.size(); i++) {
            if (TextUtils.equals(list.get(i).name, ssName.name)) {
                equalPostion = i;
            }
        }
        adapter.replaceAll(mDatas);
        adapter.notifyDataSetChanged();
    }

    public void show(View v) {
        // The position is only read when the dialog is created, so later shows keep the old spot
        // until disMissDialog clears the dialog.
        if (dialog == null) {
            int[] location = new int[2];
            v.getLocationOnScreen(location);
            dialog = new Dialog(mContext, R.style.popDialogStyle);
            // rootView may still be attached to an earlier, discarded dialog; a view can have only
            // one parent, so it is detached first.
            if (rootView.getParent() instanceof ViewGroup) {
                ((ViewGroup) rootView.getParent()).removeView(rootView);
            }
            dialog.setContentView(rootView);
            Window dialogWindow = dialog.getWindow();
            dialogWindow.setGravity(Gravity.TOP | Gravity.LEFT);
            dialogWindow.setBackgroundDrawableResource(android.R.color.transparent);
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            lp.x = location[0];
            // The window's top-left corner goes to the anchor's top-left screen corner, 5dp lower,
            // with a fixed width of 100dp.
            lp.y = location[1] + DensityUtils.dip2px(mContext, 5);
            lp.width = DensityUtils.dip2px(mContext, 100);
            dialogWindow.setAttributes(lp);
        }
        dialog.show();
    }

    public void disMissDialog() {
        if (dialog != null) {
            // Clearing the reference makes the next show build a new window at the anchor's
            // current position.
            if (dialog.isShowing()) {
                dialog.cancel();
                dialog.dismiss();
            }
            dialog = null;
        }
    }

    private OnSingleItemClickListener listener;

    public interface OnSingleItemClickListener {
        void onSingleClick(SubType data);
    }

    public void setOnSingleItemClickListenerr(OnSingleItemClickListener listener) {
        this.listener = listener;
    }

    private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Positions outside the data list are not reported, and the dialog closes after any
            // click whether or not a listener is set.
            if (position >= 0 && position < mDatas.size() && listener != null) {
                listener.onSingleClick(mDatas.get(position));
            }
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
        }
    };
}
