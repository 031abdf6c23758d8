/*
 * Shows a bottom popup with a three-row wheel of market names, and reports the chosen name to a
 * listener when the select button is pressed. One instance is kept in a static field and reused by
 * getInstance. Calling IsFisrtPageOpen(true) and then resetWindowNull drops that instance, so the
 * next getInstance builds a fresh one with the new context. The wheel's change callback keeps
 * currentText in step with the wheel, and onClick hands currentText to the listener before
 * dismissing.
 */
package com.obnonia.wealth.hq.widget;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.obnonia.wealth.R;
import com.obnonia.hktrade.common.wheel.adapters.AbstractWheelTextAdapter;
import com.obnonia.hktrade.common.wheel.views.OnWheelChangedListener;
import com.obnonia.hktrade.common.wheel.views.WheelView;
import com.gallenor.base.utils.DensityUtils;

import java.util.ArrayList;

/**
 *DES: (市场选择)
 *
 */

public class MarketPickerWindow extends PopupWindow implements View.OnClickListener,OnWheelChangedListener{
    /**
     * Shared instance returned by getInstance; it keeps the context it was built with until
     * resetWindowNull clears it.
     */
    private static MarketPickerWindow mWindow;
    private Context mContext;
    private WheelView mMarket;
    private MarketTextAdapter mAdapter;
    private ArrayList<String> list = new ArrayList<>();
    private String currentText;
    private static final int maxSize = 20;
    private static final int minSize = 16;
    /**
     * Set by IsFisrtPageOpen and used up by resetWindowNull, which turns it off after a single
     * reset.
     */
    private static boolean IsFrist = true;
    private OnSelectMarketListener listener;


    public static  MarketPickerWindow getInstance(Context context) {
        if (mWindow == null) {
            mWindow = new MarketPickerWindow(context);
        }
        return mWindow;
    }

    // 传入是否是首次打开页面，如果是就设置window为空-为null回重新构造window
    public static void IsFisrtPageOpen(boolean isOpenHome) {
        MarketPickerWindow.IsFrist = isOpenHome;
    }

    //判断条件是否是首次打开选择器
    public static void resetWindowNull() {
        // The instance is dropped at most once for each IsFisrtPageOpen(true) call; later calls do
        // nothing until the flag is set again.
        if (IsFrist) {
            mWindow = null;
            IsFrist= false;
        }
    }

    private MarketPickerWindow(Context context) {
        mContext = context;
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.ql_view_market_picker, null);
        // 设置弹出窗体的View
        setContentView(view);
        // 设置弹出窗体的宽
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // 设置弹出窗体的高
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // 设置弹出窗体可获取焦点
        setFocusable(true);
        // 设置点击窗体外部可关闭
        setOutsideTouchable(true);
        // 设置弹出窗体的背景
        setBackgroundDrawable(new ColorDrawable(0xFF888888));
        // 设置弹出窗体动画效果
        setAnimationStyle(android.R.style.Animation_Dialog);
        update();

        view.findViewById(R.id.btn_select).setOnClickListener(this);

        mMarket = (WheelView) view.findViewById(R.id.wheel);
        // initDatas fills the list and attaches the adapter before the wheel is positioned and the
        // change listener is added.
        initDatas();

        mMarket.setVisibleItems(3);
        mMarket.setCurrentItem(0);
        mMarket.addChangingListener(this);
    }

    /**
     * Scans the list while counting positions and moves the wheel to the first entry equal to
     * area; the third entry, for example, selects index 2. If nothing matches, the wheel stays
     * where it was.
     */
    public void setCurrentItem(String area){
        int index=0;
        for (String s:list){
            if (TextUtils.equals(s,area)){
                mMarket.setCurrentItem(index);
                return;
            }else{
                index++;
            }
        }
    }

    private void initDatas() {
        list.clear();
        list.add("全部");
        list.add("上海");
        list.add("深圳");
        // The adapter starts with index 0 as current and receives maxSize and minSize; it holds
        // this same list object, so its item count follows list.
        mAdapter = new MarketTextAdapter(mContext,list, 0, maxSize, minSize);
        mMarket.setViewAdapter(mAdapter);
        // Matches the wheel's starting position, so confirming without scrolling reports the first
        // entry.
        currentText = list.get(0);
    }

    /**
     * 显示popupWindow
     *
     * @param parent
     */
    public void showPopupWindow(View parent) {
        if (!this.isShowing()) {
            // On API level 21 only, the popup is lifted by the navigation bar height; on other
            // levels it sits flush with the bottom.
            if (Build.VERSION.SDK_INT == Build.VERSION_CODES.LOLLIPOP) {
                this.showAtLocation(parent, Gravity.BOTTOM, 0, DensityUtils.getNavigationBarHeight(mContext));
            } else {
                this.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
            }
        } else {
            // Calling this while the popup is showing hides it, so the method toggles.
            this.dismiss();
        }
    }

    @Override
    public void onClick(View v) {
        // Any click reaching this handler dismisses the popup, but only the select button with a
        // listener set reports currentText.
        if (v.getId() == R.id.btn_select && listener != null){
            listener.onSelect(currentText);
        }
        dismiss();
    }


    public interface OnSelectMarketListener{
        void  onSelect(String marketName);
    }

    public void setOnSelectMarketListener(OnSelectMarketListener listener){
        this.listener = listener;
    }

    @Override
    public void onChanged(WheelView wheel, int oldValue, int newValue) {
        // Reads the text through the adapter at the wheel's current position, so onClick reports
        // the entry now on the wheel.
        currentText = (String) mAdapter.getItemText(wheel.getCurrentItem());
        // Tells the adapter which index is now current.
        mAdapter.setCurrentIndex(newValue);
    }

    /*--------------------------市场Adapter------------------------------*/
    private class MarketTextAdapter extends AbstractWheelTextAdapter {

        private ArrayList<String> list;

        protected MarketTextAdapter(Context context, ArrayList<String> list,
                                    int currentItem, int maxsize, int minsize) {
            super(context, R.layout.ql_item_textview_new, 0, currentItem,
                    maxsize, minsize);
            this.list = list;
            setItemTextResource(R.id.tvContent);
        }

        @Override
        public View getItem(int index, View cachedView, ViewGroup parent) {
            return super.getItem(index, cachedView, parent);
        }

        @Override
        public int getItemsCount() {
            return list.size();
        }

        @Override
        protected CharSequence getItemText(int index) {
            // Appending an empty string turns a null entry into the text "null" instead of passing
            // null on.
            return list.get(index) + "";
        }
    }
}
