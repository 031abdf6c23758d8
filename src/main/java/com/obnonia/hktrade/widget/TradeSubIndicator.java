/*
 * Draws a tab strip with one equal-weight TextView per title and a horizontal underline painted
 * across the bottom. setTitles rebuilds the children and resets the selection to the first tab.
 * The underline length comes from the view width, and scroll moves it. Tapping a tab only notifies
 * the listener; the highlight changes when the caller calls setSelected, so the caller keeps both
 * in step.
 */
package com.obnonia.hktrade.widget;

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

import com.obnonia.hktrade.app.QLHKMobileApp;
import com.obnonia.hktrade.common.utils.AttrsTool;
import com.gallenor.hktrade.R;

import java.util.ArrayList;
import java.util.List;

public class TradeSubIndicator extends LinearLayout {

    private static final int COLOR_INDICATOR_COLOR = 0xFFFF0000;
    /**
     * Not constants despite the capitals: init and changeBgColor reassign them from the current
     * skin.
     */
    private int COLOR_TEXT_NORMAL = 0xFF000000;
    private int COLOR_TEXT_SELECT = 0xFF000000;
    private int mIndicatorColor = COLOR_INDICATOR_COLOR;
    private Context mContext;
    /**
     * Holds a colour resource id, not a colour; each use resolves it through SkinManager. Any
     * bgColorType other than 0 or 1 leaves it at 0.
     */
    private int bgColor;

