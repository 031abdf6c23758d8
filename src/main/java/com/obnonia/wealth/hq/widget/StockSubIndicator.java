/*
 * Draws a row of equal-width title tabs with a colored underline that follows paging. setTitles
 * rebuilds one TextView per title and selects the first. scroll moves the underline by page
 * position plus fraction, and dispatchDraw paints the underline over the children. The view width
 * comes from onSizeChanged, and the tab width is recomputed whenever the titles or the size
 * change. A tap on a tab other than lastIndex is reported through OnItemClickListener, but the
 * highlighting moves only when setSelected is called.
 */
package com.obnonia.wealth.hq.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.feng.skin.manager.loader.SkinManager;

import com.obnonia.wealth.R;
import com.obnonia.wealth.common.utils.AttrsTool;
import com.gallenor.base.logger.QlgLog;

import java.util.ArrayList;
import java.util.List;

public class StockSubIndicator extends LinearLayout {
    private Context mContext;

    private static final String TAG = StockSubIndicator.class.getSimpleName();

    /**
     * Paints the underline. Its color comes from init or setIndicatorColor, and its stroke is 4
     * pixels wide.
     */
    private Paint mPaint = new Paint();
    private int mTabCount;
    private String[] mTitles;

    private int curIndex;
    private int lastIndex;
    private int mIndicatorColor;

    private int mWidth;
    private int mTabWidth;

    /**
     * Horizontal offset of the underline in pixels. scroll sets it, and setTitles resets it to 0.
     */
    private float mTranslationX;

    private List<TextView> tvList = new ArrayList<>();
    private int COLOR_TEXT_NORMAL;
    private int COLOR_TEXT_SELECTED;

    public StockSubIndicator(Context context) {
        this(context, null);
        mContext = context;
    }

    public StockSubIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        init(attrs);
    }

    /**
     * Each color attribute falls back to a default resource when absent. Every resource id is
     * resolved through SkinManager once, here, so the colors reflect the skin active at
     * construction.
     */
    private void init(AttributeSet attrs) {
        //背景色
        int bgColor = AttrsTool.getColorId(attrs, "bg_color", R.color.qlColorSecondBg);
        setBackgroundColor(SkinManager.getInstance().getColor(bgColor));

        int textColor = AttrsTool.getColorId(attrs, "text_color", R.color.qlColorSecondText);
        int textSelectedColor = AttrsTool.getColorId(attrs, "text_selected_color", R.color.qlColorBasic);
        int indicatorColor = AttrsTool.getColorId(attrs, "indicator_line_color", R.color.qlColorBasic);
        COLOR_TEXT_NORMAL = SkinManager.getInstance().getColor(textColor);
        COLOR_TEXT_SELECTED = SkinManager.getInstance().getColor(textSelectedColor);
        mIndicatorColor = SkinManager.getInstance().getColor(indicatorColor);
        mPaint.setColor(mIndicatorColor);
        mPaint.setStrokeWidth(4);
    }

    /**
     * The width is always stored; the tab width is derived only once titles exist, and setTitles
     * divides that stored value.
     */
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        mWidth = w;
        if (mTabCount != 0) {
            mTabWidth = w / mTabCount;
        }
    }

    /**
     * Needs a non-null array with at least one entry, because generateTitleView marks index 0
     * selected. Before the first layout mWidth is 0, so the tab width stays 0 until onSizeChanged
     * divides the real width.
     */
    public void setTitles(String[] titles) {
        tvList.clear();
        mTitles = titles;
        mTabCount = mTitles.length;
        if (mTabCount != 0) {
            mTranslationX = 0;
            mTabWidth = mWidth / mTabCount;
            invalidate();
        }

        curIndex = 0;
        generateTitleView();
    }

    /**
     * Stores the color and applies it to mPaint for the underline.
     */
    public void setIndicatorColor(int indicatorColor) {
        mIndicatorColor = indicatorColor;
        mPaint.setColor(mIndicatorColor);
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // Drawing after super puts the line on top of the tab views. The line is 4 pixels thick
        // and centered on getHeight() - 2, so it covers the bottom 4 pixels, running from
        // mTranslationX to mTranslationX + mTabWidth.
        super.dispatchDraw(canvas);
        QlgLog.i(TAG, "dispatchDraw");
        canvas.save();
        canvas.translate(mTranslationX, getHeight() - 2);
        canvas.drawLine(0, 0, mTabWidth, 0, mPaint);
        canvas.restore();
    }

    public void scroll(int position, float positionOffset) {
        if (mTabCount == 0) {
            return;
        }
        // getWidth() / mTabCount is integer division, so 1000 pixels over 3 tabs gives 333. With
        // 1080 pixels and 3 tabs, position 1 and offset 0.5 put the line at 360 × 1.5 = 540.
        float tabWidth = getWidth() / mTabCount;
        // indicator sits at the current page plus its scroll fraction
        mTranslationX = tabWidth * (position + positionOffset);

        invalidate();
    }

    private void generateTitleView() {
        if (getChildCount() > 0)
            this.removeAllViews();
        int tabCount = mTitles.length;
        // A weight sum equal to the tab count, with zero width and weight 1 per child, gives every
        // tab the same width.
        this.setWeightSum(tabCount);

        for (int i = 0; i < tabCount; i++) {
            TextView tv = new TextView(getContext());
            LayoutParams lp = new LayoutParams(0, LayoutParams.MATCH_PARENT);
            lp.weight = 1.0f;
            tv.setGravity(Gravity.CENTER);
            tv.setTextColor(COLOR_TEXT_NORMAL);
            tv.setText(mTitles[i]);
            tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            tv.setLayoutParams(lp);
            tv.setOnClickListener(new ItemClickListener(i));
            addView(tv);
            tvList.add(tv);
        }
        // curIndex is 0 here, as set by setTitles. lastIndex records it for setSelected and for
        // the repeat-click check.
        tvList.get(curIndex).setSelected(true);
        tvList.get(curIndex).setTextColor(COLOR_TEXT_SELECTED);
        lastIndex = curIndex;
    }

    /**
     * This overload takes an index and is separate from View.setSelected(boolean). It moves the
     * selected state and the selected color from lastIndex to index, so index must lie within the
     * current tabs. The underline is left where it is; only scroll moves it.
     */
    public void setSelected(int index) {
        tvList.get(lastIndex).setSelected(false);
        tvList.get(index).setSelected(true);
        tvList.get(lastIndex).setTextColor(COLOR_TEXT_NORMAL);
        tvList.get(index).setTextColor(COLOR_TEXT_SELECTED);
        lastIndex = index;
    }

    private OnItemClickListener mListener;

    private class ItemClickListener implements OnClickListener {
        public int pos;

        public ItemClickListener(int pos) {
            this.pos = pos;
        }

        @Override
        public void onClick(View v) {
            if (lastIndex == pos) {
                //点击的与之前一样，则不执行点击事件
                return;
            }
            // A click does not change the selection itself. Until setSelected runs, lastIndex
            // stays the same, and clicks on this tab keep being reported.
            if (mListener != null) {
                mListener.onItemClick(pos);
            }
        }
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mListener = listener;
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }
}
