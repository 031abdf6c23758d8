/*
 * Shows a drop-down list of IPO stock codes and names under an anchor view and reports the row the
 * user taps. The constructor builds the content through getMarketpicker, which sets up the list
 * and its adapter. updateMarketDatas then fills the shared mDatas list and picks the highlighted
 * row, held in equalPostion, which the adapter's convert reads each time a row is bound.
 * showPopupWindow opens the window, or shuts it if it is already showing, and a row tap hands the
 * chosen bean to OnSgClickListener and dismisses the window.
 */
package com.obnonia.hktrade.trade.ipo.widget;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.text.TextUtils;
import android.view.Gravity;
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
import com.obnonia.hktrade.trade.ipo.bean.IPOTradeBean;
import com.gallenor.base.utils.DensityUtils;
import com.gallenor.base.utils.ScreenUtils;
import com.gallenor.hktrade.R;

import java.util.ArrayList;
import java.util.List;

public class IPOCodeSwitchPopWindow extends PopupWindow {

    private Context mContext;
    private ListView listView;
    private Adapter<IPOTradeBean> adapter;
    /**
     * Index of the row to highlight; -1 means no row matched, so no row is highlighted.
     */
    private int equalPostion = -1;
    /**
     * Rows in display order; item clicks look positions up here, so it must stay in step with what
     * the adapter shows.
     */
    private List<IPOTradeBean> mDatas = new ArrayList<>();

    private OnSgClickListener listener;

    public IPOCodeSwitchPopWindow(Context mContext, View parent, OnSgClickListener listener) {
        super();
        this.mContext = mContext;
        this.listener = listener;
        setContentView(getMarketpicker());
        // The parent's width is copied once here, so the parent must already be laid out; a view
        // not yet measured reports 0.
        setWidth(parent.getWidth());
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        // 设置点击弹窗外隐藏自身
        setOutsideTouchable(true);
        // A fully transparent background, so only the inflated layout's own skin background is
        // visible.
        ColorDrawable cd = new ColorDrawable(0x00000000);
        setBackgroundDrawable(cd);
        setAnimationStyle(R.style.popwin_anim_style);
        update();
    }

    private View getMarketpicker() {
        LayoutInflater inflater = (LayoutInflater)mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View marketLy = inflater.inflate(R.layout.ql_market_picker, null);
        marketLy.setBackgroundResource(SkinManager.getInstance().isDefaultSkin()? R.drawable.new_trade_dialog_bg_white: R.drawable.new_trade_dialog_bg_black);
        listView = (ListView) marketLy.findViewById(R.id.lv_market_choose);
        adapter = new Adapter<IPOTradeBean>(mContext, R.layout.ql_new_trade_item) {
            @Override
            protected void convert(AdapterHelper helper, IPOTradeBean tempBean) {
                TextView textView = helper.getView(R.id.tv_title);
                textView.setText(tempBean.stockCode);
                TextView tvvalue = helper.getView(R.id.tv_value);
                tvvalue.setText(tempBean.stockName);

                // equalPostion is read at bind time, so a later updateMarketDatas recolors the
                // rows when replaceAll rebinds them.
                if (helper.getPosition() == equalPostion) {
                    textView.setTextColor(SkinManager.getInstance().getColor(R.color.color_basic_text));
                    tvvalue.setTextColor(SkinManager.getInstance().getColor(R.color.color_basic_text));
                } else {
                    textView.setTextColor(SkinManager.getInstance().getColor(R.color.color_main_text));
                    tvvalue.setTextColor(SkinManager.getInstance().getColor(R.color.color_main_text));
                }
            }
        };
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(itemClickListener);
        return marketLy;
    }

    /**
     * 更新 ListView 显示数据
     *
     * @param data         填充数据
     * @param currentMarkt 当前已选择的股票代码
     */
    public void updateMarketDatas(List<IPOTradeBean> data, String currentMarkt, int currentExchange) {
        // mDatas is cleared first, so repeated calls replace the rows rather than append to them;
        // data must not be null.
        mDatas.clear();
        mDatas.addAll(data);
        equalPostion = -1;
        for (int i = 0; i < data.size(); i++) {
            // A row matches only if both the code and the exchange match; a row's exchange 0 counts
            // as 9, as the screen maps its market. The loop does not stop early, so with duplicates
            // the last match wins.
            if (TextUtils.equals(data.get(i).stockCode, currentMarkt) && (data.get(i).exchangeNum == 0 ? 9 : data.get(i).exchangeNum) == currentExchange) {
                equalPostion = i;
            }
        }
        // The list reaches the adapter only after equalPostion is set, so the rows bind with the
        // new highlight.
        adapter.replaceAll(mDatas);
    }


    private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // An out-of-range position skips the callback, but every tap still dismisses the
            // window.
            if (position >= 0 && position < mDatas.size()) {
                if (listener != null) {
                    listener.onClick(mDatas.get(position));
                }
            }
            dismiss();
        }
    };

    public void showPopupWindow(View anchor, View top) {
        if (!this.isShowing()) {
            // Below API 24 the window drops down from the anchor, raised by 5dp. From API 24 on it
            // is placed at absolute window coordinates: x is the screen width minus 15dp minus the
            // anchor's width, and y is the anchor's bottom edge minus 5dp. For example, on a
            // 1080px-wide screen at density 3 with a 300px-wide anchor, x = 1080 - 45 - 300 = 735.
            if (Build.VERSION.SDK_INT < 24) {
                this.showAsDropDown(anchor, 0, -DensityUtils.dip2px(mContext, 5));
            } else {
                int[] location = new int[2];
                anchor.getLocationInWindow(location);
                showAtLocation(top, Gravity.NO_GRAVITY, ScreenUtils.getScreenWidth(mContext) - DensityUtils.dip2px(mContext, 15)-anchor.getWidth(), anchor.getHeight() + location[1] - DensityUtils.dip2px(mContext, 5));
            }
        } else {
            this.dismiss();
        }
    }

    public interface OnSgClickListener {
        void onClick(IPOTradeBean bean);
    }
}
