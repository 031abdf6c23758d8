/*
 * A horizontal bar of equal-width tabs, one per label, used to pick a chart period. setChildGrooup
 * rebuilds the tabs and highlights the one at selectChildIndex. A tap moves the highlight, which
 * is blue text and a visible underline, from lastIndex to the tapped tab. It then maps the tab's
 * label to a period code and passes that code to the registered listener. clearSelected removes
 * the highlight without notifying anyone. childList and lastIndex are shared by all three paths
 * and must match the child views actually added.
 */
package com.obnonia.wealth.hq.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.feng.skin.manager.loader.SkinManager;

import com.obnonia.wealth.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 控制图标横屏下的导航栏控件
 */
public class ChartLandControlBar extends LinearLayout {

    /**
     * Sentinel stored in lastIndex when no tab is highlighted.
     */
    public static final int TREND = -1;
    private Context mContext;
    private List<View> childList = new ArrayList<>();
    /**
     * Index of the highlighted tab, or TREND when none. setChildGrooup resets it to TREND and sets
     * it only when selectChildIndex matches a tab.
     */
    private int lastIndex = 0;
    /**
     * Read from the skin only at construction; tabs are reset to this color, so a later skin
     * change does not update it here.
     */
    private int defaultColorId;
    private OnChartControlBarListener mOnChartControlBarListener;

    private void initViews() {
        defaultColorId = SkinManager.getInstance().getColor(R.color.qlColorTextmain);
        setOrientation(LinearLayout.HORIZONTAL);
    }

    public ChartLandControlBar(Context context) {
        super(context);
        this.mContext = context;
        initViews();
    }

    public ChartLandControlBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        initViews();
    }

    /**
     * 更新数据
     */
    public void setChildGrooup(List<String> strList, int selectChildIndex) {
        // Clears both the views and childList, so tab indexes restart at 0 and match the indexes
        // captured by the click listeners.
        removeAllViews();
        childList.clear();
        // Reset first so that an out-of-range selectChildIndex leaves no tab highlighted. For
        // example, index 5 with three labels ends with lastIndex set to TREND.
        lastIndex = TREND;
        int index = 0;
        // One params object is shared by every tab; width 0 with weight 1 splits the bar evenly.
        LayoutParams layoutParams = new LayoutParams(0, LayoutParams.MATCH_PARENT, 1);
        for (String str : strList) {
            View mView = LayoutInflater.from(mContext).inflate(R.layout.ql_view_item_chart_control_bar, null, false);
            mView.setLayoutParams(layoutParams);
            TextView mTv_label = mView.findViewById(R.id.tv_label);
            View mLine_label = mView.findViewById(R.id.line_label);

            mTv_label.setText(str);
            if (selectChildIndex == index) {
                mTv_label.setTextColor(mContext.getResources().getColor(R.color.qlColorTextBlue));
                mLine_label.setVisibility(View.VISIBLE);
                lastIndex = index;
            } else {
                mTv_label.setTextColor(defaultColorId);
                mLine_label.setVisibility(View.GONE);
            }
            childList.add(mView);
            addView(mView);
            // Each listener captures its tab's index when created, so tabs must be rebuilt through
            // this method whenever they change.
            mView.setOnClickListener(new MyOnClickListener(index));
            index++;
        }
    }

    public void clearSelected() {
        // Nothing to undo when no tab is highlighted; the listener is never called from here.
        if (lastIndex == TREND) { return; }
        View lastChild = childList.get(lastIndex);
        TextView lastTv_label = lastChild.findViewById(R.id.tv_label);
        lastTv_label.setTextColor(defaultColorId);
        View lastView = lastChild.findViewById(R.id.line_label);
        lastView.setVisibility(View.GONE);
        lastIndex = TREND;
    }

    class MyOnClickListener implements OnClickListener {

        private int index;

        public MyOnClickListener(int index) {
            this.index = index;
        }

        @Override
        public void onClick(View v) {
            // Tapping the already highlighted tab does nothing and sends no listener call.
            if (lastIndex == index || childList.size() == 0) { return; }

            View view = childList.get(index);
            View mLine_label = view.findViewById(R.id.line_label);
            mLine_label.setVisibility(VISIBLE);
            TextView mTv_label = view.findViewById(R.id.tv_label);
            mTv_label.setTextColor(mContext.getResources().getColor(R.color.qlColorTextBlue));

            // When lastIndex is TREND, for example after clearSelected, there is no previous tab
            // to reset.
            if (lastIndex != TREND) {
                View lastChild = childList.get(lastIndex);
                View lastView = lastChild.findViewById(R.id.line_label);
                lastView.setVisibility(View.GONE);
                TextView lastTv_label = lastChild.findViewById(R.id.tv_label);
                lastTv_label.setTextColor(defaultColorId);
            }
            lastIndex = index;

            // The period comes from the visible label text, not the tab index, so a label must
            // contain one of the strings getPeroidByLabel checks.
            String label = mTv_label.getText().toString().trim();

            if (mOnChartControlBarListener != null) {
                mOnChartControlBarListener.OnChildClickListener(getPeroidByLabel(label));
            }
        }
    }

    /**
     * 根据label获得周期旧类型
     */
    private int getPeroidByLabel(String label) {
        // Checks run in order with contains, and the first match wins. For example, "日K" gives 1,
        // and "15分" gives 4 because it contains "5分". A label matching nothing returns -1, the
        // same as "分时".
        int peroid = -1;
        if (label.contains("分时")) {
            peroid = -1;
        } else if (label.contains("日K")) {
            peroid = 1;
        } else if (label.contains("周K")) {
            peroid = 2;
        } else if (label.contains("月K")) {
            peroid = 3;
        } else if (label.contains("5分")) {
            peroid = 4;
        } else if (label.contains("30分")) {
            peroid = 7;
        } else if (label.contains("60分")) {
            peroid = 5;
        }

        return peroid;
    }

    public void setOnChartControlBarListener(OnChartControlBarListener onChartControlBarListener) {
        // A null listener is allowed: taps still move the highlight but notify no one.
        this.mOnChartControlBarListener = onChartControlBarListener;
    }

    public interface OnChartControlBarListener {

        void OnChildClickListener(int peroid);
    }
}
