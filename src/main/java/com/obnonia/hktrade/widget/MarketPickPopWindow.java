/*
 * Drop-down popup listing market tags, each with an icon, a name and a selected mark, reporting
 * the tapped position and its tradeMarketId to a listener. The constructor inflates the picker
 * layout, builds the adapter and takes the width from the caller. updateMarketDatas passes the
 * list to the adapter and keeps the same reference for click lookups. showPopupWindow toggles the
 * window and aligns it under the anchor.
 */
package com.obnonia.hktrade.widget;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.feng.skin.manager.loader.SkinManager;

import com.pacific.adapter.Adapter;
import com.pacific.adapter.AdapterHelper;
import com.obnonia.hktrade.common.utils.ImageUtils;
import com.obnonia.hktrade.trade.bean.MarketTagBean;
import com.gallenor.base.utils.DensityUtils;
import com.gallenor.hktrade.R;

import java.util.List;

public class MarketPickPopWindow extends PopupWindow {
    public interface OnMarketClickListener {
        void onMarketClick(int position, String marketId);
    }

    private Context mContext;
    private OnMarketClickListener listener;
    private ListView lvMarket;

    private Adapter<MarketTagBean> adapter;
    /**
     * Null until updateMarketDatas runs; taps before that only dismiss the popup.
     */
    private List<MarketTagBean> marketTagBeanList;

    public MarketPickPopWindow(Context mContext, OnMarketClickListener listener, int pikerWidth) {
        this.mContext = mContext;
        this.listener = listener;

        setContentView(getMarketpicker());
        setWidth(pikerWidth);
        setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(0));
        setAnimationStyle(android.R.style.Animation_Dialog);
        update();
    }

    private View getMarketpicker() {
        View conentView = LayoutInflater.from(mContext).inflate(R.layout.ql_market_picker, null);
        boolean isdefault = SkinManager.getInstance().isDefaultSkin();
        conentView.setBackgroundResource(isdefault ? R.drawable.new_trade_dialog_bg_white : R.drawable.new_trade_dialog_bg_black);
        lvMarket = (ListView) conentView.findViewById(R.id.lv_market_choose);
        adapter = new Adapter<MarketTagBean>(mContext, new int[]{R.layout.ql_market_picker_item}) {
            @Override
            protected void convert(AdapterHelper helper, MarketTagBean item) {
                ImageView marketIcon = (ImageView) helper.getView(R.id.market_icon);
                TextView marketName = (TextView) helper.getView(R.id.market_name);
                ImageView isChoosed = (ImageView) helper.getView(R.id.is_choosed);
                // The icon is looked up by name as a mipmap resource; 0 means no match, and the
                // view is made invisible rather than gone so the row keeps its layout.
                if (ImageUtils.getMipmapImageResource(mContext, item.icon) != 0) {
                    marketIcon.setVisibility(View.VISIBLE);
                    marketIcon.setImageResource(ImageUtils.getMipmapImageResource(mContext, item.icon));
                } else {
                    marketIcon.setVisibility(View.INVISIBLE);
                }
                marketName.setText(item.name);
                if (item.isSelected) {
                    isChoosed.setVisibility(View.VISIBLE);
                } else {
                    isChoosed.setVisibility(View.INVISIBLE);
                }
            }
        };
        lvMarket.setAdapter(adapter);
        lvMarket.setOnItemClickListener(itemClickListener);
        return conentView;
    }

    public void updateMarketDatas(List<MarketTagBean> marketTagBeanList) {
        this.marketTagBeanList = marketTagBeanList;
        adapter.replaceAll(marketTagBeanList);
        adapter.notifyDataSetChanged();
    }

    private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            if (marketTagBeanList != null && position >= 0 && position < marketTagBeanList.size()) {
                if (listener != null) {
                    // The market id is passed as its decimal text.
                    listener.onMarketClick(position, marketTagBeanList.get(position).tradeMarketId + "");
                }
            }
            // The popup closes on every tap, whether or not the listener was told.
            dismiss();
        }
    };


    public void showPopupWindow(View view) {
        if (!isShowing()) {
            // 锚点比弹窗窄时，向左偏移使弹窗右侧距屏幕边缘 10dp
            int[] location = new int[2];
            view.getLocationOnScreen(location);
            int pikerWidth = getWidth();
            // A wide enough anchor gets the popup under its left edge. Otherwise the x offset is
            // screen width − 10dp − popup width − anchor x: screen 1080, 10dp = 30px, popup 400,
            // anchor at x=700 gives −50, so the popup spans 650 to 1050.
            if (view.getWidth() >= pikerWidth) {
                showAsDropDown(view, 0, DensityUtils.dip2px(mContext, 5));
            } else {
                showAsDropDown(view, DensityUtils.getScreenWidth(mContext) - DensityUtils.dip2px(mContext, 10) - pikerWidth - location[0], DensityUtils.dip2px(mContext, 5));

            }
        } else {
            // A call while showing closes the popup, so the same control opens and closes it.
            this.dismiss();
        }
    }
}