    public TradeSubIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        init(attrs);
    }

    /**
     * An out-of-range position throws inside the try; the exception is printed and no title
     * changes.
     */
    public void changeTitle(String title, int position) {
        try {
            TextView tv = tvList.get(position);
            if (tv != null) {
                tv.setText(title);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public TradeSubIndicator(Context context) {
        this(context, null);
    }

    private void init(AttributeSet attrs) {
        int bgColorType = AttrsTool.getInteger(attrs, "bgColorType", 0);
        switch (bgColorType) {
            case 0:
                bgColor = R.color.color_main_bg;
                break;
            case 1:
                bgColor = R.color.color_second_main_bg;
                break;
        }
        COLOR_TEXT_NORMAL = SkinManager.getInstance().getColor(R.color.color_main_text);

        // An app-wide qsdm of 10024 uses another colour for both the selected text and the
        // underline; any other value keeps the red underline.
        if (QLHKMobileApp.getInstance().qsdm==10024){
            COLOR_TEXT_SELECT=SkinManager.getInstance().getColor(R.color.color_jiayin_clickable);
            // mPaint is already non-null here because field initializers run before the
            // constructor body, even though it is declared further down.
            mPaint.setColor(getResources().getColor(R.color.color_jiayin_clickable));
        }else{
            COLOR_TEXT_SELECT =SkinManager.getInstance().getColor(R.color.color_basic_text);
            mPaint.setColor(mIndicatorColor);
        }
        // With a 4 px stroke drawn at getHeight() - 2, the line fills the bottom 4 px of the view.
        mPaint.setStrokeWidth(4);
    }


    /**
     * 尺寸变化时重新计算指示条宽度
     */
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        // The width is recorded even with no tabs, so that a later setTitles can size the
        // underline.
        mWidth = w;
        if (mTabCount == 0) {
            return;
        }

        // One tab gets an underline 80% of the width; more tabs get 30%, e.g. 800 or 300 px when w
        // is 1000.
        if (mTabCount == 1) {
            mTabWidth = (int) (w * 0.8);
        } else {
            mTabWidth = (int) (w * 0.3);
        }

    }

    /**
     * 设置标题
     */
    public void setTitles(String[] titles) {
        this.mTitles = titles;
        mTabCount = titles.length;

        // If this runs before layout, mWidth is 0 and the underline stays zero-length until
        // onSizeChanged.
        if (mTabCount != 0) {
            mTranslationX = 0;
            if (mTabCount == 1) {
                mTabWidth = (int) (mWidth * 0.8);
            } else {
                mTabWidth = (int) (mWidth * 0.3);
            }
            invalidate();
        }
        // Every new set of titles starts with the first tab selected.
        curIndex = 0;
        generateTitleView();
    }

    public void setIndicatorColor(int color) {
        mIndicatorColor = color;
        mPaint.setColor(color);
        invalidate();
    }

    private float mTranslationX;
    private int mTabWidth;
    private int mWidth;
    private int curIndex;
    private Paint mPaint = new Paint();
    private int lastIndex;

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        canvas.save();
        canvas.translate(mTranslationX, getHeight() - 2);
        // The line starts 10% of the width in from the translated origin, e.g. for a width of 1000
        // with two tabs it runs from x=100 to x=400 before translation.
        canvas.drawLine((float) (mWidth * 0.1), 0, (float) (mTabWidth + mWidth * 0.1), 0, mPaint);
        canvas.restore();
    }

    /**
     * Each tab step is width / tab count, e.g. width 1000, two tabs, position 1, offset 0.5 gives
     * a shift of 750.
     */
    public void scroll(int position, float offset) {
        int tabWidth = getWidth() / mTabCount;
        mTranslationX = tabWidth * (position + offset);
        invalidate();
    }

    private String[] mTitles;
    private int mTabCount;

    /**
     * 动态生成内部所有的文本控件
     */
    private void generateTitleView() {
        if (getChildCount() > 0)
            this.removeAllViews();
        int count = mTitles.length;

        // A weight sum equal to the count, with weight 1 and width 0 per child, gives every tab an
        // equal share of the width.
        setWeightSum(count);

        tvList.clear();

        for (int i = 0; i < count; i++) {
            TextView tv = new TextView(getContext());
            LayoutParams lp = new LayoutParams(0,
                    LayoutParams.MATCH_PARENT);
            lp.weight = 1;
            tv.setGravity(Gravity.CENTER);
            tv.setTextColor(COLOR_TEXT_NORMAL);
            tv.setText(mTitles[i]);
            tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
            tv.setBackgroundColor(SkinManager.getInstance().getColor(bgColor));
            tv.setLayoutParams(lp);
            tv.setOnClickListener(new ItemClickListener(i));

            addView(tv);
            tvList.add(tv);
        }

        // Highlights curIndex after the rebuild and syncs lastIndex, which setSelected and
        // changeBgColor rely on.
        tvList.get(curIndex).setSelected(true);

        tvList.get(curIndex).setTextColor(COLOR_TEXT_SELECT);
        lastIndex = curIndex;
    }

    private List<TextView> tvList = new ArrayList<>();

    private class ItemClickListener implements OnClickListener {
        public int pos;

        public ItemClickListener(int position) {
            this.pos = position;
        }

        @Override
        public void onClick(View v) {
            // Tapping the current tab does nothing; any other tap only informs the listener and
            // leaves the highlight unchanged.
            if (lastIndex == pos) {
                return;
            }

            if (mListener != null) {
                mListener.onItemClick(pos);
            }
        }
    }

    /**
     * Overloads View.setSelected(boolean) with an index. It moves the selected state and the
     * selected colour from lastIndex to the given tab.
     */
    public void setSelected(int position) {
        if (position == lastIndex) {
            return;
        }
        tvList.get(position).setSelected(true);
        tvList.get(lastIndex).setSelected(false);
        tvList.get(position).setTextColor(COLOR_TEXT_SELECT);
        tvList.get(lastIndex).setTextColor(COLOR_TEXT_NORMAL);
        lastIndex = position;


    }

    public void changeBgColor() {
        // Only the normal colour is re-read from the skin; COLOR_TEXT_SELECT keeps the value set
        // in init.
        COLOR_TEXT_NORMAL = SkinManager.getInstance().getColor(R.color.color_main_text);
        if (tvList.size() > 0) {
            for (TextView tvList1 : tvList) {
                tvList1.setBackgroundColor(SkinManager.getInstance().getColor(bgColor));
                tvList1.setTextColor(COLOR_TEXT_NORMAL);
            }
            tvList.get(lastIndex).setTextColor(COLOR_TEXT_SELECT);
        }
    }


    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    private OnItemClickListener mListener;

    public void setOnItemClickListener(OnItemClickListener listener) {
        mListener = listener;
    }


}
