/*
 * Bottom popup with a three-row wheel for choosing one TypeTmenu by name. One static instance is
 * kept: getInstance builds it on first use, and resetWindowNull drops it only while the IsFrist
 * flag is set. Wheel changes update mCurIndex. The select button reports the mTmenus entry at that
 * index to the listener, then the window closes.
 */
package com.obnonia.wealth.hq.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import cn.feng.skin.manager.util.L;

import com.obnonia.wealth.R;
import com.obnonia.hktrade.common.wheel.adapters.AbstractWheelTextAdapter;
import com.obnonia.hktrade.common.wheel.views.OnWheelChangedListener;
import com.obnonia.hktrade.common.wheel.views.WheelView;
import com.gallenor.base.router.hqimpl.TypeTmenu;
import com.gallenor.base.utils.DensityUtils;

import java.util.ArrayList;
import java.util.List;

public class StockPickerWindow extends PopupWindow implements View.OnClickListener, OnWheelChangedListener {
    private Context mContext;
    private WheelView mWheelView;
    //最大/最小字体大小
    private static final int maxSize = 20, minSize = 16;
    private StockTextAdapter mAdapter;
    /**
     * Index into mTmenus and mItems, which hold the same entries in the same order; starts at 0 to
     * match the wheel's first item.
     */
    private int mCurIndex = 0;
    private View view;
    private List<TypeTmenu> mTmenus = new ArrayList<>();
    private ArrayList<String> mItems = new ArrayList<>();
    private OnSelectStockListener listener;
    /**
     * Shared by all callers; later getInstance calls return it unchanged.
     */
    private static StockPickerWindow mWindow;
    private static boolean IsFrist = true;

    /**
     * The context and tmenus arguments are used only when no instance exists and are ignored after
     * that, so a new menu list needs resetWindowNull first.
     */
    public static StockPickerWindow getInstance(Context context, List<TypeTmenu> tmenus) {
        if (mWindow == null) {
            mWindow = new StockPickerWindow(context, tmenus);
        }
        return mWindow;
    }

    public static void IsFisrtPageOpen(boolean isFrist) {
        IsFrist = isFrist;
    }

    /**
     * Clears the instance only when IsFrist is true, then sets the flag false, so a repeated call
     * keeps the window until IsFisrtPageOpen(true) runs again.
     */
    public static void resetWindowNull() {
        if (IsFrist) {
            mWindow = null;
            IsFrist = false;
        }

    }

    private StockPickerWindow(Context context, List<TypeTmenu> tmenus) {
        mContext = context;
        mTmenus = tmenus;
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        view = inflater.inflate(R.layout.ql_view_market_picker, null);
        this.setContentView(view);
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        this.setFocusable(true);
        this.setOutsideTouchable(true);
        this.setBackgroundDrawable(new ColorDrawable(Color.GRAY));
        this.setAnimationStyle(android.R.style.Animation_Dialog);
        this.update();
        view.findViewById(R.id.btn_select).setOnClickListener(this);
        mWheelView = (WheelView) view.findViewById(R.id.wheel);

        // Needs mWheelView from the line above, because the adapter is set on it.
        initDatas();
        mWheelView.setVisibleItems(3);
        mWheelView.setCurrentItem(0);
        mWheelView.addChangingListener(this);
    }


    /**
     * Selects the first entry whose name equals title; when none matches, the wheel position is
     * left unchanged.
     */
    public void setCurrentItem(String title) {
        int index = 0;
        for (String value : mItems) {
            if (TextUtils.equals(value, title)) {
                mWheelView.setCurrentItem(index);
                return;
            }
            index++;
        }
    }


    private void initDatas() {
        mItems.clear();
        for (TypeTmenu tmenu : mTmenus) {
            mItems.add(tmenu.name);
        }
        // The adapter keeps the mItems reference, so it reads the names built above.
        mAdapter = new StockTextAdapter(mContext, mItems, 0, maxSize, minSize);
        mWheelView.setViewAdapter(mAdapter);
    }

    /**
     * Works as a toggle: shows the window at the bottom of the parent when hidden and dismisses it
     * when already showing.
     */
    public void showPopupWindow(View parent) {
        if (!this.isShowing()) {
            // On API 21 keep the window above the navigation bar
            if (Build.VERSION.SDK_INT == 21) {
                this.showAtLocation(parent, Gravity.BOTTOM, 0, DensityUtils.getNavigationBarHeight(mContext));

            } else {
                this.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
            }
        } else {
            this.dismiss();
        }
    }

    /*
     * (non-Javadoc)
     * @see android.view.View.OnClickListener#onClick(android.view.View)
     */
    @Override
    public void onClick(View v) {
        // Reports only when a listener is set, and mCurIndex must be a valid index into mTmenus;
        // the window is dismissed either way.
        if (v.getId() == R.id.btn_select && listener != null) {
            listener.onSelect(mTmenus.get(mCurIndex));
        }
        this.dismiss();
    }

    /**
     * 设置回调
     *
     * @param listener
     */
    public void setOnSelectStockListener(OnSelectStockListener listener) {
        this.listener = listener;
    }

    /*
     * (non-Javadoc)
     * @see com.obnonia.wealth.common.widget.wheel.views.OnWheelChangedListener#onChanged(com.obnonia.wealth.common.widget.wheel.views.WheelView, int, int)
     */
    @Override
    public void onChanged(WheelView wheel, int oldValue, int newValue) {
        // Reads the index from the wheel rather than from newValue.
        mCurIndex = wheel.getCurrentItem();
        L.d("cur:" + mCurIndex + "new:" + newValue);
        mAdapter.setCurrentIndex(mCurIndex);
    }

    public interface OnSelectStockListener {
        void onSelect(TypeTmenu tmenu);
    }

    private class StockTextAdapter extends AbstractWheelTextAdapter {
        ArrayList<String> list;

        /**
         * Constructor
         */
        protected StockTextAdapter(Context context, ArrayList<String> list, int currentItem, int maxsize, int minsize) {
            super(context, R.layout.ql_item_textview_new, 0, currentItem, maxsize, minsize);
            this.list = list;
            setItemTextResource(R.id.tvContent);
        }

        @Override
        public View getItem(int index, View cachedView, ViewGroup parent) {
            return super.getItem(index, cachedView, parent);
        }

        @Override
        public int getItemsCount() {
            // A null list gives zero items.
            return list == null ? 0 : list.size();
        }

        @Override
        protected CharSequence getItemText(int index) {
            // String concatenation turns a null entry into the text "null".
            return "" + list.get(index);
        }
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

}
