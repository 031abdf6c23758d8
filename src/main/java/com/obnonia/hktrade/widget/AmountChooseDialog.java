/*
 * Shows a small pop-up list of title/value choices at the right of the screen, just below an
 * anchor view, and reports the tapped item. builder inflates the skin-dependent layout and creates
 * the adapter, so it must run before updateDatas or show. updateDatas marks the entry that matches
 * the current value and fills the list. show creates the dialog window once and reopens it on
 * later calls. A tap reports through ItemClickListener and hides the dialog, while disMissDialog
 * discards it so that the next show recomputes the position.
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
import android.widget.ListView;
import android.widget.TextView;

import cn.feng.skin.manager.loader.SkinManager;

import com.pacific.adapter.Adapter;
import com.pacific.adapter.AdapterHelper;
import com.obnonia.hktrade.trade.bean.TradeItemBean;
import com.gallenor.base.utils.DensityUtils;
import com.gallenor.hktrade.R;

import java.util.ArrayList;
import java.util.List;

/**数量选择弹窗
 *
 */
public class AmountChooseDialog {
    private Dialog dialog;
    private Display display;
    private View rootView;
    private ListView listView;
    private Adapter<TradeItemBean> adapter;
    private ItemClickListener listener;
    private Context mContext;
    private List<TradeItemBean> mDatas = new ArrayList<>();

    public AmountChooseDialog(Context mContext) {
        this.mContext = mContext;
        WindowManager windowManager = (WindowManager) mContext.getSystemService(
                Context.WINDOW_SERVICE);
        display = windowManager.getDefaultDisplay();
    }

    public AmountChooseDialog builder() {
        // 获取Dialog布局
        rootView = LayoutInflater.from(mContext).inflate(
                R.layout.ql_market_picker, null);
        // The background drawable depends on whether the default skin is active.
        rootView.setBackgroundResource(SkinManager.getInstance().isDefaultSkin() ? R.drawable.new_trade_dialog_bg_white : R.drawable.new_trade_dialog_bg_black);
        rootView.measure(0, 0);

        listView = rootView.findViewById(R.id.lv_market_choose);
        adapter = new Adapter<TradeItemBean>(mContext, new int[]{R.layout.ql_new_trade_item}) {
            @Override
            protected void convert(AdapterHelper helper, TradeItemBean item) {
                TextView titleTv = (TextView) helper.getView(R.id.tv_title);
                titleTv.setText(item.title);
                TextView valueTv = (TextView) helper.getView(R.id.tv_value);
                valueTv.setText(item.value);
                // A selected row uses the basic text color for both title and value; every other
                // row uses the main text color.
                if (item.isSelect) {
                    titleTv.setTextColor(SkinManager.getInstance().getColor(R.color.color_basic_text));
                    valueTv.setTextColor(SkinManager.getInstance().getColor(R.color.color_basic_text));
                } else {
                    titleTv.setTextColor(SkinManager.getInstance().getColor(R.color.color_main_text));
                    valueTv.setTextColor(SkinManager.getInstance().getColor(R.color.color_main_text));
                }

            }
        };

        listView.setAdapter(adapter);
        listView.setOnItemClickListener(itemClickListener);

        return this;
    }

    /**
     * Clears every flag, then selects only the first item whose value equals curDatas, so with no
     * match nothing is selected. Each item's value must be non-null for equals. mDatas holds the
     * same items so that clicks can look them up.
     */
    public void updateDatas(List<TradeItemBean> lists, String curDatas) {
        mDatas.clear();
        for (TradeItemBean item : lists) {
            item.isSelect = false;
        }
        for (TradeItemBean item : lists) {
            if (item.value.equals(curDatas)) {
                item.isSelect = true;
                break;
            }
        }
        mDatas.addAll(lists);
        adapter.replaceAll(lists);
        adapter.notifyDataSetChanged();
    }

    public void show(View anchorView) {

        // The dialog is built only once, and the anchor position is read only here, so later shows
        // keep the first position until disMissDialog resets the dialog.
        if (dialog == null) {
            int[] location = new int[2];
            anchorView.getLocationOnScreen(location);
            dialog = new Dialog(mContext, R.style.popDialogStyle);
            // After disMissDialog the view can still belong to the old dialog's window, and
            // Android rejects a view that already has a parent, so it is detached first.
            if (rootView.getParent() != null) {
                ((ViewGroup) rootView.getParent()).removeView(rootView);
            }
            dialog.setContentView(rootView);

            Window window = dialog.getWindow();
            window.setGravity(Gravity.TOP | Gravity.LEFT);
            window.setBackgroundDrawableResource(android.R.color.transparent);
            WindowManager.LayoutParams lp = window.getAttributes();
            // With TOP|LEFT gravity, x and y are offsets from the top-left corner. On a 1080 px
            // display, x is 617 px minus 10 dp and the width is 462 px, so the right edge sits at
            // 1079 px minus 10 dp. y is 5 dp below the anchor's top.
            lp.x = display.getWidth() * 4 / 7 - DensityUtils.dip2px(mContext, 10);
            lp.y = location[1] + DensityUtils.dip2px(mContext, 5);
            lp.width = display.getWidth() * 3 / 7;
            window.setAttributes(lp);
        }

        dialog.show();
    }


    /**
     * Discards the dialog even when it is not showing, so that the next show builds a new window
     * at a fresh anchor position.
     */
    public void disMissDialog() {
        if (dialog != null) {
            if (dialog.isShowing()) {
                dialog.dismiss();
                dialog.cancel();
            }
            dialog = null;
        }
    }

    public void setItemClickListener(ItemClickListener listener) {
        this.listener = listener;
    }

    public interface ItemClickListener {
        void onItemClick(int currentPos, TradeItemBean item);
    }

    private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Ignores positions outside mDatas; the dialog is hidden but kept, so the next show
            // reuses it.
            if (position >= 0 && position < mDatas.size()) {
                if (null != listener) {
                    listener.onItemClick(position, mDatas.get(position));
                }
            }
            if (null != dialog && dialog.isShowing()) {
                dialog.dismiss();
            }
        }
    };
}
