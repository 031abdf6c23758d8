/*
 * Builds a horizontally scrolling row of text tabs from a list of names and highlights one
 * selected tab by text color and an optional underline. Colors and the underline and divider flags
 * are read from the XML attributes once, in the constructor. updateViews then rebuilds the tabs
 * inside the inflated ll_group container using those settings. A tap or setCurPosition moves the
 * highlight from lastIndex to curIndex and scrolls the row, and taps are reported to the
 * OnItemClickListener. Tab ids double as list indexes, so viewList, underLineList and the two
 * index fields must stay in step.
 */
package com.obnonia.wealth.hq.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obnonia.wealth.R;
import com.obnonia.wealth.common.utils.AttrsTool;
import com.gallenor.base.utils.DensityUtils;
import com.gallenor.base.utils.ScreenUtils;

import java.util.ArrayList;
import java.util.List;

public class HScrollTitleBar extends HorizontalScrollView{
    private static final String TAG = "HScrollTitleBar";
    private Context mContext;
    private LinearLayout llGroup;
    private int textColor, textSelectedColor;
    private int UnderLineColor;
    private boolean dividerVisible;
    //下划线是否可见
    private boolean underLineVisible;
    //最多显示的tab数
    private int MAX_TAB_NUM = 4;
    //每个tab的宽度
    private int viewW;
    //当前选中的viewId
    private int curIndex = 0;
    //上一次选中的viewId
    private int lastIndex = 0;
    /**
     * Tab TextViews in display order; a tab's position here equals its view id, which is how the
     * click handler finds it.
     */
    private List<TextView> viewList = new ArrayList<>();
    /**
     * Filled only when underLineVisible is true, with one underline per tab in the same order, so
     * it is indexed like viewList.
     */
    private List<View> underLineList = new ArrayList<>();
    private OnItemClickListener mItemClickListener;

