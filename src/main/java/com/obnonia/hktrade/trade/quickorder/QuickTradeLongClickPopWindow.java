/*
 * Small buy/sell chooser popup whose layout is inflated, skinned and sized in the constructor. A
 * tap on either item reports a type code to the listener and then closes the window. showPopWindow
 * toggles the window: a call while it is shown only dismisses it.
 */
package com.obnonia.hktrade.trade.quickorder;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.feng.skin.manager.loader.SkinManager;

import com.gallenor.base.utils.DensityUtils;
import com.gallenor.hktrade.R;

public class QuickTradeLongClickPopWindow extends PopupWindow {
    private TextView tvBuy, tvSell;
    private OnClickBtnListener listener;
    private Context mContext;
    private View view;

    /**
     * Receives 1 for buy and 2 for sell, the same values as the public QUICK_BUY and QUICK_SELL
     * codes of QuickTradePopWindow.
     */
    public interface OnClickBtnListener {
        void onClick(int type);
    }

    /**
     * initConfig must run before initViews, because initViews looks up the buttons inside the view
     * that initConfig inflates.
     */
    public QuickTradeLongClickPopWindow(Context context, OnClickBtnListener listener) {
        this.mContext = context;
        this.listener = listener;
        initConfig();
        initViews();
    }

    private void initConfig() {
        view = ((LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.ql_longclick_quick_order, null);
        int bgDrawableResId = SkinManager.getInstance().isDefaultSkin() ? R.drawable.bg_border_white : R.drawable.bg_border_black;
        view.setBackgroundResource(bgDrawableResId);
        // Measuring with unspecified specs lets getMeasuredHeight give the content's natural
        // height, which becomes the window height. The width stays fixed at 110 dp.
        view.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        setContentView(view);
        setWidth(DensityUtils.dip2px(mContext, 110));
        setHeight(view.getMeasuredHeight());
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(SkinManager.getInstance().getColor(R.color.color_main_bg)));
        setAnimationStyle(android.R.style.Animation_Dialog);
        update();
    }

    private void initViews() {
        tvBuy = (TextView) view.findViewById(R.id.tv_buy);
        tvSell = (TextView) view.findViewById(R.id.tv_sell);
        tvBuy.setOnClickListener(myClickListener);
        tvSell.setOnClickListener(myClickListener);
    }

    private View.OnClickListener myClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // Each button notifies the listener, if one is set, before dismissing, so the listener
            // runs while the window is still showing. Taps on other ids do nothing.
            int id = v.getId();
            if (id == R.id.tv_buy) {
                if (listener != null) {
                    listener.onClick(1);
                }
                dismiss();
            } else if (id == R.id.tv_sell) {
                if (listener != null) {
                    listener.onClick(2);
                }
                dismiss();
            }
        }
    };

    public void showPopWindow(View view) {
        if (isShowing()) {
            dismiss();
        } else {
            // The window is anchored below the view, then shifted right by 5 dp and up by the
            // view's height plus 25 dp, so it sits above the view. For example, with a 100 px view
            // and 25 dp converting to 50 px, the y offset is -150.
            int height = view.getHeight();
            this.showAsDropDown(view, DensityUtils.dip2px(mContext, 5), -(height + DensityUtils.dip2px(mContext, 25)));
        }
    }
}
