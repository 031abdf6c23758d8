/*
 * Shows a list of account strings in a dialog placed just below an anchor view, colours the entry
 * equal to a given main account differently, and hands the tapped entry to a callback. builder()
 * must run first: it inflates the picker layout and creates the adapter that updateMarketDatas and
 * show both use. updateMarketDatas copies the list and records the match index that the adapter's
 * convert reads when drawing rows. show builds the Dialog once and reuses it until disMissDialog
 * drops it.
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
import com.gallenor.base.utils.DensityUtils;
import com.gallenor.hktrade.R;

import java.util.ArrayList;
import java.util.List;

public class FaAccountChooseDialog {
    public interface AccountClickListener {
        void onSingleClick(String curAccount);
    }

    private Context mContext;
    private AccountClickListener listener;
    private View rootView;
    private ListView listView;
    private Adapter<String> adapter;
    /**
     * Owned copy of the shown entries; taps are looked up here by position, so it must hold the
     * same list the adapter was given.
     */
    private List<String> mDatas = new ArrayList<>();
    /**
     * Index of the entry equal to the main account; if no entry matches, it keeps its previous
     * value (0 before any match).
     */
    private int equalPostion;
    private Dialog dialog;

    public FaAccountChooseDialog(Context mContext, AccountClickListener listener) {
        this.mContext = mContext;
        this.listener = listener;
    }

    public FaAccountChooseDialog builder() {
        rootView = LayoutInflater.from(mContext).inflate(
                R.layout.ql_market_picker, null);
        boolean isDefaltSkin = SkinManager.getInstance().isDefaultSkin();
        rootView.setBackgroundResource(isDefaltSkin ? R.drawable.new_trade_dialog_bg_white : R.drawable.new_trade_dialog_bg_black);
        // Both specs of 0 mean UNSPECIFIED, so the view is sized to its content before it is
        // attached to any window.
        rootView.measure(0, 0);
        listView = (ListView) rootView.findViewById(R.id.lv_market_choose);
        adapter = new Adapter<String>(mContext, new int[]{R.layout.ql_large_textview}) {
            @Override
            protected void convert(AdapterHelper helper, String item) {
                TextView tv_value = (TextView) helper.getView(R.id.tv_value);
                tv_value.setText(item);
                // The row whose position equals the recorded match gets the basic text colour and
                // every other row the main text colour, both read through the skin manager.
                if (helper.getPosition() == equalPostion) {
                    tv_value.setTextColor(SkinManager.getInstance().getColor(R.color.color_basic_text));
                } else {
                    tv_value.setTextColor(SkinManager.getInstance().getColor(R.color.color_main_text));
                }
            }
        };
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(itemClickListener);
        return this;
    }

    public void updateMarketDatas(List<String> datas, String mainAccount) {
        mDatas.clear();
        mDatas.addAll(datas);
        // The loop does not stop at a match, so with duplicates the last one wins: ["A","B","A"]
        // with main account "A" gives index 2.
        for (int i = 0; i < datas.size(); i++) {
            if (TextUtils.equals(datas.get(i), mainAccount)) {
                equalPostion = i;
            }
        }
        adapter.replaceAll(mDatas);
        adapter.notifyDataSetChanged();
    }

    private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            if (position >= 0 && position < mDatas.size()) {
                if (listener != null) {
                    listener.onSingleClick(mDatas.get(position));
                }
            }
            // The dialog is closed even when the position is out of range and nothing is reported.
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
        }
    };

    /**
     * 取消
     */
    public void disMissDialog() {
        if (dialog != null) {
            if (dialog.isShowing()) {
                dialog.cancel();
                dialog.dismiss();
            }
            // Clearing the reference makes the next show() build a new Dialog and recompute its
            // position from the anchor.
            dialog = null;
        }
    }

    public void show(View view) {
        // Position and width are taken from the anchor only when the dialog is created; later
        // calls reuse them even if the anchor has moved.
        if (dialog == null) {
            int[] location = new int[2];
            view.getLocationOnScreen(location);
            dialog = new Dialog(mContext, R.style.popDialogStyle);
            // A view can have only one parent, and rootView may still sit in a Dialog dropped by
            // disMissDialog, so it is detached first.
            if (rootView.getParent() instanceof ViewGroup) {
                ((ViewGroup) rootView.getParent()).removeView(rootView);
            }
            dialog.setContentView(rootView);
            Window dialogWindow = dialog.getWindow();
            dialogWindow.setGravity(Gravity.LEFT | Gravity.TOP);
            dialogWindow.setBackgroundDrawableResource(android.R.color.transparent);

            WindowManager.LayoutParams params = dialogWindow.getAttributes();
            params.x = location[0];
            // The window sits at the anchor's screen position moved 10dp down and takes the
            // anchor's width; an anchor at (40, 300) on a density-2 screen gives x=40, y=320.
            params.y = location[1] + DensityUtils.dip2px(mContext, 10);
            params.width = view.getWidth();
            dialogWindow.setAttributes(params);
        }
        dialog.show();
    }
}