    private View.OnClickListener mClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // updateViews set each id to the tab's position, so the id serves directly as the new
            // index.
            int itemId = v.getId();
            curIndex = itemId;
            // Tapping the already selected tab does nothing and does not reach mItemClickListener.
            if(curIndex == lastIndex){
                return;
            }
            //判断是否需要移动滚动条
            if(curIndex >= 1 && curIndex < viewList.size() - 1){
                    // Puts the tab before the selected one at the left edge; with viewW 270 and
                    // curIndex 3 the offset is 540. The first and last tabs never trigger a
                    // scroll.
                    HScrollTitleBar.this.smoothScrollTo((curIndex - 1) * viewW, 0);
            }
            //改变文字颜色
            viewList.get(curIndex).setTextColor(textSelectedColor);
            // The early return guarantees the two indexes differ here, so this only clears the
            // previous tab.
            viewList.get(lastIndex).setTextColor(textColor);
            //改变下划线
            if(underLineVisible){
                underLineList.get(curIndex).setVisibility(View.VISIBLE);
                underLineList.get(lastIndex).setVisibility(View.GONE);
            }
            // Recording the index here lets the next tap or setCurPosition know which tab to
            // reset.
            lastIndex = curIndex;
            if(mItemClickListener != null){
                mItemClickListener.onItemClick(itemId);
            }
        }
    };

    /**
     * Only the XML constructor exists, because the colors and visibility flags come from the
     * AttributeSet.
     */
    public HScrollTitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        initViews(attrs);
    }

    //设置相关颜色样式
    private void initViews(AttributeSet attrs) {
        setHorizontalScrollBarEnabled(false);
        // attachToRoot true makes the inflated layout the scroll view's child; the tabs go into
        // ll_group inside it.
        LayoutInflater.from(mContext).inflate(R.layout.ql_view_hscroll_titlebar, this, true);
        llGroup = (LinearLayout)findViewById(R.id.ll_group);
        // Attributes are looked up by name and read only here, so every later updateViews call
        // reuses these values.
        underLineVisible = AttrsTool.getBoolean(attrs, "underline_visible");
        UnderLineColor = AttrsTool.getInteger(attrs, "underline_color");
        dividerVisible = AttrsTool.getBoolean(attrs, "divider_visible");
        textColor = AttrsTool.getColor(mContext, attrs, "textColor");
        textSelectedColor = AttrsTool.getColor(mContext, attrs, "textColorSelected");
    }

    //设置最多显示的tab数
    public void setMaxTabNum(int maxNum){
        // Only raises the limit above the default of 4; smaller values are ignored. The new limit
        // affects tab width only on the next updateViews.
        if(maxNum > MAX_TAB_NUM){
            this.MAX_TAB_NUM = maxNum;
        }
    }

    public void updateViews(List<String> viewNames){
        // Null or empty input leaves the existing tabs untouched.
        if(viewNames == null || viewNames.size() == 0){
            return;
        }
        int screenW = ScreenUtils.getScreenWidth(mContext);
        int tabNum = viewNames.size();
        // Fewer names than the limit share the whole screen width; otherwise each tab gets 1/limit
        // of it. For example, 1080 px with 6 names and limit 4 gives 270 px tabs, leaving two tabs
        // off screen.
        if(tabNum < MAX_TAB_NUM){
            this.viewW = screenW / tabNum;
        } else{
            this.viewW = screenW / MAX_TAB_NUM;
        }

        // Clearing the views and both lists together keeps list indexes matching the new views.
        llGroup.removeAllViews();
        viewList.clear();
        underLineList.clear();
        int index = 0;
        for(String itemName : viewNames){
            LinearLayout lay = new LinearLayout(mContext);
            lay.setOrientation(LinearLayout.VERTICAL);
            TextView txt = new TextView(mContext);
            txt.setLayoutParams(new FrameLayout.LayoutParams(viewW, DensityUtils.dip2px(mContext,35)));
            txt.setId(index);
            txt.setText(itemName);
            // Names longer than five characters use 13 sp instead of 16 sp to fit the fixed tab
            // width.
            txt.setTextSize(itemName.length() > 5 ? 13 : 16);
            txt.setGravity(Gravity.CENTER);
            txt.setTextColor(this.textColor);
            txt.setOnClickListener(mClickListener);
            lay.addView(txt);
            //viewList中添加
            viewList.add(txt);
            if(underLineVisible){
                View underLine = new View(mContext);
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(DensityUtils.dip2px(mContext,60), DensityUtils.dip2px(mContext, 3));
                lp.gravity = Gravity.CENTER_HORIZONTAL;
                underLine.setBackgroundColor(this.UnderLineColor);
                // Underlines start hidden; only the selected tab's underline is shown after the
                // loop.
                underLine.setVisibility(View.GONE);
                lay.addView(underLine,lp);
                underLineList.add(underLine);
            }
            llGroup.addView(lay);
            // Dividers go only between tabs and reuse the underline color. They are added to
            // llGroup itself, so llGroup child positions do not equal tab indexes.
            if(dividerVisible && index < tabNum - 1){
                View divider = new View(mContext);
                divider.setBackgroundColor(UnderLineColor);
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(DensityUtils.dip2px(mContext,0.5f),DensityUtils.dip2px(mContext,20));
                lp.gravity = Gravity.CENTER_VERTICAL;
                llGroup.addView(divider,lp);
            }
            index++;
        }
        // curIndex keeps its value across rebuilds, so it must still be a valid index into the new
        // list.
        viewList.get(curIndex).setTextColor(textSelectedColor);
        if(underLineVisible){
            underLineList.get(curIndex).setVisibility(View.VISIBLE);
        }
    }
    
    public void changeSkin(){
        
    }
    //外部主动设置当前选中的位置
    public void setCurPosition(int position){
        this.curIndex = position;
        // Uses the same scroll rule as a tap. position must be a valid index, because it is passed
        // to get below.
        if(curIndex >= 1 && curIndex < viewList.size() - 1){
            smoothScrollTo(viewW * (curIndex - 1), 0);
        }
        // When both indexes are 0, nothing changes, since updateViews already highlighted tab 0.
        // This path never notifies mItemClickListener.
        if(curIndex != 0 || lastIndex != 0){
            if(curIndex != lastIndex){
                viewList.get(curIndex).setTextColor(textSelectedColor);
                viewList.get(lastIndex).setTextColor(textColor);
                if(underLineVisible){
                    underLineList.get(curIndex).setVisibility(View.VISIBLE);
                    underLineList.get(lastIndex).setVisibility(View.GONE);
                }
            }
        }
        lastIndex = curIndex;
    }

    public void setOnItemClickListener(OnItemClickListener l){
        this.mItemClickListener = l;
    }

    /**
     * Receives the tapped tab's index, and only when that index differs from the selected one.
     */
    public interface OnItemClickListener{
        void onItemClick(int index);
    }
}
