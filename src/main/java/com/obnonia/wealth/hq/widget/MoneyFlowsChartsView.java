/*
 * Draws a bar chart of signed long values around a horizontal baseline in the middle of the chart
 * area. Each value gets an equal-width slot, with a bar centred in it and the value's text beside
 * the baseline. updateData stores the array and the text-width limit and asks for a redraw.
 * drawCharts scales every bar by the largest absolute value, so that value reaches the top or
 * bottom of the chart area.
 */
package com.obnonia.wealth.hq.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.View;

import cn.feng.skin.manager.loader.SkinManager;

import com.obnonia.wealth.R;
import com.gallenor.base.utils.CommonUtils;

public class MoneyFlowsChartsView extends View {
    /**
     * Set only by updateData; the array reference is kept as is, so later changes to it show up at
     * the next draw.
     */
    private long[] valueList;
    private int unit = 6; //数字显示的最大单位，作用：辅助控制长数字的显示

    public MoneyFlowsChartsView(Context context) {
        super(context);
    }

    public MoneyFlowsChartsView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawCharts(canvas);
    }

    public void updateData(long[] valueList, int unit) {
        this.valueList = valueList;
        this.unit = unit;
        invalidate();
    }

    private void drawCharts(Canvas canvas) {
        // Null, empty or all-zero data draws nothing, not even the baseline.
        if (this.valueList == null || this.valueList.length == 0)
            return;
        long max = 0;
        for (long value : this.valueList) {
            max = Math.max(max, Math.abs(value));
        }
        if (max == 0) {
            return;
        }

        int count = valueList.length; //数据长度
        // 初始化画笔
        Paint mPaint;
        mPaint = new Paint();
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setStrokeWidth(2);
        mPaint.setAntiAlias(true);
        int itemWidth;
        int width = this.getWidth();
        int height = this.getHeight();
        int topY = (int) getResources().getDimension(R.dimen.SPACE_10);
        int chartHeight = height - topY - (int) getResources().getDimension(R.dimen.SPACE_5);
        itemWidth = (int) getResources().getDimension(R.dimen.SPACE_20);
        // Each value gets width / count pixels; the fixed-width bar is centred with spaceLeft,
        // which goes negative when the slot is narrower than the bar.
        int space = width / count;
        int spaceLeft = (space - itemWidth) / 2;

        int color1 = SkinManager.getInstance().getColor(R.color.qlColorColumnRed);//柱状图（流入）颜色
        int color2 = SkinManager.getInstance().getColor(R.color.qlColorColumnGreen);//柱状图（流出）颜色

        TextPaint titlePaint = new TextPaint();
        titlePaint.setTextSize(getResources().getDimension(R.dimen.font_money_flow));
        Typeface typeFace = Typeface.createFromAsset(getResources().getAssets(), "fonts/digital.ttf");
        titlePaint.setTypeface(typeFace);
        titlePaint.setAntiAlias(true);
        int titleColor = SkinManager.getInstance().getColor(R.color.qlColorTextmain);
        titlePaint.setColor(titleColor);

        float fontH = getFontHeight(titlePaint);

        int i = 0;
        for (long value : this.valueList) {
            float top;
            float bottom;
            float textY;
            if (value >= 0) {
                mPaint.setColor(color1);
                // Uses integer arithmetic. With topY 10, chartHeight 200 and max 100, the value 50
                // gives a bar from 60 down to the baseline at 110, and -100 gives a bar from 110
                // to 210.
                top = topY + chartHeight * (max - value) / (2 * max);
                bottom = chartHeight / 2 + topY; // 柱状基线
                // Positive labels sit just below the baseline. Negative labels use the baseline as
                // their text baseline, so they sit just above it, on the side away from their bar.
                textY = bottom + fontH;
            } else {
                mPaint.setColor(color2);
                textY = chartHeight / 2 + topY; // 柱状基线
                bottom = topY + chartHeight * (max - value) / (2 * max);
                top = textY;
            }
            float x = space * i + spaceLeft;
            canvas.drawRect(x, top, x + itemWidth, bottom, mPaint);

            // unit is the limit passed to CommonUtils.limitStringWidth to shorten long numbers.
            final String display = CommonUtils.limitStringWidth(String.valueOf(value), unit);
            float xOffset = i * space + (space - getFontlength(titlePaint, display)) / 2.0f;
            // A label wider than its slot starts at the left edge instead of at a negative x.
            if (xOffset < 0) {
                xOffset = 0;
            }
            canvas.drawText(display, xOffset, textY, titlePaint);
            i++;
        }

        // The baseline is drawn after the bars, so it lies over them.
        mPaint.setStrokeWidth(1);
        mPaint.setColor(SkinManager.getInstance().getColor(R.color.qlColorDivider));
        float baseY = topY + chartHeight / 2;
        canvas.drawLine(0, baseY, width, baseY, mPaint);
    }

    public float getFontlength(Paint paint, String str) {
        return paint.measureText(str);
    }

    public float getFontHeight(Paint paint) {
        Paint.FontMetrics fm = paint.getFontMetrics();
        return fm.descent - fm.ascent;
    }
}
