/*
 * Shows a dropdown list of subscription quantity tiers below an anchor view and reports the tapped
 * tier to a listener. updateMarketDatas copies the tiers into the popup, finds the row whose
 * amount equals the current amount, and rebinds the list. The adapter colors that row differently
 * from the others. A row tap passes the matching entry from mDatas to the listener and then always
 * closes the popup.
 */
package com.obnonia.hktrade.trade.ipo.widget;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.feng.skin.manager.loader.SkinManager;

import com.pacific.adapter.Adapter;
import com.pacific.adapter.AdapterHelper;
import com.obnonia.hktrade.common.utils.DigitFormatUtil;
import com.obnonia.hktrade.trade.ipo.bean.IPOBuyPlanData;
import com.gallenor.base.utils.DensityUtils;
import com.gallenor.hktrade.R;

import java.util.ArrayList;
import java.util.List;

public class IPOAmountChoosePopWindow extends PopupWindow {
    private Context mContext;
    private ListView listView;
    private Adapter<IPOBuyPlanData> adapter;
    private List<IPOBuyPlanData> mDatas = new ArrayList<>();
    private OnSingleChoiceClickListener listener;
    /**
     * -1 means no row is highlighted. Each update resets it before looking for a match.
     */
    private int equalPostion = -1;

    public IPOAmountChoosePopWindow(Context context, View pwView, OnSingleChoiceClickListener listener) {
        super();
        this.mContext = context;
        this.listener = listener;
        setContentView(getMarketpicker());
        // The width is read from the anchor at construction time, so the anchor should already be
        // laid out or the width is 0.
        setWidth(pwView.getWidth());
        setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setOutsideTouchable(true);
        // A background drawable together with outside-touchable lets a touch outside the popup
        // dismiss it. Older platform versions need the background for this to work.
        setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        setAnimationStyle(R.style.popwin_anim_style);
        update();
    }

    private View getMarketpicker() {
        LayoutInflater mLi = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View marketpicker = mLi.inflate(R.layout.ql_market_picker, null);
        marketpicker.setBackgroundResource(SkinManager.getInstance().isDefaultSkin() ? R.drawable.new_trade_dialog_bg_white : R.drawable.new_trade_dialog_bg_black);
        listView = (ListView) marketpicker.findViewById(R.id.lv_market_choose);
        adapter = new Adapter<IPOBuyPlanData>(mContext, new int[]{R.layout.ql_new_trade_item}) {
            @Override
            protected void convert(AdapterHelper helper, IPOBuyPlanData item) {

                final TextView tvTitle = helper.getView(R.id.tv_title);
                tvTitle.setText(DigitFormatUtil.getQianfeiwei(item.entrustAmount, false) + "股");

                final TextView tvValue = helper.getView(R.id.tv_value);
                tvValue.setText(DigitFormatUtil.getQianfeiwei(item.entrustMoney, true));

                int position = helper.getPosition();
                // The row at equalPostion gets the basic text color and every other row gets the
                // main text color. This is recomputed on each bind, so recycled rows get the right
                // color.
                if (position == equalPostion) {
                    tvTitle.setTextColor(SkinManager.getInstance().getColor(R.color.color_basic_text));
                    tvValue.setTextColor(SkinManager.getInstance().getColor(R.color.color_basic_text));
                } else {
                    tvTitle.setTextColor(SkinManager.getInstance().getColor(R.color.color_main_text));
                    tvValue.setTextColor(SkinManager.getInstance().getColor(R.color.color_main_text));
                }
            }
        };
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(itemClickListener);
        return marketpicker;
    }

    private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // The position is checked against mDatas, which holds the same items the adapter
            // shows. The popup is dismissed even when no listener is called.
            if (position >= 0 && position < mDatas.size()) {
                if (listener != null) {
                    listener.onSingleClick(mDatas.get(position));
                }
            }
            dismiss();
        }
    };


    public interface OnSingleChoiceClickListener {
        void onSingleClick(IPOBuyPlanData value);
    }

    /**
     * 设置申购数量档位并标记当前选中项
     */
    public void updateMarketDatas(List<IPOBuyPlanData> datas, String curAmount) {
        mDatas.clear();
        // datas must not be null. Keeping a separate copy means item clicks index exactly what the
        // adapter was given.
        mDatas.addAll(datas);
        equalPostion = -1;
        // Both sides go through getNumInStr before TextUtils.equals. If several tiers match, the
        // last one wins, and if none match no row is highlighted.
        String curNum = curAmount == null ? null : DigitFormatUtil.getNumInStr(curAmount);
        for (int i = 0; i < datas.size(); i++) {
            String numInStr = DigitFormatUtil.getNumInStr(datas.get(i).entrustAmount);
            if (TextUtils.equals(numInStr, curNum)) {
                equalPostion = i;
            }
        }
        adapter.replaceAll(mDatas);
    }

    //设置弹框
    public void showPopupWindow(View v, View decorView) {
        // Calling this while the popup is showing closes it instead, so it acts as a toggle.
        if (!this.isShowing()) {
            // 以下拉方式显示popupwindow
            if (Build.VERSION.SDK_INT < 24) {
                // Below API 24 the popup drops down directly under the anchor, shifted 5dp lower.
                this.showAsDropDown(v, 0, DensityUtils.dip2px(mContext, 5));//设置弹框的偏移
            } else {
                //获取view在窗口中的位置
                int[] loc = new int[2];
                v.getLocationInWindow(loc);
                // From API 24 the position is computed by hand. x is 15dp, and y is the anchor's
                // top in the window plus its height plus 5dp. For example, at density 3 with the
                // anchor top at 400px and height 120px, x = 45 and y = 400 + 120 + 15 = 535.
                this.showAtLocation(decorView, Gravity.NO_GRAVITY, DensityUtils.dip2px(mContext, 15), loc[1] + v.getHeight() + DensityUtils.dip2px(mContext, 5));
            }
        } else {
            this.dismiss();
        }
    }

}
