/*
 * A dropdown that lists SubType entries and reports the one the user taps. The caller passes a
 * width and a callback to the constructor, fills and highlights the list with updateMarketDatas,
 * then opens it below an anchor with showPopupWindow. A tap passes the entry to the callback and
 * closes the window.
 */
package com.obnonia.hktrade.widget;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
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
import com.obnonia.hktrade.trade.bean.SubType;
import com.gallenor.base.utils.DensityUtils;
import com.gallenor.hktrade.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 市场
 */
public class CommonPopWindow extends PopupWindow {
    /**
     * Own copy of the entries; click positions are resolved against this list.
     */
    private List<SubType> mDatas = new ArrayList<>();
    private Context mContext;
    private ListView listView;
    private Adapter<SubType> adapter;
    private OnSingleChoiceItemClickListener listener;
    /**
     * -1 keeps every row unhighlighted until updateMarketDatas finds a name match. The value is
     * reset at the start of each update.
     */
    private int equalPostion = -1;


    public CommonPopWindow(Context context, int width, OnSingleChoiceItemClickListener listener) {
        super();
        this.mContext = context;
        this.listener = listener;

        this.setContentView(getMarketpicker());
        this.setWidth(width);
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Focusable and outside-touchable with a transparent background, so a tap outside the
        // popup closes it.
        this.setFocusable(true);
        this.setOutsideTouchable(true);
        this.setBackgroundDrawable(new ColorDrawable(0));
        this.setAnimationStyle(R.style.popwin_anim_style);
        //刷新弹窗
        update();
    }


    private View getMarketpicker() {
        LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.ql_market_picker, null);
        boolean defaultSkin = SkinManager.getInstance().isDefaultSkin();
        view.setBackgroundResource(defaultSkin ? R.drawable.new_trade_dialog_bg_white : R.drawable.new_trade_dialog_bg_black);
        listView = (ListView) view.findViewById(R.id.lv_market_choose);
        adapter = new Adapter<SubType>(mContext, new int[]{R.layout.ql_large_textview}) {

            @Override
            protected void convert(AdapterHelper helper, SubType item) {
                TextView textView = (TextView) helper.getView(R.id.tv_value);
                textView.setText(item.name);
                // Only the row at equalPostion gets the highlight color; every other row uses the
                // main text color.
                if(helper.getPosition() == equalPostion){
                    textView.setTextColor(SkinManager.getInstance().getColor(R.color.color_basic_text));
                }else{
                    textView.setTextColor(SkinManager.getInstance().getColor(R.color.color_main_text));
                }
            }
        };


        listView.setAdapter(adapter);
        listView.setOnItemClickListener(itemClickListener);

        return view;
    }

    private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Out-of-range positions and a missing listener are skipped, but the popup closes in
            // every case.
            if (position >= 0 && position < mDatas.size() && listener != null) {
                listener.onSingleClick(mDatas.get(position));
            }
            dismiss();
        }
    };

    /**
     * Matching is by name, and the last match wins. serverType is dereferenced once for each
     * entry, so with a non-empty list it must not be null.
     */
    public void updateMarketDatas(List<SubType> marketDatas, SubType serverType) {
        mDatas.clear();
        mDatas.addAll(marketDatas);
        equalPostion = -1;
        int size = marketDatas.size();
        for (int i = 0; i < size; i++) {
            if (TextUtils.equals(marketDatas.get(i).name, serverType.name)) {
                equalPostion = i;
            }
        }

        adapter.replaceAll(mDatas);
        adapter.notifyDataSetChanged();
    }


    /**
     * Works as a toggle: it opens below the anchor, shifted up by 5dp so the two overlap, or
     * closes the popup if it is already showing.
     */
    public void showPopupWindow(View parent) {
        if (!this.isShowing()) {
            this.showAsDropDown(parent, 0, -DensityUtils.dip2px(mContext, 5));
        } else {
            this.dismiss();
        }
    }

    //单选对话框的点击事件
    public interface OnSingleChoiceItemClickListener {
        void onSingleClick(SubType type);
    }

}
