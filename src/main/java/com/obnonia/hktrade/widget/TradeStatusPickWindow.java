/*
 * Shows a drop-down popup listing TradeStatusBean items, with a background and text colours that
 * follow the current skin. The caller passes a click listener and the popup width, fills the rows
 * with updateMarketDatas, and calls showPopupWindow to open or close it. Tapping a row reports its
 * position to the listener and then closes the popup.
 */
package com.obnonia.hktrade.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.feng.skin.manager.loader.SkinManager;

import com.pacific.adapter.Adapter;
import com.pacific.adapter.AdapterHelper;
import com.obnonia.hktrade.trade.bean.TradeStatusBean;
import com.gallenor.base.utils.DensityUtils;
import com.gallenor.hktrade.R;

import java.util.List;

public class TradeStatusPickWindow extends PopupWindow {
    private Context mContext;
    /**
     * Last list passed to updateMarketDatas, used only to bounds-check clicks; null until the
     * first update.
     */
    private List<TradeStatusBean> marketTagBeanList;
    private ListView lvMarket;

    private Adapter<TradeStatusBean> adapter;
    private OnMarketClickListener listener;

    public TradeStatusPickWindow(Context context, OnMarketClickListener listener, final int width) {
        mContext = context;
        this.listener = listener;
        View contentView = getMarketpicker();
        setContentView(contentView);
        setWidth(width);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Being focusable and outside-touchable with a non-null background lets outside taps and
        // the back key dismiss the popup.
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setAnimationStyle(android.R.style.Animation_Dialog);
        update();
    }

    private View getMarketpicker() {
        LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.ql_market_picker, null);
        // The background is chosen once, when the popup is built, so a later skin change does not
        // restyle it.
        view.setBackgroundResource(SkinManager.getInstance().isDefaultSkin() ? R.drawable.new_trade_dialog_bg_white : R.drawable.new_trade_dialog_bg_black);
        lvMarket = (ListView) view.findViewById(R.id.lv_market_choose);
        adapter = new Adapter<TradeStatusBean>(mContext, R.layout.ql_trade_status_picker_item) {
            @Override
            protected void convert(AdapterHelper helper, TradeStatusBean item) {
                TextView tvMarketName = helper.getView(R.id.market_name);
                tvMarketName.setText(item.getShowName());
                // Selected items are red. Otherwise text is black on the default skin and white on
                // any other; this is evaluated on every bind, so a skin change takes effect at the
                // next refresh.
                if (item.isSelected()) {
                    tvMarketName.setTextColor(Color.RED);
                } else {
                    if (SkinManager.getInstance().isDefaultSkin()) {
                        tvMarketName.setTextColor(Color.BLACK);
                    } else {
                        tvMarketName.setTextColor(Color.WHITE);
                    }
                }
            }
        };
        lvMarket.setAdapter(adapter);
        lvMarket.setOnItemClickListener(itemClickListener);
        return view;
    }

    private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener(){

        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
            // A position outside the last supplied list sends no callback, but the popup is still
            // dismissed.
            if (marketTagBeanList != null && i >= 0 && i < marketTagBeanList.size()) {
                if (listener != null) {
                    listener.onMarketClick(i);
                }
            }
            dismiss();
        }
    };

    public void updateMarketDatas(List<TradeStatusBean> list) {
        // Keeps the caller's list reference, so later changes to that list affect the bounds check
        // in itemClickListener.
        marketTagBeanList = list;
        adapter.replaceAll(marketTagBeanList);
        adapter.notifyDataSetChanged();
    }


    /**
     * Acts as a toggle: calling it while the popup is showing dismisses it instead. The offsets
     * are 2 dp right and 5 dp up, e.g. about 6 px and -15 px at a density of 3.
     */
    public void showPopupWindow(View view) {
        if (!isShowing()) {
            if (Build.VERSION.SDK_INT == 21) {
                this.showAsDropDown(view, DensityUtils.dip2px(mContext, 2), DensityUtils.dip2px(mContext, -5));
            } else {
                this.showAsDropDown(view, DensityUtils.dip2px(mContext, 2), DensityUtils.dip2px(mContext, -5));
            }
        } else {
            this.dismiss();
        }

    }

    /**
     * Receives the tapped row index, already checked against the current list.
     */
    public interface OnMarketClickListener {
        void onMarketClick(int position);
    }
}
