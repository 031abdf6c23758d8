/*
 * Builds a horizontal bottom tab bar from the main ini file. For each non-empty menu entry it adds
 * an equally weighted TextView tab with a skin-dependent icon, and stores a matching Fragment at
 * the same index in mFragmentList. Selection is tracked in lastIndex: a user tap changes it and
 * notifies the OnTabSelectListener, while setTab changes it without a callback. updateSkin
 * re-applies text colors and icons after a skin switch, using each tab's view id as the key.
 */
package com.obnonia.wealth.common.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.feng.skin.manager.loader.SkinManager;

import com.obnonia.wealth.R;
import com.obnonia.wealth.app.QlgHqApp;
import com.obnonia.wealth.common.utils.FragmentUtils;
import com.obnonia.wealth.common.utils.ResIDUtils;
import com.gallenor.base.logger.QlgLog;
import com.gallenor.base.utils.STD;

import java.util.ArrayList;
import java.util.List;

public class BtmControlBar extends LinearLayout {

    private static final String TAG = BtmControlBar.class.getSimpleName();
    private Context mContext;
    private List<TextView> tvList = new ArrayList<>();
    /**
     * -1 means no tab has been selected yet.
     */
    private int lastIndex = -1;
    private OnTabSelectListener mListener = null;
    /**
     * Parallel to tvList: entry i is the fragment for tab i.
     */
    private List<Fragment> mFragmentList = new ArrayList<>();

    public List<TextView> getTvList() {
        return tvList;
    }

    public BtmControlBar(Context paramContext) {
        super(paramContext);
        initView(paramContext);
    }

    public BtmControlBar(Context paramContext, AttributeSet paramAttributeSet) {
        super(paramContext, paramAttributeSet);
        initView(paramContext);
    }

    private void initView(Context paramContext) {
        this.mContext = paramContext;
        setOrientation(LinearLayout.HORIZONTAL);
        tvList.clear();
        mFragmentList.clear();
        // Resolved once here from the current skin; updateSkin refreshes it later.
        ColorStateList colorStateList = getResources().getColorStateList(SkinManager.getInstance().isDefaultSkin() ? R.color.toolbar_text_color_selector : R.color.toolbar_text_color_selector_black);
        QlgHqApp hqApp = QlgHqApp.getInstance();
        // The number of menuN keys to read; it is 0 when the key is absent, which leaves the bar
        // empty.
        int num = hqApp.getMIniFile().ReadInt("main", "num", 0);
        QlgLog.i(TAG, "num:" + num, new Object[0]);
        for (int i = 0; i < num; i++) {
            // Keys are 1-based (menu1 through menuN), and empty entries are skipped.
            String str = hqApp.getMIniFile().ReadString("main", "menu" + (i + 1), "");
            if (!TextUtils.isEmpty(str)) {
                // The label and the numeric id are read from the comma-separated entry; the id
                // then selects the icon, the view id and the fragment.
                String text = STD.GetValue(str, 1, ',');
                int id = STD.GetValueInt(str, 2, ',');
                // A width of 0 with weight 1 splits the bar evenly among the tabs.
                LayoutParams layoutParams = new LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT);
                layoutParams.weight = 1.0F;
                TextView tv = new TextView(mContext);
                tv.setCompoundDrawablesWithIntrinsicBounds(0, ResIDUtils.getResIDByID(id, SkinManager.getInstance().isDefaultSkin()), 0, 0);
                tv.setGravity(Gravity.CENTER);
                tv.setText(text);
                tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.XS_Font));
                // Stored as the view id so that updateSkin can look the icon up again.
                tv.setId(id);
                tv.setTextColor(colorStateList);
                // 使用在tvList中的位置，跳过的空菜单项不占位
                tv.setOnClickListener(new TvItemClickListener(tvList.size()));
                addView(tv, layoutParams);
                tvList.add(tv);
                mFragmentList.add(FragmentUtils.getFragmentByID(id));
            }
        }
    }

    public void setTab(int index) {
        // The index must be within tvList. Unlike a tap, this does not notify the listener and
        // also accepts the current tab.
        tvList.get(index).setSelected(true);
        if (lastIndex != -1 && lastIndex != index) {
            tvList.get(lastIndex).setSelected(false);
        }
        this.lastIndex = index;
    }

    public List<Fragment> getFragmentList() {
        return mFragmentList;
    }

    private class TvItemClickListener implements OnClickListener {
        private int index;

        public TvItemClickListener(int index) {
            this.index = index;
        }

        @Override
        public void onClick(View v) {
            // Tapping the current tab is ignored and fires no callback.
            if (lastIndex == index) {
                return;
            }
            tvList.get(index).setSelected(true);
            if (lastIndex != -1) {
                tvList.get(lastIndex).setSelected(false);
            }
            lastIndex = index;
            if (mListener!=null){
                mListener.onTabSelected(index);
            }
        }
    }

    public void updateSkin() {
        if (tvList != null) {
            boolean isDefault = SkinManager.getInstance().isDefaultSkin();
            for (TextView tv : tvList) {
                tv.setTextColor(getResources().getColorStateList(isDefault ? R.color.toolbar_text_color_selector : R.color.toolbar_text_color_selector_black));
                tv.setCompoundDrawablesWithIntrinsicBounds(0, ResIDUtils.getResIDByID(tv.getId(), isDefault), 0, 0);
            }
        }
    }

    public void setOnTabSelectListener(OnTabSelectListener listener){
        mListener = listener;
    }

    public interface OnTabSelectListener{
        public void onTabSelected(int index);
    }
}
