/*
 * Shows a full-width popup row of equal tabs, one per given string, separated by thin dividers,
 * directly above an anchor view. The constructor copies the strings, configures the window and
 * then builds the tabs, so the list must be non-empty, since the last divider is hidden by index.
 * TvSelectedUtils tracks the selected tab; a click updates the dividers around it and forwards the
 * index to the OnSelectedListener, while setCurrent applies the same divider update and selection
 * from code.
 */
package com.obnonia.wealth.hq.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.feng.skin.manager.loader.SkinManager;

import com.obnonia.wealth.R;
import com.obnonia.wealth.common.utils.TvSelectedUtils;
import com.gallenor.base.logger.QlgLog;

import java.util.ArrayList;
import java.util.List;

public class KLinePoupWindow extends PopupWindow {
    private static final String TAG = "KLinePoupWindow";
    private View view;
    private List<View> mLineList = new ArrayList<>();
    private LinearLayout llGroup;
    private List<String> mList = new ArrayList<>();
    /**
     * Fixed height from resources, used both as the window height and to place the popup above the
     * anchor.
     */
    private int popupHeight;
    private Context mContext;
    private OnSelectedListener mListener = null;

    private TvSelectedUtils tvSelectedUtils;

    public KLinePoupWindow(Context context, List<String> list) {
        this.mContext = context;
        mList.clear();
        mList.addAll(list);
        initConfig();
        initViews();
    }

    /**
     * Must run before initViews, which finds the tab group inside the view inflated here.
     */
    private void initConfig() {
        popupHeight = (int) mContext.getResources().getDimension(R.dimen.kline_popup_height);

        LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        view = inflater.inflate(R.layout.ql_view_kline_poupwindow, null);
        setContentView(view);

        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(popupHeight);
        setFocusable(true);
        // Being focusable and outside touchable lets a tap outside the popup close it.
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        setAnimationStyle(android.R.style.Animation_Dialog);
        update();
    }

    /**
     * Each string adds a tab followed by a divider, so N strings give N dividers; the last one is
     * hidden because no tab follows it.
     */
    public void initViews() {
        float space = mContext.getResources().getDimension(R.dimen.SPACE_2);
        List<TextView> textViewList = new ArrayList<>();
        mLineList.clear();
        llGroup = (LinearLayout) view.findViewById(R.id.ll_group);
        for (String str : mList) {
            TextView tv = new TextView(mContext);
            tv.setGravity(Gravity.CENTER);
            tv.setText(str);
            tv.setTextColor(SkinManager.getInstance().convertToColorStateList(R.color.text_kline_popwindow_selector));
            tv.setBackgroundResource(SkinManager.getInstance().isDefaultSkin() ? R.drawable.shape_kline_control_white_selector : R.drawable.shape_kline_control_black_selector);
            // Zero width with weight 1 splits the row evenly among the tabs; -1 is MATCH_PARENT
            // height.
            tv.setLayoutParams(new LinearLayout.LayoutParams(0, -1, 1.0f));
            llGroup.addView(tv);
            textViewList.add(tv);

            View line = new View(mContext);
            line.setBackgroundColor(SkinManager.getInstance().getColor(R.color.qlColorDivider));
            // One pixel wide, inset by SPACE_2 at top and bottom.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(1, -1);
            params.setMargins(0, (int) space, 0, (int) space);
            line.setLayoutParams(params);
            llGroup.addView(line);
            mLineList.add(line);
        }
        mLineList.get(mLineList.size() - 1).setVisibility(View.GONE);

        tvSelectedUtils = new TvSelectedUtils(textViewList);
        tvSelectedUtils.setOnCurClickListener(mCurClickListener);
    }

    /**
     * Dividers are updated before the listener learns the new index.
     */
    private TvSelectedUtils.OnCurClickListener mCurClickListener = new TvSelectedUtils.OnCurClickListener() {
        @Override
        public void onCurClick(int curIndex) {
            QlgLog.i(TAG,"curIndex--->"+curIndex);
            lineVisible(curIndex);
            if(null != mListener){
                mListener.onSelected(curIndex);
            }
        }
    };

    public void setCurrent(int index) {
        QlgLog.i(TAG,"curIndex:"+index);
        lineVisible(index);
        tvSelectedUtils.setCurIndex(index);
    }

    /**
     * Hides the dividers on both sides of the selected tab (curIndex - 1 and curIndex) and shows
     * the rest. With four tabs and curIndex 2, dividers 1 and 2 are hidden and 0 is shown.
     * The trailing divider 3 always stays hidden, since no tab follows it.
     */
    private void lineVisible(int curIndex){
        // The last-tab and middle-tab branches hide the same two dividers; the first tab hides
        // only divider 0, having none before it.
        if (curIndex == mLineList.size() - 1) {
            int i = 0;
            for (View view : mLineList) {
                if (i != curIndex && i != curIndex -1) {
                    view.setVisibility(View.VISIBLE);
                } else {
                    view.setVisibility(View.GONE);
                }
                i++;
            }
        } else if (curIndex == 0) {
            int i = 0;
            for (View view : mLineList) {
                if (i == curIndex) {
                    view.setVisibility(View.GONE);
                } else {
                    view.setVisibility(View.VISIBLE);
                }
                i++;
            }
        } else {
            int i = 0;
            for (View view : mLineList) {
                if (i != curIndex-1 && i != curIndex) {
                    view.setVisibility(View.VISIBLE);
                } else {
                    view.setVisibility(View.GONE);
                }
                i++;
            }
        }
        // Re-hides the trailing divider, which the loops can make visible, for example when
        // curIndex is 0.
        mLineList.get(mLineList.size() - 1).setVisibility(View.GONE);
    }

    /**
     * Acts as a toggle, so a second call closes the popup. The y offset is the anchor's top minus
     * popupHeight, so the popup ends where the anchor starts: with the anchor at y 1200 and a
     * height of 100 it is shown at 1100.
     */
    public void showUp(View parent) {
        if(isShowing()){
            dismiss();
        } else {
            //获取需要在其上方显示的控件的位置信息
            int[] location = new int[2];
            parent.getLocationOnScreen(location);
            //在控件上方显示
            showAtLocation(parent, Gravity.TOP, 0, location[1] - popupHeight);
        }
    }

    public void setOnSelectedListener(OnSelectedListener listener) {
        mListener = listener;
    }

    public interface OnSelectedListener {
        void onSelected(int pos);
    }
}
